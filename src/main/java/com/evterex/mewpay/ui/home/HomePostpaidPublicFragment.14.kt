package com.evterex.mewpay.ui.home

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.Gson
import com.evterex.mewpay.ApplicationClass
import com.evterex.mewpay.R
import com.evterex.mewpay.data.dashboard.balance.BalanceChargesDashboard
import com.evterex.mewpay.data.notification.NotificationPushRequest
import com.evterex.mewpay.data.profileupdate.Email
import com.evterex.mewpay.data.profileupdate.Mobile
import com.evterex.mewpay.data.profileupdate.ProfileUpdateRequest
import com.evterex.mewpay.data.user.login.LoginResponse
import com.evterex.mewpay.data.user.profile.ProfileUserResponse
import com.evterex.mewpay.data.user.profile.getprofile.GetProfileRequest
import com.evterex.mewpay.sharedprefdb.PreferenceHelper
import com.evterex.mewpay.sharedprefdb.SharedPrefFlag
import com.evterex.mewpay.ui.BaseFragment
import com.evterex.mewpay.ui.home.homedialogfrag.OnDialogFragClickEvents
import com.evterex.mewpay.ui.home.viewmodel.HomeFragmentViewModel
import com.evterex.mewpay.ui.login.LoginLevel
import com.evterex.mewpay.ui.main.OnItemClickListener
import com.evterex.mewpay.ui.main.sapLanguage
import com.evterex.mewpay.utils.LocaleManagerMew
import com.evterex.mewpay.utils.MewConstants

