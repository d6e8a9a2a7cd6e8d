/*
 * Sets up process-wide state when the app starts. attachBaseContext applies the saved locale
 * before anything else runs. onCreate then loads fonts, builds the Dagger graph and fills the
 * shared static headerRequest with channel, device id and language. If a session was saved,
 * onCreate also restores the login and profile fields from JSON in shared preferences. The class
 * also acts as an app-wide ViewModelStoreOwner, keeps fragment saved states by key, and wraps the
 * default crash handler so every uncaught exception is logged first.
 */
package com.evterex.mewpay

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.graphics.Typeface
import android.provider.Settings
import android.util.Log

import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.multidex.MultiDex

import com.google.android.gms.maps.MapsInitializer
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.evterex.mewpay.data.dashboard.graph.DashboardGraphResponse
import com.evterex.mewpay.data.storelocations.StoreLocationResponse
import com.evterex.mewpay.data.user.login.LoginResponse
import com.evterex.mewpay.data.user.profile.Data
import com.evterex.mewpay.data.user.profile.ProfileUserResponse
import com.evterex.mewpay.data.user.profile.UserPrivateDetails
import com.evterex.mewpay.di.component.ApplicationComponent
import com.evterex.mewpay.di.component.DaggerApplicationComponent
import com.evterex.mewpay.di.module.AppModule
import com.evterex.mewpay.di.module.NetModule
import com.evterex.mewpay.di.module.RepoModule
import com.evterex.mewpay.di.module.RoomDaoModule
import com.evterex.mewpay.firebase.RemoteConfigUtils
import com.evterex.mewpay.roomdb.entities.ApiHeaderRequest
import com.evterex.mewpay.roomdb.entities.ApiHeaderRequestEntity
import com.evterex.mewpay.sharedprefdb.PreferenceHelper
import com.evterex.mewpay.sharedprefdb.SharedPrefFlag
import com.evterex.mewpay.ui.login.LoginLevel
import com.evterex.mewpay.ui.splash.isLoggedIn
import com.evterex.mewpay.utils.LocaleManagerMew
import com.evterex.mewpay.utils.MewConstants

import io.reactivex.Flowable

import javax.inject.Inject

/**
 * Because this Application is a ViewModelStoreOwner, view models obtained with it as owner last as
 * long as the process, not as long as an activity.
 */
class ApplicationClass : Application(), ViewModelStoreOwner {

    /**
     * This is only usable after applicationComponent.inject(this) in onCreate, and only
     * updateMewRoomDB reads it.
     */
    @Inject
    lateinit var mHeaderRequestObservable: Flowable<List<ApiHeaderRequestEntity>>

    lateinit var applicationComponent: ApplicationComponent
    var mSharedPreference: SharedPreferences? = null
    /**
     * The store is created on first access and is never cleared, so its view models are never
     * cleared either.
     */
    private val appViewModelStore: ViewModelStore by lazy {
        ViewModelStore()
    }

    /**
     * This is filled from the first profile entry's ca, and only when a saved session has one.
     */
    var caID: String = ""
    var mCurrentLanguage: String? = ""

    override fun getViewModelStore(): ViewModelStore {
        return appViewModelStore
    }
    companion object{
        lateinit var boldFont:Typeface
        lateinit var normalFont:Typeface
        lateinit var lightFont:Typeface
        lateinit var mediumFont:Typeface
        /**
         * Each read returns LocaleManagerMew's current reference, so it is null until that field
         * is set.
         */
        val sharedPrefRef: SharedPreferences?
            get() = LocaleManagerMew.mSharedPreference
        /**
         * onCreate captures this before installing handler, and handler passes every crash on to
         * it.
         */
        lateinit var defaultExceptionHandler : Thread.UncaughtExceptionHandler
        var dashboardGraphSuccessResponsePostpaid: DashboardGraphResponse? = null
        var dashboardGraphSuccessResponsePrepaid: DashboardGraphResponse? = null
        lateinit var storeLocatorResponse: StoreLocationResponse
        var storeLocationID:String = ""
        var mCurrentLocationScreen:Int = -1

        /**
         * Other code reads this one shared mutable object. onCreate overwrites most of its fields
         * at start, so these constructor values only hold before then or when no session is saved.
         */
        var headerRequest: ApiHeaderRequest = ApiHeaderRequest("","","","","","","0","","","","","")
    }

