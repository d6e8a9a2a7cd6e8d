/*
 * Drives the launch screen. On start it loads stored and remote values into shared holders
 * (MewConstants, headerRequest, LoginLevel), clears cached dashboard data, and on each resume asks
 * the server for an app-version verdict. The version reply leads to a forced update, an optional
 * update dialog, logout, or moving on. Moving on may first fetch a greeting, which is shown only
 * when its text is new. presentNextActivit then picks the login or main screen from the biometric
 * and logged-in flags read in init, and updateDialog holds the last dialog built so click handlers
 * and onDestroy can close it.
 */
package com.evterex.mewpay.ui.splash

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.ImageView

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.google.firebase.FirebaseApp
import com.google.gson.Gson
import com.evterex.mewpay.ApplicationClass
import com.evterex.mewpay.ApplicationClass.Companion.headerRequest
import com.evterex.mewpay.R
import com.evterex.mewpay.data.appversion.AppVersionRequest
import com.evterex.mewpay.data.appversion.ParamLength
import com.evterex.mewpay.data.dashboard.balance.BalanceChargesDashboard
import com.evterex.mewpay.data.dataclassformaintenance.Data
import com.evterex.mewpay.data.user.login.LoginResponse
import com.evterex.mewpay.data.user.profile.Email
import com.evterex.mewpay.data.user.profile.Mobile
import com.evterex.mewpay.data.user.profile.Profile
import com.evterex.mewpay.data.user.profile.ProfileUserResponse
import com.evterex.mewpay.data.user.profile.UserPrivateDetails
import com.evterex.mewpay.firebase.RemoteConfigUtils
import com.evterex.mewpay.roomdb.db.MewAppLocalDb
import com.evterex.mewpay.sharedprefdb.PreferenceHelper
import com.evterex.mewpay.sharedprefdb.SharedPrefFlag
import com.evterex.mewpay.ui.BaseActivity
import com.evterex.mewpay.ui.login.LoginActivity
import com.evterex.mewpay.ui.login.LoginLevel
import com.evterex.mewpay.ui.main.MainActivity
import com.evterex.mewpay.ui.maintainence.MaintainenceScreen
import com.evterex.mewpay.utils.LocaleManagerMew
import com.evterex.mewpay.utils.Logger
import com.evterex.mewpay.utils.MewConstants
import com.evterex.mewpay.utils.doAsync
import com.evterex.mewpay.widgets.BoldText
import com.evterex.mewpay.widgets.NormalText

import javax.inject.Inject

/**
 * Declared at top level, so they hold their values for the whole process and can be read outside
 * this activity; init sets the first two from preferences and presentNextActivit branches on them.
 */
var isBiometric: Boolean? = false
var isLoggedIn: Boolean? = false
var forceLogout: Boolean? = false
var curentLang: String? = "en"

class SplashActivity : BaseActivity() {
    private val SPLASH_DELAY: Long = 8000
    private var mDelayHandler: Handler? = null
    /**
     * Opens the login screen unless the activity is already finishing, so running it late cannot
     * start a second screen over one that is closing.
     */
    internal val mRunnable: Runnable = Runnable {
        if (!isFinishing) {
            val intent = Intent(applicationContext, LoginActivity::class.java)
            startActivity(intent)
            finish()
        }
    }
    @Inject
    lateinit var splashRepository: SplashRepository
    /**
     * Assigned in initViewModel; any use before that throws, which is why init calls initViewModel
     * before listenApiResponse.
     */
    lateinit var splashActivityViewModel: SplashActivityViewModel
    @Inject
    lateinit var mewAppRoomDb: MewAppLocalDb
    /**
     * Holds whichever of the four dialog methods ran last; their click handlers dismiss through it
     * and onDestroy closes it.
     */
    lateinit var updateDialog: AlertDialog
    /**
     * Created in init so that onStart can register it and onStop unregister it.
     */
    lateinit var boradCastRecieverForMaintainenece : BroadcastReceiver
    var greetingsMessage: String? = ""
    var mCurrentLanguage: String? = ""
    /**
     * Set from the first profile entry's ca while the saved session is restored.
     */
    var caID: String = ""
    /**
     * Set when the launching intent has the isFromFCMNotification extra; gotoMainActivity passes
     * it on.
     */
    var isFromFCMNotification = false
    override fun setLayout(): Int {
        return R.layout.activity_splash
    }

    override fun onStartScreen() {
    }