class HomePostpaidPublicFragment : BaseFragment(),
    OnItemClickListener, AccountItemSelcted,
    OnDialogFragClickEvents {

    lateinit var mHomeDashboardViewModel: HomeFragmentViewModel

    private var loginDataConverted: LoginResponse? = null

    private var fcmToken: String = ""

    companion object
    {
        // Shared across all instances through the companion object, so any instance changing it
        // affects the others.
        var doProfileCallOnDataChanged: Boolean = true
    }

    fun observeDashboardFailureResponse() {
        mHomeDashboardViewModel.getDashBoardFailureResponse().observe(this) {

            hideLoading()

            if (homePostpaidView.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_home).isRefreshing) {
                homePostpaidView.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_home).isRefreshing = false
            }

            // getContentIfNotHandled yields the error only once, so a re-delivered event after
            // resubscription or rotation skips the logout and dialog, while the loading and
            // refresh reset above still runs each time.
            it?.getContentIfNotHandled()?.let { error ->

                hideLoading()

                if (homePostpaidView.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_home).isRefreshing) {
                    homePostpaidView.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_home).isRefreshing = false
                }

                // These response codes end the user session
                if (error.responseCode == 993 || error.responseCode == 994 || error.responseCode == 995 || error.responseCode == 996) {

                    logoutUserSession(context!!)

                } else {
                  showNotifyUserDialog(error.responseDesc, "", context!!.getString(R.string.ok), this, false, true)
                }


            }
        }
    }

    private fun sendNotificationPushToken()
    {
         // Throws if no token has been stored yet, because the null default is force-unwrapped.
         fcmToken = PreferenceHelper.get<String>(mSharedPreference!!,
            SharedPrefFlag.fcmToken,
            null
        )!!

        // Login level 1 sends no account id; other levels send the contract account from the login
        // data, or an empty string when it is absent.
        if(LoginLevel.loginLevel == 1)
        {
            val notificationRequest = NotificationPushRequest("", fcmToken)

            mHomeDashboardViewModel.sendNotificationToken(notificationRequest)
        }
        else
        {
            val notificationRequest = NotificationPushRequest(loginDataConverted?.data?.ca ?:"", fcmToken)

            mHomeDashboardViewModel.sendNotificationToken(notificationRequest)
        }

    }

    fun observeNotificationSuccessResponse() {
        mHomeDashboardViewModel.getNotificationPushTokenSuccessResponse().observe(this) {

           it?.getContentIfNotHandled()

            // Marks the token as sent on any delivery, whether or not the event content was
            // already handled.
            PreferenceHelper[mSharedPreference!!, SharedPrefFlag.fcmTokenSent] = true

        }
    }

    fun observeNotificationFailureResponse() {
        mHomeDashboardViewModel.getNotificationPushTokenFailureResponse().observe(this) {


            // Cleared on failure so a later attempt knows the token still has to be sent.
            PreferenceHelper[mSharedPreference!!, SharedPrefFlag.fcmTokenSent] = false

        }
    }

    fun getUserProfileApiCall(caId : String?)
    {

        // When the language was just changed from settings, no profile is fetched and no observers
        // are registered.
        if(!MewConstants.languageChangedFromSettings) {

            observeUserProfileResponse()
            observeUserProfileError()


            if (LoginLevel.loginLevel == 1) {

                val profileUserResponse = GetProfileRequest("")
                mHomeDashboardViewModel.getUserProfileApiCall(profileUserResponse)
            } else {

                // Reads the first selected account's bpLevel, so this branch requires
                // globallSelectedAccount to hold at least one entry or it throws.
                val profileUserResponse = GetProfileRequest(
                    caId ?: "",
                    BalanceChargesDashboard.globallSelectedAccount[0].bpLevel
                )

                mHomeDashboardViewModel.getUserProfileApiCall(profileUserResponse)

            }
        }


    }

    fun observeUserProfileResponse() {
        // Observes with the activity as owner, so the observer outlives this fragment's view; each
        // call to getUserProfileApiCall adds another observer to the same LiveData.
        mHomeDashboardViewModel.userProfileResponse.observe(activity!!) {

            it?.getContentIfNotHandled()?.let { success ->

                if(success != null && success.responseCode == 200)
                {

                    val isNotEmpty: Boolean? = success.data?.listProfile?.isNotEmpty()

                    // The branch code is taken only from the first profile entry and falls back to
                    // an empty string when its plant is null.
                    if (isNotEmpty == true) {
                        ApplicationClass.headerRequest.branchCode = success.data?.listProfile?.get(0)?.plant ?: ""
                    }

                    // The whole response is stored as JSON, including when the profile list is
                    // empty.
                    saveUserProfileData(success)

                    success.data?.lang?.let {

                        sapLanguage = it
                    }



                }

            }
        }
    }

    private fun updateSapLanguage()
    {

        observeSapLanguageChangeResponse()
        observeSapLanguageChangeError()

        val mSharedPreferenceLocal: LocaleManagerMew = LocaleManagerMew
        val currentLanguage = mSharedPreferenceLocal.getLanguage(activity?.applicationContext)

        // Only a mismatch between the app locale and the stored SAP language triggers an update;
        // the request carries empty email and mobile lists so only the language field changes.
        if (currentLanguage.equals(LocaleManagerMew.mArabicFlag) && sapLanguage.equals("E", ignoreCase = true)) {

            val listEmail: MutableList<Email> = mutableListOf()
            val listMobile: MutableList<Mobile> = mutableListOf()


            // "A" is sent because the app is in Arabic while the stored SAP language is "E".
            val updateProfileRequest = ProfileUpdateRequest(listEmail, listMobile, "A")

            mHomeDashboardViewModel.updateUserProfileSapLanguage(updateProfileRequest)

        } else if (currentLanguage.equals(LocaleManagerMew.mEnglishFlag) && sapLanguage.equals("A", ignoreCase = true)) {
            val listEmail: MutableList<Email> = mutableListOf()
            val listMobile: MutableList<Mobile> = mutableListOf()


            // "E" is sent because the app is in English while the stored SAP language is "A".
            val updateProfileRequest = ProfileUpdateRequest(listEmail, listMobile, "E")

            mHomeDashboardViewModel.updateUserProfileSapLanguage(updateProfileRequest)

        }

    }

    fun observeSapLanguageChangeResponse() {
        mHomeDashboardViewModel.updateSapLanguageResponse.observe(this) {

        }
    }

    fun observeSapLanguageChangeError() {
        mHomeDashboardViewModel.updateSapErrorResponse.observe(this) {

        }
    }

    fun saveUserProfileData(profileUserResponse: ProfileUserResponse) {

        val gson = Gson()

        val json = gson.toJson(profileUserResponse)

        PreferenceHelper[mSharedPreference!!, SharedPrefFlag.loginUserProfileDataKey] = json

    }

    fun observeUserProfileError()
    {
        mHomeDashboardViewModel.userProfileError.observe(activity!!){

        }
    }




}
