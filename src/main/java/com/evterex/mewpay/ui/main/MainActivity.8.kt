package com.evterex.mewpay.ui.main

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.maps.GoogleMap
import com.google.gson.Gson
import com.evterex.mewpay.ApplicationClass
import com.evterex.mewpay.R
import com.evterex.mewpay.data.dashboard.balance.BalanceChargesDashboard
import com.evterex.mewpay.data.feedback.FeedbackBody
import com.evterex.mewpay.data.feedback.FeedbackOverallResponse
import com.evterex.mewpay.data.logout.LogoutRequestBody
import com.evterex.mewpay.data.logout.LogoutResponse
import com.evterex.mewpay.data.user.profile.Data
import com.evterex.mewpay.data.user.profile.ProfileUserResponse
import com.evterex.mewpay.data.user.profile.UserPrivateDetails
import com.evterex.mewpay.sharedprefdb.PreferenceHelper
import com.evterex.mewpay.sharedprefdb.SharedPrefFlag
import com.evterex.mewpay.ui.BaseActivity
import com.evterex.mewpay.ui.login.LoginActivity
import com.evterex.mewpay.ui.login.LoginLevel
import com.evterex.mewpay.ui.notification.NotificationCountUpdateCallBack
import com.evterex.mewpay.ui.splash.forceLogout
import com.evterex.mewpay.utils.MewConstants
import com.evterex.mewpay.utils.MewLiveEventEvent
import com.evterex.mewpay.utils.doAsync
import com.evterex.mewpay.widgets.BoldText
import com.evterex.mewpay.widgets.NormalText
import com.sothree.slidinguppanel.SlidingUpPanelLayout

class MainActivity : BaseActivity(), View.OnClickListener, FragmentManager.OnBackStackChangedListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, NotificationCountUpdateCallBack {

    companion object {
        /**
         * Shared across all instances through the companion object; these outlive this activity
         * and hold a GoogleMap reference.
         */
        var mGoogleApiClient: GoogleApiClient? = null

        var isApiClientConnected: Boolean = false

        var googleMap: GoogleMap? = null
    }

    private var userLoggedOut: Boolean = false

    private var loginProfileData: ProfileUserResponse? = null

    lateinit var mainViewModel: MainActivityViewModel

    public fun observerFeedbackApiResponse() {
        mainViewModel.getFeedbackOverallResponse().observe(this, object : Observer<FeedbackOverallResponse> {
            override fun onChanged(t: FeedbackOverallResponse?) {
                hideLoading()
                // Codes 993 to 996 end the session; any other non-200 code, or a null response,
                // shows the response description in a dialog.
                if (t?.responseCode == 200) {
                    // Throws if a 200 response has no data or no message.
                    showFeedbackApiResponse(t.data?.message!!)
                } else if (t?.responseCode == 993 ||
                        t?.responseCode == 994 ||
                        t?.responseCode == 995
                        || t?.responseCode == 996
                ) {

                    logoutUserSession(this@MainActivity)

                } else {
                    showNotifyUserDialog(t?.responseDesc, "", getString(R.string.btn_ok), this@MainActivity)
                }

            }

        })
    }

    public fun submitAppFeedback(feedbackValue: String) {
        showLoading()
        // Throws NumberFormatException when feedbackValue is not a plain integer, and this happens
        // after showLoading() has already run.
        var feedback: Int = Integer.parseInt(feedbackValue)
        mainViewModel.submitAppFeedback(FeedbackBody(feedback))
    }


