package com.evterex.mewpay.ui.profile

import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Observer
import com.google.gson.Gson
import com.evterex.mewpay.ApplicationClass
import com.evterex.mewpay.R
import com.evterex.mewpay.data.dashboard.balance.BalanceChargesDashboard
import com.evterex.mewpay.data.user.profile.ProfileUserResponse
import com.evterex.mewpay.data.user.profile.getprofile.GetProfileRequest
import com.evterex.mewpay.sharedprefdb.PreferenceHelper
import com.evterex.mewpay.sharedprefdb.SharedPrefFlag
import com.evterex.mewpay.ui.BaseFragment
import com.evterex.mewpay.ui.accounts.AccountsData
import com.evterex.mewpay.ui.home.AccountItemSelcted
import com.evterex.mewpay.ui.home.HomePostpaidFragment
import com.evterex.mewpay.ui.login.LoginLevel
import com.evterex.mewpay.ui.main.MainActivity
import com.evterex.mewpay.utils.LocaleManagerMew
import com.evterex.mewpay.utils.MewConstants
import com.evterex.mewpay.widgets.NormalText
import java.util.ArrayList

class ProfileFragment : BaseFragment(), View.OnClickListener, AccountItemSelcted {

    companion object {
        /**
         * Shared across all instances through the companion object.
         */
        var accountSelctedCvilId: String = ""
    }

    lateinit var profileView: View
    lateinit var changeLanguage: ImageView
    lateinit var profileViewModel: ProfileViewModel
    private var accountName: String = ""
    private var accountsSelected: ArrayList<AccountsData> = ArrayList<AccountsData>()
    lateinit var filteredAccounts: List<AccountsData>
    lateinit var selectedAccount: AccountsData

    fun observerProfileUpdateResponse() {
        profileViewModel.getProfileUpdateSuccess().observe(this, Observer {
            Log.d(MewConstants.mewLogs, "update profile response: " + it.toString())
            // A null response or any code other than 200 hides the loader and shows the server's
            // description.
            if (it != null && it.getResponseCode() === 200) {
                // Marks the home postpaid screen to fetch the profile again before the refreshed
                // profile is requested here.
                HomePostpaidFragment.doProfileCallOnDataChanged = true
                getUserProfileApiCall(MewConstants.mCurrentUserCA, it.getData()?.message)
            } else {
                hideLoading()
                showNotifyUserDialog(it?.getResponseDesc(), "", getString(R.string.btn_ok), context!!)
            }
        })
    }

    fun observerProfileError() {
        profileViewModel.getProfileUpdateError().observe(this, Observer {
            hideLoading()
            Log.d(MewConstants.mewLogs, "update profile error: " + it.toString())
        })
    }

    fun observerUpdateSapLanguageResponse() {
        profileViewModel.getUpdateSapLanguageResponse().observe(this, Observer {
            hideLoading()
            // Only code 200 marks the language as updated; other codes and errors show a dialog
            // instead.
            if (it != null && it.getResponseCode() === 200) {
                setLanguageUpdatedInProfileScreen(true)
            } else {
                showNotifyUserDialog(it?.getResponseDesc(), "", getString(R.string.btn_ok), this, true)
            }
        })
    }

    fun observerSapLanguageError() {
        profileViewModel.getUpdateSapErrorResponse().observe(this, Observer {
            hideLoading()
            showNotifyUserDialog(it?.getResponseDesc(), "", context!!.getString(R.string.btn_ok), this, true)
        })
    }

    fun getUserProfileApiCall(caId: String?, messageFromServer: String?) {
        observeUserProfileResponse(messageFromServer)
        observeUserProfileError()
        var profileUserRequest: GetProfileRequest? = null
        // Login level 4 requests the profile with an empty CA id instead of the one passed in.
        if (LoginLevel.loginLevel == 4) {
            profileUserRequest = GetProfileRequest("")
        } else {
            profileUserRequest = GetProfileRequest(caId ?: "")
        }
        profileViewModel.getUserProfileApiCall(profileUserRequest!!)
    }

    fun observeUserProfileResponse(messageFromServer: String?) {
        // Both profile observers are attached each time this method runs and are bound to the
        // activity lifecycle, so repeated calls stack observers; getContentIfNotHandled lets only
        // the first of them act on each event.
        profileViewModel.getUserProfileResponse().observe(activity!!, Observer {

            it?.getContentIfNotHandled()?.let {

                hideLoading()
                if (it.getResponseCode() == 200) {
                    // The success dialog appears only when the profile list is non-empty, but the
                    // response is saved either way; a null data or list throws here because of the
                    // !!.
                    if (it?.getData()?.getListProfile()?.isNotEmpty()!!) {
                        showNotifyDialog(messageFromServer, "", getString(R.string.btn_ok), this, false)
                    }
                    // The profile is saved before getUserDataPref runs, so that call reads the
                    // fresh JSON.
                    saveUserProfileData(it)
                    getUserDataPref()

                }
            }
        })
    }

    fun observeUserProfileError() {
        profileViewModel.getUserProfileError().observe(activity!!, Observer {
            it?.getContentIfNotHandled()?.let {
                hideLoading()
            }
        })
    }

    fun saveUserProfileData(profileUserResponse: ProfileUserResponse) {
        val gson = Gson()
        val json = gson.toJson(profileUserResponse)
        PreferenceHelper.set(getMSharedPreference()!!, SharedPrefFlag.loginUserProfileDataKey, json)

    }

    fun changeLanguage() {

        var currentLanguage = LocaleManagerMew.getCurrentLanguageHelper(activity?.applicationContext)
        // Toggles between Arabic and English only; any other current language leaves the header
        // and resources unchanged, yet the main screen still restarts.
        if (currentLanguage == LocaleManagerMew.MArabicFlag) {
            // The request header language is switched together with the saved preference so later
            // API calls use the new language.
            ApplicationClass.headerRequest.language = LocaleManagerMew.MEnglishFlag
            LocaleManagerMew.persistLanguagePreference(context!!, LocaleManagerMew.MEnglishFlag)
            LocaleManagerMew.updateResources(context!!, LocaleManagerMew.MEnglishFlag)
        } else if (currentLanguage == LocaleManagerMew.MEnglishFlag) {
            ApplicationClass.headerRequest.language = LocaleManagerMew.MArabicFlag
            LocaleManagerMew.persistLanguagePreference(context!!, LocaleManagerMew.MArabicFlag)
            LocaleManagerMew.updateResources(context!!, LocaleManagerMew.MArabicFlag)
        }

        // Restart the main screen in a fresh task so the new locale is applied everywhere
        val intent = Intent(context, MainActivity::class.java)
        // CLEAR_TASK with NEW_TASK removes every existing activity, so no screen keeps the old
        // locale.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        context!!.startActivity(intent)
    }



    override fun onAccountSelected(positon:Int) {


        selectedAccount=filteredAccounts[positon]

        accountName = accountsSelected?.get(positon)?.getAccountCA_ID() ?: ""


        profileView.findViewById<NormalText>((R.id.user_name_tv)).setText(accountName)
        profileView.findViewById<NormalText>((R.id.user_name_tv)).setVisibility(View.VISIBLE)
    }

    fun filterLists(): List<AccountsData> {
        // Keeps only accounts whose account id appears in listCivilIds; the result replaces
        // filteredAccounts, which must be set before onAccountSelected runs.
        accountsSelected = BalanceChargesDashboard.mCurrentSelectedAccount
        filteredAccounts = accountsSelected.filter { BalanceChargesDashboard.listCivilIds.contains(it.getAccountID()) }
        return filteredAccounts

    }

}