    /**
     * This runs at construction, before attachBaseContext and onCreate.
     */
    init {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
    }

    var savedStateMap: HashMap<String, Fragment.SavedState?>? = HashMap()

    /**
     * Storing under an existing key replaces the old state, and a null state is stored as given.
     */
    fun setFragmentSavedState(key : String, state: Fragment.SavedState?){
        savedStateMap!![key] = state
    }

    /**
     * This returns null both for an unknown key and for a key stored with null.
     */
    fun getFragmentSavedState(key : String) : Fragment.SavedState?{
        return savedStateMap!![key]
    }

    /**
     * Applies the saved locale and installs multidex
     */
    override fun attachBaseContext(base: Context) {
        // The base context is wrapped with the saved locale before super receives it, so resources
        // resolve in that language from the start.
        super.attachBaseContext(LocaleManagerMew.setLocale(base))
        MultiDex.install(base)
    }

    /**
     * Initializes singleton Application.
     */
    override fun onCreate() {
        super.onCreate()
        RemoteConfigUtils.init()
        // createFromAsset throws if a font file is missing from assets. These lateinit fonts
        // cannot be read before this point.
        boldFont = Typeface.createFromAsset(assets,"Roboto-Bold.ttf")
        normalFont = Typeface.createFromAsset(assets,"Roboto-Regular.ttf")
        lightFont = Typeface.createFromAsset(assets,"Roboto-Light.ttf")
        mediumFont = Typeface.createFromAsset(assets,"Roboto-Medium.ttf")
        //IMPORTANT--------------------------------
        //LiveMap
        MapsInitializer.initialize(this)
        //----------------------------------------//
        applicationComponent  = DaggerApplicationComponent.builder()
            .netModule(NetModule())
            .repoModule(RepoModule())
            .roomDaoModule(RoomDaoModule())
            .appModule(AppModule(this))
            .build()
        // The Flowable field can only be used after this injection.
        applicationComponent.inject(this)//inject this application class
        headerRequest.channel = "android"
        headerRequest.deviceId =  Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        // This is a placeholder; both branches of the language check below overwrite it.
        headerRequest.language = "ar"
        headerRequest.token = ""

        Log.e(MewConstants.mewLogs,"ApplicationClass OnCreate")

        //To Get Shared Pref Reference
        mSharedPreference = PreferenceHelper.defaultPrefs(this)
        // This falls back to false when the key was never written, so the restore block below is
        // skipped.
        isLoggedIn = mSharedPreference!!.getBoolean(SharedPrefFlag.isLoggedInKey,false)
        //To set Language
        if(LocaleManagerMew.mSharedPreference==null){
            // The preferences reference is assigned only when still null, so one set earlier is
            // kept.
            LocaleManagerMew.mSharedPreference = PreferenceHelper.defaultPrefs(applicationContext)
        }
        // The elvis falls back to mEnglishFlag when no language was saved.
        mCurrentLanguage = LocaleManagerMew.mSharedPreference!!.getString(LocaleManagerMew.SELECTED_LANGUAGE,null) ?: LocaleManagerMew.mEnglishFlag
        if(LocaleManagerMew.mSharedPreference==null){
            LocaleManagerMew.mSharedPreference = PreferenceHelper.defaultPrefs(applicationContext)
        }
        mCurrentLanguage = LocaleManagerMew.mSharedPreference!!.getString(LocaleManagerMew.SELECTED_LANGUAGE,null) ?: LocaleManagerMew.mEnglishFlag
        if(mCurrentLanguage == null){
            //By default arabic if language not selected
            LocaleManagerMew.persistLanguagePreference(this,LocaleManagerMew.mArabicFlag)
            LocaleManagerMew.updateResources(this,LocaleManagerMew.mArabicFlag)
            headerRequest.language = LocaleManagerMew.mArabicFlag
        }else{
            // Either the saved language or the English flag becomes the header language.
            headerRequest.language = mCurrentLanguage!!
        }
        //To set login user data
        if (isLoggedIn!!) {
            //Get User Data
            val mCurrentUserData = mSharedPreference!!.getString(SharedPrefFlag.loginUserDataKey,null)
            // The last profile answer, stored apart from the login data
            val mUserProfileData = mSharedPreference!!.getString(SharedPrefFlag.loginUserProfileDataKey,null)
            //Convert Saves Response To Object
            val loginResponse: LoginResponse = Gson().fromJson(mCurrentUserData, LoginResponse::class.java)
            val profileUserResponse: ProfileUserResponse
            // With no saved profile JSON, a placeholder with an empty listProfile is built, so the
            // profile block below is skipped.
            if(mUserProfileData.isNullOrEmpty())
                profileUserResponse =
                    ProfileUserResponse(
                        Data(
                            "",
                            "",
                            "",
                            "",
                            listOf(),
                            UserPrivateDetails(listOf(), listOf())
                        ), 400,"No Profile Data","en"
                    )
            else{
                profileUserResponse = Gson().fromJson(mUserProfileData, ProfileUserResponse::class.java)
            }

            // If this key is missing, the later primaryID!! throws a NullPointerException.
            val primaryID =  mSharedPreference!!.getString(SharedPrefFlag.primaryIdKey,null)
            var accountType =  mSharedPreference!!.getString(SharedPrefFlag.loginAccountType,null)
            // The flag is reset to false on every start with a saved session.
            PreferenceHelper.set(mSharedPreference!!, SharedPrefFlag.sessionLanguageUpdated,false)

            // String?.equals(null) is true for a null value, so this skips both null and empty
            // strings. For "2", dashBoardType becomes 2; a non-numeric value makes toInt throw.
            if(!(accountType.equals(""))&&!(accountType.equals(null))){
                headerRequest.accountType =  accountType!!
                MewConstants.dashBoardType = accountType!!.toInt()
            }
            // If this key is missing, the later flag!! throws.
            val flag = mSharedPreference!!.getString(SharedPrefFlag.userFlagKey,null)

            // Only the first profile entry is used. A null ca or plant leaves the earlier value in
            // place.
            if(!profileUserResponse.data?.listProfile.isNullOrEmpty()){
                profileUserResponse.data?.listProfile?.get(0)?.ca?.let {
                    caID = it
                }
                profileUserResponse.data?.listProfile?.get(0)?.plant?.let {
                    headerRequest.branchCode = it
                }
            }

            // These values come from the saved login JSON. A null userType throws at the !! below.
            headerRequest.sessionID = loginResponse.data.sessionId
            headerRequest.bpID = loginResponse.data.bpId
            headerRequest.userType = loginResponse.data.userType!!
            headerRequest.token = loginResponse.data.token
            headerRequest.primaryId = primaryID!!
            headerRequest.flag = flag!!
            MewConstants.mCurrentUserType =  loginResponse.data.userType
            MewConstants.mCurrentUserCA = loginResponse.data.ca
            // The header caID is taken from the login data, while the caID field above comes from
            // the profile.
            headerRequest.caID = loginResponse.data.ca

            //LoginLevel Maintain
            val loginLevel = mSharedPreference!!.getInt(SharedPrefFlag.loginLevel, -1)
            // This is -1 when no level was saved.
            LoginLevel.loginLevel = loginLevel
        }

        // The subscription is requested again on every process start.
        FirebaseMessaging.getInstance().subscribeToTopic("all")
        // The current default must be read before it is replaced, or handler would get itself back
        // and call itself without end.
        defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(handler)
    }

    fun updateMewRoomDB(){

        // Each call adds one more subscription that logs once per emitted list. The Disposable is
        // kept only in this local value.
        val dispose = mHeaderRequestObservable.subscribe {
            Log.d(MewConstants.mewLogs,"accept")
        }
    }

    /**
     * This is built at construction but reads defaultExceptionHandler only when a crash happens,
     * which is after onCreate has set it.
     */
    private val handler = Thread.UncaughtExceptionHandler{
        thread, exception ->
            Log.e(MewConstants.mewLogs, "Uncaught exception is: ", exception)
            defaultExceptionHandler.uncaughtException(thread,exception)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The saved locale is applied again so that a system configuration change does not replace
        // the app's chosen language.
        LocaleManagerMew.setLocale(this)
        Log.d(MewConstants.mewLogs,"onConfigurationChanged: " +  newConfig.locale.language)
    }





}