    public fun showFeedbackApiResponse(message: String) {
        if (!isFinishing) {
            val builder: androidx.appcompat.app.AlertDialog.Builder =
                androidx.appcompat.app.AlertDialog.Builder(this)
            val layoutInflate: View =
                layoutInflater.inflate(R.layout.dialog_app_update, null)
            builder.setView(layoutInflate)
            layoutInflate.findViewById<BoldText>(R.id.txtAppUpdateMessage).setText(message)
            layoutInflate.findViewById<NormalText>(R.id.txtAppUpdateLabel).visibility =
                View.INVISIBLE
            layoutInflate.findViewById<NormalText>(R.id.txtAppUpdateLabel).text = ""

            layoutInflate.findViewById<NormalText>(R.id.txtLetsStart).text =
                getString(R.string.btn_ok)
            //Creating a AlertDialogue to show the dialogue
            val b: androidx.appcompat.app.AlertDialog = builder.create()

            layoutInflate.findViewById<NormalText>(R.id.txtLetsStart)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // Collapses the bottom sliding panel before the dialog closes, whichever
                        // path follows.
                        findViewById<SlidingUpPanelLayout>(R.id.bottomSlidingPanel).panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
                        if (!isFinishing) {
                            b.dismiss()
                            if (getUserLoggedOut()) {
                                forceLogout = false
                                clearUserDataPref()
                                // NEW_TASK together with CLEAR_TASK clears the back stack, so
                                // pressing back from login cannot return to this activity.
                                startActivity(
                                    Intent(
                                        this@MainActivity,
                                        LoginActivity::class.java
                                    )
                                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                )
                            }
                        }
                    }
                })
            b.show()
            // The feedback dialog cannot be dismissed by back or an outside tap, so the OK button
            // is the only way out. The logout dialog below stays cancelable.
            b.setCancelable(false)
        }
    }

    public fun showLogoutApiResponse(message: String) {
        if (!isFinishing) {
            val builder: androidx.appcompat.app.AlertDialog.Builder =
                androidx.appcompat.app.AlertDialog.Builder(this)
            val layoutInflate: View =
                layoutInflater.inflate(R.layout.dialog_app_update, null)
            builder.setView(layoutInflate)
            layoutInflate.findViewById<BoldText>(R.id.txtAppUpdateMessage).setText(message)
            layoutInflate.findViewById<NormalText>(R.id.txtAppUpdateLabel).text = ""
            layoutInflate.findViewById<NormalText>(R.id.txtLetsStart).text =
                getString(R.string.btn_ok)
            //Creating a AlertDialogue to show the dialogue
            val b: androidx.appcompat.app.AlertDialog = builder.create()

            layoutInflate.findViewById<NormalText>(R.id.txtLetsStart)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        if (!isFinishing) {
                            b.dismiss()
                            if (getUserLoggedOut()) {
                                forceLogout = false
                                clearUserDataPref()
                                startActivity(
                                    Intent(
                                        this@MainActivity,
                                        LoginActivity::class.java
                                    )
                                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                )
                            }
                        }
                    }
                })
            b.show()
            b.setCancelable(true)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Forwards results to the fragment currently shown in fragmentContainer, so fragments that
        // started activities receive the result here.
        val fragment: Fragment? = supportFragmentManager.findFragmentById(R.id.fragmentContainer)

        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data)
        }

    }

    public fun getUserLoggedOut(): Boolean {
        return userLoggedOut
    }

    public fun setUserLoggedOut(userLoggedOut: Boolean) {
        this.userLoggedOut = userLoggedOut
    }


    public fun logoutApiCall() {

        val connectivityManager =
            this.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

        // Null when the service or the active network is missing; only a definite true counts as
        // connected.
        var isConnected = connectivityManager?.activeNetworkInfo?.isConnected

        if (isConnected == true) {

            // Observers are registered on every logout call. The success handler reads through
            // getContentIfNotHandled, so a repeated registration does not navigate twice for one
            // event.
            observerLogoutSuccessResponse()
            observeLogoutErrorResponse()
            showLoading()

            var loginProfileDataResponse: ProfileUserResponse? = null

            val loginProfileJsonResponse: String? =
                mSharedPreference!!.getString(SharedPrefFlag.loginUserProfileDataKey, null)

            if (!loginProfileJsonResponse.isNullOrEmpty()) {

                // This inner check can never be true here because the outer condition already
                // requires a non-empty string, so only the Gson branch runs.
                if (loginProfileJsonResponse.isNullOrEmpty()) {
                    // dummy profile data when nothing is stored
                    loginProfileDataResponse = ProfileUserResponse(
                        Data("", "", "", "", listOf(), UserPrivateDetails(listOf(), listOf())),
                        400,
                        "No Profile Data",
                        "en"
                    )
                } else {
                    // Parses the cached profile JSON stored under loginUserProfileDataKey. A
                    // malformed string makes Gson throw and aborts the logout before the API call
                    // is made.
                    loginProfileDataResponse = Gson().fromJson(loginProfileJsonResponse, ProfileUserResponse::class.java)
                }
                this.loginProfileData = loginProfileDataResponse
            }

            // At login level 4 the request carries an empty account value; every other level sends
            // the current CA, falling back to "" when it is null.
            if (LoginLevel.loginLevel == 4) {
                mainViewModel.logoutUserSessionAPI(LogoutRequestBody(""))
            } else {
                mainViewModel.logoutUserSessionAPI(LogoutRequestBody(MewConstants.mCurrentUserCA ?: ""))
            }
        } else {
            showNotifyUserDialog(MewConstants.noInternet, "", getString(R.string.btn_ok), this)
        }

    }

    fun observerLogoutSuccessResponse() {
        mainViewModel.getLogoutResponseSuccess()
            .observe(this, object : Observer<MewLiveEventEvent<LogoutResponse>> {
                override fun onChanged(t: MewLiveEventEvent<LogoutResponse>?) {

                    // The event wrapper hands out its content once, so redelivery after rotation
                    // or a second observer does not repeat the logout and navigation.
                    t?.getContentIfNotHandled()?.let {
                        hideLoading()

                        // The logged-out flag must be set before navigating, because the dialog
                        // buttons check getUserLoggedOut() to decide whether to send the user to
                        // login.
                        setUserLoggedOut(true)
                        forceLogout = false
                        PreferenceHelper.set(
                            mSharedPreference!!,
                            SharedPrefFlag.isLogout, true
                        )

                        // In-memory state is reset before LoginActivity starts so the next session
                        // does not see the previous user's accounts or selections.
                        clearConstants()
                        clearUserDataPref()
                        startActivity(
                            Intent(this@MainActivity, LoginActivity::class.java).setFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                            )
                        )
                    }
                }
            })
    }

    private fun clearConstants() {
        // Dropping all Room tables runs on a background task because clearAllTables must not be
        // called on the main thread; it may finish after LoginActivity has started.
        doAsync {
            mewAppRoomDb.clearAllTables()
        }.
        execute()


        BalanceChargesDashboard.baladiya = ""
        BalanceChargesDashboard.balance = ""
        BalanceChargesDashboard.ca = ""
        BalanceChargesDashboard.consumptionNextDue = ""
        BalanceChargesDashboard.emergencyFlag = ""
        BalanceChargesDashboard.otherCharges = ""
        BalanceChargesDashboard.accountSelctedPosition = 0
        BalanceChargesDashboard.accountSelctedPositionLevel = 0
        BalanceChargesDashboard.defaultDashboardCall = true
        BalanceChargesDashboard.accountListSelected = ArrayList()
        BalanceChargesDashboard.originalListAccounts = ArrayList()
        BalanceChargesDashboard.mCurrentSelectedAccount = ArrayList()
        BalanceChargesDashboard.listCivilIds = ArrayList()
        BalanceChargesDashboard.globallSelectedAccount = ArrayList()
        BalanceChargesDashboard.selectedAccountByInnerDialog = ArrayList()
        BalanceChargesDashboard.publicAccountListSelected = ArrayList()
        BalanceChargesDashboard.aggregatedConsumptionElectricity = ""
        BalanceChargesDashboard.electricityUnit = ""
        BalanceChargesDashboard.electricityDivision = ""
        BalanceChargesDashboard.aggregatedConsumptionFWater = ""
        BalanceChargesDashboard.fwUnit = ""
        BalanceChargesDashboard.fwDivision = ""
        BalanceChargesDashboard.lastBilledConsumption = listOf()
        // -1 marks no selection for the parent and child list positions, unlike the account
        // positions above, which reset to 0.
        BalanceChargesDashboard.parentSelectedPostion = -1
        BalanceChargesDashboard.childSelectedPostion = -1
        BalanceChargesDashboard.onInnerParentSelected = -1
        BalanceChargesDashboard.onInnerChildSelected = -1
        MewConstants.languageChangedFromSettings = false
        ApplicationClass.dashboardGraphSuccessResponsePostpaid = null
        ApplicationClass.dashboardGraphSuccessResponsePrepaid = null

        ApplicationClass.storeLocationID = ""
        ApplicationClass.mCurrentLocationScreen  = 0
    }
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Clearing the bundle after super drops the saved view and fragment state, so a recreated
        // activity starts without restoring fragments into fragmentContainer.
        outState.clear()
    }



}