    override fun init(savedInstanceState: Bundle?) {
        // The string is cut at each seven-colon separator and the parts are appended to
        // MewConstants.keysKeys; this one has two separators, so three entries are added.
        val value = "zwsnEQD58NdYB5G5l0IHFxrQVLtiVxB13NRsh09vXxU=:::::::4a6cPehI7OG6cuDZka5NDZ7FR8a60d3auda+sKfg4Ng=:::::::x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4="
        getKeys(value)
        // Initialised before the RemoteConfigUtils reads that follow.
        FirebaseApp.initializeApp(this@SplashActivity)

        // The certificate flag and the auth token from remote config are copied into MewConstants
        // before any request is made in this activity.
        val isCertificateEnable = RemoteConfigUtils.getIsCertificateEnable()
        Logger.debugLog("certValue", "certValue: $isCertificateEnable")
        MewConstants.isCertificateEnable = isCertificateEnable
        Logger.debugLog("certValue", "init:" +MewConstants.isCertificateEnable)

        val authtokenValueFromRemoteConfig = RemoteConfigUtils.authTokenProd
        MewConstants.authTokenValueRemoteConfig = authtokenValueFromRemoteConfig

        // Parts of this remote value are appended after the three from the local string, so they
        // take the later positions in keysKeys.
        val stagingValue= RemoteConfigUtils.getRandomStaging()
        getKeys(stagingValue)

        Logger.debugLog("tokenvalueconstant", "init")

        // Both flags default to false when never stored; they choose which session restore runs
        // below and where presentNextActivit goes.
        isLoggedIn = PreferenceHelper.get(
            mSharedPreference!!,
            SharedPrefFlag.isLoggedInKey,
            false
        )
        isBiometric = PreferenceHelper.get(
            mSharedPreference!!,
            SharedPrefFlag.isBiometricKey,
            false
        )

        // Null when no greeting has been saved; the greetings observer reads the stored value
        // again before comparing.
        greetingsMessage = PreferenceHelper.get(
            mSharedPreference!!,
            SharedPrefFlag.greetingsMessage,
            null
        )

        mCurrentLanguage = LocaleManagerMew.getLanguage(applicationContext)
        // initViewModel injects splashRepository and mewAppRoomDb and creates the ViewModel, which
        // listenApiResponse and the clean-up block below both use, so it has to run first.
        initViewModel()
        listenApiResponse()

        val fcmToken = PreferenceHelper.get<String>(
            mSharedPreference!!,
            SharedPrefFlag.fcmToken,
            null
        )
        // True only when the launching intent carries recreate set to true; a missing extra counts
        // as false.
        val isRecreateOrNot = if (intent.hasExtra("recreate")) {
            intent.getBooleanExtra("recreate", false)
        } else
            false
        if (intent.hasExtra("isFromFCMNotification")) isFromFCMNotification = true
        // Wipes the local Room database, the cached graph responses and the in-memory dashboard
        // state through doAsync; Room's clearAllTables must not run on the main thread.
        doAsync {
            mewAppRoomDb!!.clearAllTables()
            clearGraphOrConsumptionsData()
            clearConstants()
        }.execute()
        // Opens the maintenance screen as a new task that replaces this one, passing on the Data
        // parcel from the broadcast, which is null if the broadcast had none.
        boradCastRecieverForMaintainenece = object : BroadcastReceiver(){
            override fun onReceive(p0: Context?, p1: Intent?) {
                var dataToSendinTabs1 = p1?.getParcelableExtra<Data>(MewConstants.dataToSendMaintenance)
                startActivity(Intent(this@SplashActivity,MaintainenceScreen::class.java).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK).putExtra(MewConstants.dataToSendMaintenance,dataToSendinTabs1))
            }
        }
        // With no saved language, English is persisted, applied to resources and put in the
        // headers; only the Arabic and other branches also switch noInternet and mErrorOccured,
        // which the null branch leaves as they were.
        if (mCurrentLanguage == null) {
            LocaleManagerMew.persistLanguagePreference(this@SplashActivity, LocaleManagerMew.mEnglishFlag)
            LocaleManagerMew.updateResources(this@SplashActivity, LocaleManagerMew.mEnglishFlag)
            headerRequest.language = LocaleManagerMew.mEnglishFlag
        } else if (mCurrentLanguage.equals(LocaleManagerMew.mArabicFlag)) {
            MewConstants.noInternet = MewConstants.noInternetArabic
            MewConstants.mErrorOccured = MewConstants.mErrorOccuredArabic
            headerRequest.language = mCurrentLanguage!!
        } else {
            MewConstants.noInternet = MewConstants.noInternetEnglish
            MewConstants.mErrorOccured = MewConstants.mErrorOccuredEnglish
            headerRequest.language = mCurrentLanguage!!
        }

        // Net effect of the branches below: the saved session is restored whenever biometric login
        // is on, whatever the recreate extra says, and otherwise only for a logged-in user on a
        // screen that was not recreated.
        if (isBiometric!!) {
            if (isLoggedIn!! && !isRecreateOrNot) {
                val jsonString = PreferenceHelper.get<String>(
                    mSharedPreference!!,
                    SharedPrefFlag.loginUserDataKey,
                    null
                )
                val profile = PreferenceHelper.get<String>(
                    mSharedPreference!!,
                    SharedPrefFlag.loginUserProfileDataKey,
                    null
                )
                // Expects the login JSON stored at login time; the data fields below are read with
                // !!, so the stored reply must include data.
                val response = Gson().fromJson(jsonString, LoginResponse::class.java) as LoginResponse
                // Without a saved profile a placeholder reply with empty lists is built, so the
                // listProfile check below finds nothing and caID and branchCode keep their values.
                val profileUserResponse = if(!profile.isNullOrEmpty()){
                    Gson().fromJson(profile, ProfileUserResponse::class.java) as ProfileUserResponse
                }
                else{
                    val listProfile: List<Profile> = emptyList() //empty list
                    val listEmail: List<Email> = emptyList() //empty list
                    val listMobile: List<Mobile> = emptyList() //empty list
                    val userPrivateDetails = UserPrivateDetails(listEmail,listMobile)
                    val data = com.evterex.mewpay.data.user.profile.Data("","","","",listProfile,userPrivateDetails)
                    ProfileUserResponse(data,400,"No Profile Data","en")
                }
                val primaryID = PreferenceHelper.get<String>(
                    mSharedPreference!!,
                    SharedPrefFlag.primaryIdKey,
                    null
                )
                val accountType = PreferenceHelper.get<String>(
                    mSharedPreference!!,
                    SharedPrefFlag.loginAccountType,
                    null
                )
                // The session-language flag is reset to false on every restore.
                PreferenceHelper.set(mSharedPreference!!, SharedPrefFlag.sessionLanguageUpdated, false)
                // Example: a stored "2" sets headerRequest.accountType to "2" and dashBoardType to
                // 2; a value that is not decimal digits makes toInt throw.
                if (accountType != "" && accountType != null) {
                    headerRequest.accountType = accountType
                    MewConstants.dashBoardType = accountType.toInt()
                }
                val flag = PreferenceHelper.get<String>(
                    mSharedPreference!!,
                    SharedPrefFlag.userFlagKey,
                    null
                )
                // Only the first profile entry is used: its ca fills caID and its plant fills
                // headerRequest.branchCode, each only when present.
                if(profileUserResponse.data?.listProfile != null && !profileUserResponse.data.listProfile.isNullOrEmpty()){
                    profileUserResponse.data?.let {
                        it.listProfile?.get(0)?.let {
                                it.ca?.let {
                                    caID = it
                                }
                                it.plant?.let {
                                    headerRequest.branchCode = it
                                }
                        }
                    }
                }

                // Copies the stored login data into headerRequest so requests made after launch
                // carry the restored session; primaryID and flag must have been saved, since !!
                // throws on null.
                headerRequest.sessionID = response.data!!.sessionId
                headerRequest.bpID = response.data!!.bpId
                headerRequest.userType = response.data!!.userType!!
                headerRequest.token = response.data!!.token
                headerRequest.primaryId = primaryID!!
                headerRequest.flag = flag!!

                // The login data's userType and ca also go into MewConstants, and the ca into
                // headerRequest.caID, next to the caID from the profile.
                MewConstants.mCurrentUserType = response.data!!.userType
                MewConstants.mCurrentUserCA = response.data.ca
                headerRequest.caID = response.data.ca

                val loginLevel: Int? = PreferenceHelper.get(
                    mSharedPreference!!,
                    SharedPrefFlag.loginLevel,
                    null
                )
                // loginLevel must have been stored as an Int; a missing entry throws at !!.
                LoginLevel.loginLevel = loginLevel!!


            } else {
                // Same restore as the branch above, taken when biometric login is on but the user
                // is not logged in or the screen was recreated.
                val jsonString = PreferenceHelper.get<String>(
                    mSharedPreference!!,
                    SharedPrefFlag.loginUserDataKey,
                    null
                )
                val profile = PreferenceHelper.get<String>(
                    mSharedPreference!!,
                    SharedPrefFlag.loginUserProfileDataKey,
                    null
                )
                val response = Gson().fromJson(jsonString, LoginResponse::class.java) as LoginResponse
                val profileUserResponse = if(!profile.isNullOrEmpty()){
                    Gson().fromJson(profile, ProfileUserResponse::class.java) as ProfileUserResponse
                }
                else{
                    val listProfile: List<Profile> = emptyList() //empty list
                    val listEmail: List<Email> = emptyList() //empty list
                    val listMobile: List<Mobile> = emptyList() //empty list
                    val userPrivateDetails = UserPrivateDetails(listEmail,listMobile)
                    val data = com.evterex.mewpay.data.user.profile.Data("","","","",listProfile,userPrivateDetails)
                    ProfileUserResponse(data,400,"No Profile Data","en")
                }
                val primaryID = PreferenceHelper.get<String>(
                    mSharedPreference!!,
                    SharedPrefFlag.primaryIdKey,
                    null
                )
                val accountType = PreferenceHelper.get<String>(
                    mSharedPreference!!,
                    SharedPrefFlag.loginAccountType,
                    null
                )
                PreferenceHelper.set(mSharedPreference!!, SharedPrefFlag.sessionLanguageUpdated, false)
                if (accountType != "" && accountType != null) {
                    headerRequest.accountType = accountType
                    MewConstants.dashBoardType = accountType.toInt()
                }
                val flag = PreferenceHelper.get<String>(
                    mSharedPreference!!,
                    SharedPrefFlag.userFlagKey,
                    null
                )
                if(profileUserResponse.data?.listProfile != null && !profileUserResponse.data.listProfile.isNullOrEmpty()){
                    profileUserResponse.data?.let {
                        it.listProfile?.get(0)?.let {
                            it.ca?.let {
                                caID = it
                            }
                            it.plant?.let {
                                headerRequest.branchCode = it
                            }
                        }
                    }
                }

                headerRequest.sessionID = response.data!!.sessionId
                headerRequest.bpID = response.data!!.bpId
                headerRequest.userType = response.data!!.userType!!
                headerRequest.token = response.data!!.token
                headerRequest.primaryId = primaryID!!
                headerRequest.flag = flag!!

                MewConstants.mCurrentUserType = response.data!!.userType
                MewConstants.mCurrentUserCA = response.data.ca
                headerRequest.caID = response.data.ca

                val loginLevel: Int? = PreferenceHelper.get(
                    mSharedPreference!!,
                    SharedPrefFlag.loginLevel,
                    null
                )
                LoginLevel.loginLevel = loginLevel!!
            }
        } else {
            // Without biometric login the restore needs a logged-in user and a screen that was not
            // recreated; otherwise headerRequest keeps only the language set above.
            if (isLoggedIn!! && !isRecreateOrNot) {
                val jsonString = PreferenceHelper.get<String>(
                    mSharedPreference!!,
                    SharedPrefFlag.loginUserDataKey,
                    null
                )
                val profile = PreferenceHelper.get<String>(
                    mSharedPreference!!,
                    SharedPrefFlag.loginUserProfileDataKey,
                    null
                )
                val response = Gson().fromJson(jsonString, LoginResponse::class.java) as LoginResponse

                val profileUserResponse = if(!profile.isNullOrEmpty()){
                    Gson().fromJson(profile, ProfileUserResponse::class.java) as ProfileUserResponse
                }
                else{
                    val listProfile: List<Profile> = emptyList() //empty list
                    val listEmail: List<Email> = emptyList() //empty list
                    val listMobile: List<Mobile> = emptyList() //empty list
                    val userPrivateDetails = UserPrivateDetails(listEmail,listMobile)
                    val data = com.evterex.mewpay.data.user.profile.Data("","","","",listProfile,userPrivateDetails)
                    ProfileUserResponse(data,400,"No Profile Data","en")
                }
                val primaryID = PreferenceHelper.get<String>(
                    mSharedPreference!!,
                    SharedPrefFlag.primaryIdKey,
                    null
                )
                val accountType = PreferenceHelper.get<String>(
                    mSharedPreference!!,
                    SharedPrefFlag.loginAccountType,
                    null
                )
                PreferenceHelper.set(mSharedPreference!!, SharedPrefFlag.sessionLanguageUpdated, false)
                if (accountType != "" && accountType != null) {
                    headerRequest.accountType = accountType
                    MewConstants.dashBoardType = accountType.toInt()
                }
                val flag = PreferenceHelper.get<String>(
                    mSharedPreference!!,
                    SharedPrefFlag.userFlagKey,
                    null
                )
                if(profileUserResponse.data?.listProfile != null && !profileUserResponse.data.listProfile.isNullOrEmpty()){
                    profileUserResponse.data?.let {
                        it.listProfile?.get(0)?.let {
                            it.ca?.let {
                                caID = it
                            }
                            it.plant?.let {
                                headerRequest.branchCode = it
                            }
                        }
                    }
                }

                headerRequest.sessionID = response.data!!.sessionId
                headerRequest.bpID = response.data!!.bpId
                headerRequest.userType = response.data!!.userType!!
                headerRequest.token = response.data!!.token
                headerRequest.primaryId = primaryID!!
                headerRequest.flag = flag!!

                MewConstants.mCurrentUserType = response.data!!.userType
                MewConstants.mCurrentUserCA = response.data.ca
                headerRequest.caID = response.data.ca

                val loginLevel: Int? = PreferenceHelper.get(
                    mSharedPreference!!,
                    SharedPrefFlag.loginLevel,
                    null
                )
                LoginLevel.loginLevel = loginLevel!!


            }
        }

    }

    /**
     * Resets the process-wide dashboard holders to their start values: text fields to empty,
     * positions to 0, the four parent and child selections to -1 and every list to a new empty
     * one, so a new launch does not carry the last session's selections.
     */
    private fun clearConstants() {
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
        BalanceChargesDashboard.lastBilledConsumption = emptyList()
        BalanceChargesDashboard.parentSelectedPostion = -1
        BalanceChargesDashboard.childSelectedPostion = -1
        BalanceChargesDashboard.onInnerParentSelected = -1
        BalanceChargesDashboard.onInnerChildSelected = -1
        MewConstants.languageChangedFromSettings = false
        // The two graph responses kept in ApplicationClass are set to null and the location id and
        // screen index are reset along with them.
        ApplicationClass.dashboardGraphSuccessResponsePostpaid = null
        ApplicationClass.dashboardGraphSuccessResponsePrepaid = null
        ApplicationClass.storeLocationID = ""
        ApplicationClass.mCurrentLocationScreen = 0
    }

    /**
     * Stores null over the four cached consumption-graph responses and blanks the two matching
     * Time entries; runs inside the doAsync block in init.
     */
    private fun clearGraphOrConsumptionsData() {
        PreferenceHelper.set(
            mSharedPreference!!,
            SharedPrefFlag.dashboardConsumptionGarphResponseCA,
            null
        )
        PreferenceHelper.set(
            mSharedPreference!!,
            SharedPrefFlag.dashboardConsumptionGraphResponseCAPrepaid,
            null
        )
        PreferenceHelper.set(
            mSharedPreference!!,
            SharedPrefFlag.dashboardConsumptionGraphResponseMeter,
            null
        )
        PreferenceHelper.set(
            mSharedPreference!!,
            SharedPrefFlag.dashboardConsumptionGraphResponseMeterPrepaid,
            null
        )
        PreferenceHelper.set(
            mSharedPreference!!,
            SharedPrefFlag.dashboardConsumptionResponsePrepaidTime,
            ""
        )
        PreferenceHelper.set(
            mSharedPreference!!,
            SharedPrefFlag.dashboardConsumptionResponsePostpaidTime,
            ""
        )
    }

    /**
     * Runs on every resume, including a return from the store page, so the version check repeats
     * each time; hideLoading first clears a spinner left from before.
     */
    override fun onResume() {
        super.onResume()
        hideLoading()
        val connectivityManager =
            getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val activeNetworkInfo = connectivityManager?.activeNetworkInfo
        // The connectivity test uses activeNetworkInfo; without a connected network no request is
        // sent and only the no-internet dialog is shown.
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
            showLoading()
            // Uses the same version literal as the retry in showNotifyUserDialogGreetings, so the
            // two must change together.
            splashActivityViewModel!!.appVersionAPI(AppVersionRequest("1.1.7"))
        } else {
            showNotifyUserDialog(
                MewConstants.noInternet,
                "",
                this@SplashActivity.getString(R.string.btn_ok),
                this@SplashActivity,
                false
            )
        }
    }
    override fun onStart() {
        super.onStart()
        // The receiver is registered only while the screen is visible, from onStart to onStop;
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out.
        registerReceiver(boradCastRecieverForMaintainenece, IntentFilter(MewConstants.trigerMaintenanceBroadcast), Context.RECEIVER_NOT_EXPORTED)
    }

    override fun onStop() {
        super.onStop()
        unregisterReceiver(boradCastRecieverForMaintainenece)
    }

    override fun stopScreen() {

    }

    /**
     * Shows the spinner and asks the ViewModel for the app-resume call; errors from it reach
     * observerAppResumeError.
     */
    fun appResumeAPI() {
        showLoading()
        Log.d(MewConstants.mewLogs,"app resume api called: ")
            splashActivityViewModel.appResume()

    }

    fun observerAppResumeError(){
        // Any error value, whatever it holds, leads to a greetings request.
        splashActivityViewModel.appResumeError.observe(this, Observer { response ->
                splashActivityViewModel.getGreetings()
        })
    }

    /**
     * The isFromFCMNotification extra is added only when set, so MainActivity sees it only for
     * launches from a notification; either way this screen finishes.
     */
    fun gotoMainActivity() {
        if (isFromFCMNotification) {
            startActivity(Intent(this, MainActivity::class.java).putExtra("isFromFCMNotification", true))
            this@SplashActivity.finish()
        } else {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }
    }

    /**
     * The immersive flags are set again each time the window regains focus, because they can be
     * cleared while a dialog or the system bars take focus.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) hideSystemUI()
    }

    private fun hideSystemUI() {
        window.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_IMMERSIVE
                        or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                )
    }



    /**
     * Used for a new greeting: it shows the message and label, and its button moves on through
     * presentNextActivit; the dialog cannot be cancelled, so that button is the only way forward.
     */
    fun showAppUpdateDialog(message: String?, label: String?) {
        if (!isFinishing)
        {
            val builder =
                androidx.appcompat.app.AlertDialog.Builder(this@SplashActivity)
            val view = layoutInflater.inflate(R.layout.dialog_app_update, null)
            builder.setView(view)
            var messageText = view.findViewById<BoldText>(R.id.txtAppUpdateMessage)
            messageText.text = message
            var lableText = view.findViewById<NormalText>(R.id.txtAppUpdateLabel)
            lableText.text = label
            var txtLetsStart = view.findViewById<NormalText>(R.id.txtLetsStart).setOnClickListener(object : View.OnClickListener{
                override fun onClick(p0: View?) {
                    presentNextActivit()
                }
            })
            updateDialog = builder.create()
            updateDialog.show()
            updateDialog.setCancelable(false)
        }

    }








    /**
     * Injection has to come before the factory is built, because SplashViewModelFactory takes
     * splashRepository; ViewModelProviders returns the same ViewModel across configuration
     * changes.
     */
    fun initViewModel(){
        (application as ApplicationClass).applicationComponent.inject(this)
        val requirementFactory = SplashViewModelFactory(splashRepository)
        splashActivityViewModel = ViewModelProviders.of(
            this,
            requirementFactory
        ).get(SplashActivityViewModel::class.java)
        splashActivityViewModel!!.initViewModel(application)
        // Attached here so that replies to the version call made in onResume already have
        // observers.
        observeAppVersionResponse()
        observeAppVersionError()
    }




    /**
     * Handles the greetings reply, which is requested after a 200 version reply with
     * welcomeScreenEnable, after an app-resume error, or from a retry button.
     */
    fun listenApiResponse(){
        observerApiError()
        splashActivityViewModel!!.greetingsApiResponse.observe(
            this@SplashActivity,
            Observer { event ->
                hideLoading()
                // When getContentIfNotHandled returns null the let block is skipped and nothing
                // else happens besides hiding the spinner.
                if (event != null) {
                    event.getContentIfNotHandled()?.let {
                        if(it != null){
                            if (it.responseCode == 200) {
                                // Read again instead of using the value from init, since an
                                // earlier reply on this screen may already have stored a newer
                                // greeting.
                                this@SplashActivity.greetingsMessage = PreferenceHelper.get(
                                    this@SplashActivity.mSharedPreference!!,
                                    SharedPrefFlag.greetingsMessage,
                                    null
                                )

                                // Example: a stored "Welcome" and a server "welcome" match when
                                // case is ignored, so no dialog is shown: the banner data are
                                // saved and the app moves on. A different or first greeting is
                                // stored and then shown once through showAppUpdateDialog.
                                if(greetingsMessage != null && greetingsMessage.equals(it.data?.greetingMessage, ignoreCase = true)) {

                                    // When the reply has no banner data, all four banner entries
                                    // are blanked so no value from an older reply remains.
                                    if(it.data?.bannerData != null) {
                                        PreferenceHelper.set(
                                            this@SplashActivity.mSharedPreference!!,
                                            SharedPrefFlag.bannerFlag,
                                            it.data.bannerData.bannerFlag
                                        )
                                        PreferenceHelper.set(
                                            this@SplashActivity.mSharedPreference!!,
                                            SharedPrefFlag.bannerUrl,
                                            it.data.bannerData.bannerUrl
                                        )
                                        PreferenceHelper.set(
                                            this@SplashActivity.mSharedPreference!!,
                                            SharedPrefFlag.bannerNameEnglish,
                                            it.data.bannerData.bannerNameEnglish
                                        )
                                        PreferenceHelper.set(
                                            this@SplashActivity.mSharedPreference!!,
                                            SharedPrefFlag.bannerNameArabic,
                                            it.data.bannerData.bannerNameArabic
                                        )
                                    }
                                    else{
                                        PreferenceHelper.set(
                                            this@SplashActivity.mSharedPreference!!,
                                            SharedPrefFlag.bannerFlag,
                                            ""
                                        )
                                        PreferenceHelper.set(
                                            this@SplashActivity.mSharedPreference!!,
                                            SharedPrefFlag.bannerUrl,
                                            ""
                                        )
                                        PreferenceHelper.set(
                                            this@SplashActivity.mSharedPreference!!,
                                            SharedPrefFlag.bannerNameEnglish,
                                            ""
                                        )
                                        PreferenceHelper.set(
                                            this@SplashActivity.mSharedPreference!!,
                                            SharedPrefFlag.bannerNameArabic,
                                            ""
                                        )
                                    }

                                    presentNextActivit()
                                } else {
                                    // The new greeting is stored before the dialog opens, so the
                                    // next launch that gets the same text skips the dialog.
                                    PreferenceHelper.set(
                                        this@SplashActivity.mSharedPreference!!,
                                        SharedPrefFlag.greetingsMessage,
                                        it.data?.greetingMessage
                                    )
                                    if(it.data?.bannerData != null) {
                                        PreferenceHelper.set(
                                            this@SplashActivity.mSharedPreference!!,
                                            SharedPrefFlag.bannerFlag,
                                            it.data.bannerData.bannerFlag
                                        )
                                        PreferenceHelper.set(
                                            this@SplashActivity.mSharedPreference!!,
                                            SharedPrefFlag.bannerUrl,
                                            it.data.bannerData.bannerUrl
                                        )
                                        PreferenceHelper.set(
                                            this@SplashActivity.mSharedPreference!!,
                                            SharedPrefFlag.bannerNameEnglish,
                                            it.data.bannerData.bannerNameEnglish
                                        )
                                        PreferenceHelper.set(
                                            this@SplashActivity.mSharedPreference!!,
                                            SharedPrefFlag.bannerNameArabic,
                                            it.data.bannerData.bannerNameArabic
                                        )
                                    }
                                    else{
                                        PreferenceHelper.set(
                                            this@SplashActivity.mSharedPreference!!,
                                            SharedPrefFlag.bannerFlag,
                                            ""
                                        )
                                        PreferenceHelper.set(
                                            this@SplashActivity.mSharedPreference!!,
                                            SharedPrefFlag.bannerUrl,
                                            ""
                                        )
                                        PreferenceHelper.set(
                                            this@SplashActivity.mSharedPreference!!,
                                            SharedPrefFlag.bannerNameEnglish,
                                            ""
                                        )
                                        PreferenceHelper.set(
                                            this@SplashActivity.mSharedPreference!!,
                                            SharedPrefFlag.bannerNameArabic,
                                            ""
                                        )
                                    }
                                    // Here moving on waits for the dialog's button instead of
                                    // calling presentNextActivit directly.
                                    this@SplashActivity.showAppUpdateDialog(
                                        it.data?.greetingMessage,
                                        it.data?.title
                                    )
                                }
                            } else if(it != null && it.responseCode == 993
                                || it != null && it.responseCode == 994
                                || it != null && it.responseCode == 995
                                || it != null && it.responseCode == 996) {
                                logoutUserSession(this@SplashActivity)
                            }
                            else {
                                this@SplashActivity.showNotifyUserDialog(
                                    it.responseDesc,
                                    "",
                                    this@SplashActivity.getString(R.string.btn_ok),
                                    this@SplashActivity as Activity,
                                    false
                                )
                            }
                        }

                    }
                }
            })
    }

    /**
     * Handles failures of the greetings request, which arrive wrapped like the replies and are
     * read once through getContentIfNotHandled.
     */
    fun observerApiError(){
        splashActivityViewModel.greetingsApiError.observe(this@SplashActivity, Observer { event ->
            hideLoading()
            if (event != null)
            {
                val errorResponse = event.getContentIfNotHandled()
                if (errorResponse != null)
                {
                    if((errorResponse != null && errorResponse.responseCode == 993
                                || errorResponse != null && errorResponse.responseCode == 994
                                || errorResponse != null && errorResponse.responseCode == 995
                                || errorResponse != null && errorResponse.responseCode == 996 )){
                        logoutUserSession(this@SplashActivity)
                    }
                    else{
                        // The retry flag is false, so the dialog's button requests the greetings
                        // again rather than repeating the version check.
                        showNotifyUserDialogGreetings(
                            getString(R.string.splash_server_down),
                            "",
                            getString(R.string.btn_ok),
                            this@SplashActivity,
                            false
                        )
                    }
                }

            }
        })

    }


    /**
     * The field limits from the server are applied first, whatever the responseCode, and then the
     * code picks the next step.
     */
    fun observeAppVersionResponse(){
        splashActivityViewModel!!.appVersionResponse.observe(
            this@SplashActivity,
            Observer { event ->
                hideLoading()
                if (event != null) {
                    event.getContentIfNotHandled()?.let {
                        if(it != null){
                            if(it != null)
                            {
                                val paramLengths = it.data?.paramLengths
                                if (paramLengths != null)
                                {
                                    setLimmitsData(paramLengths)
                                }
                            }
                            // 997 shows the forced update dialog, 999 logs out, 998 offers an
                            // optional update, and 200 moves on directly or through greetings
                            // depending on welcomeScreenEnable; any other code shows responseDesc.
                            if (it.responseCode == 997) {
                                this@SplashActivity.dialogForceUpdate(
                                    this@SplashActivity.getString(R.string.splash_force_update),
                                    "",
                                    this@SplashActivity.getString(R.string.btn_update),
                                    this@SplashActivity,
                                    false
                                )
                            }
                            else if(it.responseCode == 999)
                            {
                                this@SplashActivity.logoutUserSession(this@SplashActivity)
                            }
                            else if(it.responseCode == 998) {
                                // welcomeScreenEnable decides whether skipping the update goes
                                // through the greetings request; a missing data block counts as
                                // false.
                                this@SplashActivity.showAppUpdateDialog(it?.responseDesc,"","",this@SplashActivity,it.data?.welcomeScreenEnable ?: false)
                            }
                            else if (it.responseCode == 200) {
                                if(it?.data!=null) {
                                    if (!it.data.welcomeScreenEnable) {
                                        presentNextActivit()
                                    } else {
                                        this@SplashActivity.showLoading()
                                        splashActivityViewModel!!.getGreetings()
                                    }
                                }
                            }
                            else {
                                this@SplashActivity.showNotifyUserDialog(
                                    it.responseDesc,
                                    "",
                                    this@SplashActivity.getString(R.string.btn_ok),
                                    this@SplashActivity as Activity,
                                    false
                                )
                            }
                        }

                    }
                }
            })
    }

    /**
     * Copies each non-empty length field into MewConstants; for example a civil_ID of "12" sets
     * civil_id_max_length to 12, and an empty field keeps the earlier value. Each field has to be
     * present and hold an integer, because isNotEmpty and toInt are followed by !!.
     */
    private fun setLimmitsData(paramLengths: ParamLength) {
        if(paramLengths.civil_ID?.isNotEmpty()!!){
            MewConstants.civil_id_max_length = paramLengths.civil_ID?.toInt()!!
        }
        if(paramLengths.premise_ID?.isNotEmpty()!!){
            MewConstants.premise_max_length = paramLengths.premise_ID?.toInt()!!
        }
        if(paramLengths.bp_ID?.isNotEmpty()!!){
            MewConstants.bp_id_max_length = paramLengths.bp_ID?.toInt()!!
        }
        if(paramLengths.ca_ID?.isNotEmpty()!!){
            MewConstants.ca_id_max_length = paramLengths.ca_ID?.toInt()!!
        }
        if(paramLengths.cca_ID?.isNotEmpty()!!){
            MewConstants.cca_id_max_length = paramLengths.cca_ID?.toInt()!!
        }
        if(paramLengths.meter_ID?.isNotEmpty()!!){
            MewConstants.meter_id_max_length = paramLengths.meter_ID?.toInt()!!
        }
        if(paramLengths.mobile_Number?.isNotEmpty()!!){
            MewConstants.mobile_number_max_length = paramLengths.mobile_Number?.toInt()!!
        }
        if(paramLengths.email?.isNotEmpty()!!){
            MewConstants.email_max_length = paramLengths.email?.toInt()!!
        }
        if(paramLengths.password_MAX?.isNotEmpty()!!){
            MewConstants.password_max = paramLengths.password_MAX?.toInt()!!
        }
        if(paramLengths.password_MIN?.isNotEmpty()!!){
            MewConstants.password_min = paramLengths.password_MIN?.toInt()!!
        }
        if(paramLengths.public_Password_MAX?.isNotEmpty()!!){
            MewConstants.public_password_max = paramLengths.public_Password_MAX?.toInt()!!
        }
        if(paramLengths.description_Length?.isNotEmpty()!!){
            MewConstants.createRequest_descrip = paramLengths.description_Length?.toInt()!!
        }
    }

    /**
     * Unlike the greetings error, this LiveData hands the observer the error object itself, not an
     * event wrapper, so it is handled on every emission.
     */
    fun observeAppVersionError(){
        splashActivityViewModel.appVersionError.observe(this@SplashActivity, Observer { errorResponse ->
            hideLoading()
            if((errorResponse != null && errorResponse.responseCode == 993
                        || errorResponse != null && errorResponse.responseCode == 994
                        || errorResponse != null && errorResponse.responseCode == 995
                        || errorResponse != null && errorResponse.responseCode == 996 )){
                logoutUserSession(this@SplashActivity)
            }
            else{
                // The retry flag is true, so the button repeats the version check.
                showNotifyUserDialogGreetings(
                    this@SplashActivity.getString(R.string.splash_server_down),
                    "",
                    this@SplashActivity.getString(R.string.btn_ok),
                    this@SplashActivity,
                    true
                )
            }
        })
    }



    /**
     * Biometric users always go to the login screen, even with a restored session; other users go
     * to the main screen when logged in and to login otherwise. The isFinishing check stops a
     * second click or callback from starting another screen.
     */
    fun presentNextActivit(){
        if(!isFinishing)
        {
            if(isBiometric!!)
            {
                startActivity(Intent(applicationContext, LoginActivity::class.java))
                finish()
            }
            else
            {
                if (isLoggedIn!!)
                {
                    gotoMainActivity()
                }
                else
                {
                    startActivity(Intent(applicationContext, LoginActivity::class.java))
                    finish()
                }
            }

        }
    }

    /**
     * Closes a dialog that is still showing so its window does not outlive the activity; the
     * isInitialized check covers runs where no dialog was ever built.
     */
    override fun onDestroy() {
        if (::updateDialog.isInitialized && updateDialog != null && updateDialog.isShowing)
        {
            updateDialog.cancel()
            updateDialog.dismiss()
        }
        super.onDestroy()
    }


    /**
     * Error dialog with a retry button: the button checks connectivity and then repeats the
     * version call when appversionCall is true or the greetings call when false; when offline it
     * shows the no-internet message instead.
     */
    fun showNotifyUserDialogGreetings(message: String?, title: String, buttonText: String, context: Context, appversionCall : Boolean) {
        if (!isFinishing)
        {
            val builder =
                androidx.appcompat.app.AlertDialog.Builder(this@SplashActivity)
            val view = layoutInflater.inflate(R.layout.dialog_app_update, null)
            builder.setView(view)
            var messageText = view.findViewById<BoldText>(R.id.txtAppUpdateMessage)
            messageText.text = message
            var button1 = view.findViewById<NormalText>(R.id.txtLetsStart)
            button1.text = buttonText
            var lableText = view.findViewById<NormalText>(R.id.txtAppUpdateLabel)
            lableText.text = ""
            // An empty title shows the error icon; both callers in this activity pass an empty
            // title.
            if(title.isEmpty()) {
                var icon = view.findViewById<ImageView>(R.id.imageViewErrorIcon)
                icon.visibility = View.VISIBLE
            }
            else{
                var icon = view.findViewById<ImageView>(R.id.imageViewErrorIcon)
                icon.visibility = View.GONE
            }

            var txtLetsStart = view.findViewById<NormalText>(R.id.txtLetsStart).setOnClickListener(object : View.OnClickListener{
                override fun onClick(p0: View?) {
                    // updateDialog refers to this dialog by the time the button can be clicked,
                    // because it is assigned below before the dialog is shown.
                    updateDialog!!.dismiss()
                    val connectivityManager =
                        getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                    val activeNetworkInfo = connectivityManager?.activeNetworkInfo
                    if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
                        this@SplashActivity.showLoading()
                        if(appversionCall){
                            splashActivityViewModel!!.appVersionAPI(AppVersionRequest("1.1.7"))
                        }
                        else{
                            splashActivityViewModel!!.getGreetings()
                        }

                    } else {
                        this@SplashActivity.showNotifyUserDialog(
                            MewConstants.noInternet,
                            "",
                            this@SplashActivity.getString(R.string.btn_ok),
                            this@SplashActivity
                        )
                    }

                }
            })
            updateDialog = builder.create()
            updateDialog.show()
            updateDialog.setCancelable(false)
        }
    }

    /**
     * Uses the same layout as the error dialog, but its button opens the store page when online.
     * Since onResume repeats the version check on return, this dialog appears again for as long as
     * the server answers 997.
     */
    fun dialogForceUpdate(message: String?, title: String, buttonText: String, context: Context, appversionCall : Boolean) {
        if (!isFinishing)
        {
            val builder =
                androidx.appcompat.app.AlertDialog.Builder(this@SplashActivity)
            val view = layoutInflater.inflate(R.layout.dialog_app_update, null)
            builder.setView(view)
            var messageText = view.findViewById<BoldText>(R.id.txtAppUpdateMessage)
            messageText.text = message
            var button1 = view.findViewById<NormalText>(R.id.txtLetsStart)
            button1.text = buttonText
            var lableText = view.findViewById<NormalText>(R.id.txtAppUpdateLabel)
            lableText.text = ""
            if(title.isEmpty()) {
                var icon = view.findViewById<ImageView>(R.id.imageViewErrorIcon)
                icon.visibility = View.VISIBLE
            }
            else{
                var icon = view.findViewById<ImageView>(R.id.imageViewErrorIcon)
                icon.visibility = View.GONE
            }

            var txtLetsStart = view.findViewById<NormalText>(R.id.txtLetsStart).setOnClickListener(object : View.OnClickListener{
                override fun onClick(p0: View?) {
                    updateDialog!!.dismiss()
                    val connectivityManager =
                        getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                    val activeNetworkInfo = connectivityManager?.activeNetworkInfo
                    if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
                        this@SplashActivity.showLoading()
                        updateAppPlayStore()

                    } else {
                        this@SplashActivity.showNotifyUserDialog(
                            MewConstants.noInternet,
                            "",
                            this@SplashActivity.getString(R.string.btn_ok),
                            this@SplashActivity
                        )
                    }

                }
            })
            updateDialog = builder.create()
            updateDialog.show()
            updateDialog.setCancelable(false)
        }

    }

    /**
     * Optional-update dialog on its own layout: the txtUpdateApp view moves on, directly when
     * appEnabled is false or through greetings when true, and the txtUpdateCancel view opens the
     * store page; both dismiss the dialog first.
     */
    fun showAppUpdateDialog(message: String?, title: String, buttonText: String, context: Context, appEnabled: Boolean) {
        if (!isFinishing)
        {
            val builder =
                androidx.appcompat.app.AlertDialog.Builder(this@SplashActivity)
            val view = layoutInflater.inflate(R.layout.dialog_app_update_optional, null)
            builder.setView(view)
            var messageText = view.findViewById<BoldText>(R.id.txtAppUpdateMessageOptional)
            messageText.text = message
            var lableText = view.findViewById<NormalText>(R.id.txtAppUpdateLabelOptional)
            lableText.text = ""

            var txtLetsStart = view.findViewById<NormalText>(R.id.txtUpdateApp).setOnClickListener(object : View.OnClickListener{
                override fun onClick(p0: View?) {
                    updateDialog!!.dismiss()
                    if(!appEnabled)
                    {
                        presentNextActivit()
                    }
                    else
                    {
                        val connectivityManager =
                            getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                        val activeNetworkInfo = connectivityManager?.activeNetworkInfo
                        if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
                            this@SplashActivity.showLoading()
                            splashActivityViewModel!!.getGreetings()

                        } else {
                            this@SplashActivity.showNotifyUserDialog(
                                MewConstants.noInternet,
                                "",
                                this@SplashActivity.getString(R.string.btn_ok),
                                this@SplashActivity as Activity,
                                false
                            )
                        }
                    }

                }
            })
            var txtLetsStart1 = view.findViewById<NormalText>(R.id.txtUpdateCancel).setOnClickListener(object : View.OnClickListener{
                override fun onClick(p0: View?) {
                    updateDialog!!.dismiss()
                    updateAppPlayStore()
                }
            })
            updateDialog = builder.create()
            updateDialog.show()
            updateDialog.setCancelable(false)
        }

    }


    /**
     * Tries the store app through the market scheme first; when no app can handle that intent,
     * startActivity throws ActivityNotFoundException and the web store page is opened instead.
     */
    fun updateAppPlayStore() {
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=$packageName")
                )
            )
        } catch (e: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                )
            )
        }

    }

    private fun toCheckAppEnvironment() {
    }

    /**
     * Splits on the literal seven-colon separator and appends every part, empty ones included; for
     * example "a:::::::b" adds "a" and "b". Each call adds to MewConstants.keysKeys, and nothing
     * in this activity empties it.
     */
    private fun getKeys(value: String) {
        val keysKeys =value.split(":::::::")
        MewConstants.keysKeys.addAll(keysKeys)
    }
}
