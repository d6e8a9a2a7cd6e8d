package com.evterex.mewpay.ui.main

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProviders
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.GoogleMap
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.evterex.mewpay.ApplicationClass
import com.evterex.mewpay.R
import com.evterex.mewpay.data.user.profile.ProfileUserResponse
import com.evterex.mewpay.roomdb.db.MewAppLocalDb
import com.evterex.mewpay.ui.BaseActivity
import com.evterex.mewpay.ui.faq.FaqsFragmentViewModel
import com.evterex.mewpay.ui.faq.FaqsRepository
import com.evterex.mewpay.ui.home.HomePostpaidFragment
import com.evterex.mewpay.ui.home.HomePostpaidPublicFragment
import com.evterex.mewpay.ui.home.HomePrepaidFragment
import com.evterex.mewpay.ui.home.HomeViewModel
import com.evterex.mewpay.ui.maintainence.MaintainenceScreen
import com.evterex.mewpay.ui.notification.NotificationCountUpdateCallBack
import com.evterex.mewpay.ui.notification.NotificationFragment
import com.evterex.mewpay.ui.profile.ProfileFragment
import com.evterex.mewpay.utils.FRAGMENT_ID
import com.evterex.mewpay.utils.MewConstants
import com.evterex.mewpay.widgets.MewCustomImageView
import javax.inject.Inject

class MainActivity : BaseActivity(), View.OnClickListener,
    FragmentManager.OnBackStackChangedListener,
    GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener, NotificationCountUpdateCallBack {

    lateinit var mHomeViewModel: HomeViewModel
    lateinit var faqsFragmentViewModel: FaqsFragmentViewModel

    var store_searchView: ImageView? = null

    @Inject
    lateinit var faqsRepository: FaqsRepository

    private var mHomeSelected: Boolean = true
    private var mServicesSelected: Boolean = false
    var isServicsFrag: Boolean = false

    var homePrePaidFragmentInstance: HomePrepaidFragment? = null
    var homePostPaidFragmentInstance: HomePostpaidFragment? = null
    var homePostPaidPublicFragmentInstance: HomePostpaidPublicFragment? = null
    private var loginProfileData: ProfileUserResponse? = null

    /**
     * Shared by every instance of this activity and readable without one, so a new instance
     * overwrites the values set by an earlier one.
     */
    companion object {
        var googleMap: GoogleMap? = null
        var mGoogleApiClient: GoogleApiClient? = null
        var isApiClientConnected: Boolean = false
    }
    lateinit var boradCastReciever: BroadcastReceiver

    lateinit var boradCastRecieverForMaintainenece: BroadcastReceiver
    lateinit var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>

    private var newBackStackLength: Int = 0
    private var userLoggedOut: Boolean = false

    lateinit var mainViewModel: MainActivityViewModel
    @Inject
    lateinit var mewAppRoomDb: MewAppLocalDb

    var notificationCount = 0

    @Inject
    lateinit var mainRespository: MainRespository
    lateinit var profileImage: ImageView
    lateinit var toolbar: Toolbar
    lateinit var toolbarSecondary: Toolbar

    /**
     * Resets the local counter before showing the given number. Later broadcasts then count up
     * from zero, not from the number shown.
     */
    override fun updateCount(number: Int) {
        notificationCount = 0
        showNotificationBadge(number)
    }

    override fun init(savedInstanceState: Bundle?) {
        (application as ApplicationClass).applicationComponent.inject(this)
        toolbar = findViewById(R.id.my_toolbar_main)
        profileImage = findViewById(R.id.profile_image)
        toolbarSecondary = findViewById(R.id.my_toolbar_secondary)
        store_searchView = findViewById<ImageView>(R.id.store_search)

        // The toolbar becomes the action bar before its title is hidden. supportActionBar is null
        // until this call.
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        initGoogleApiClient()

        homePrePaidFragmentInstance = HomePrepaidFragment()
        homePostPaidFragmentInstance = HomePostpaidFragment()
        homePostPaidPublicFragmentInstance = HomePostpaidPublicFragment()
        mHomeViewModel = ViewModelProviders.of(this).get(HomeViewModel::class.java)
        setOnClickListener()
        if (intent.hasExtra("noDashboardCall")) {

        }
        subscribe()
        // Stores the extra in fragmentId, with -1 meaning none was passed.
        intent.getIntExtra(FRAGMENT_ID, -1).apply {
            fragmentId = this
        }

        if (intent.hasExtra("isLanguageChanged")) {
            languageChanged = intent.getBooleanExtra("isLanguageChanged", false)
        }
        // The showPrepaid extra takes precedence over showPostpaid. The user-type choice applies
        // only when neither is present.
        if (intent.hasExtra("showPrepaid")) {
            if (homePrePaidFragmentInstance == null) {
                homePrePaidFragmentInstance = HomePrepaidFragment()
            }
            replaceFragment(
                homePrePaidFragmentInstance!!,
                getString(R.string.fragmentname_main)
            )
            showingPostpaid = false
            showingPrepaid = true

        }
        else if (intent.hasExtra("showPostpaid")) {
            // With firstCallAllowed present but false, no home fragment is placed and the showing
            // flags stay unchanged.
            if(intent.hasExtra("firstCallAllowed")) {

                if (intent.getBooleanExtra("firstCallAllowed", false)) {
                    var dataBundle = Bundle()
                    dataBundle.putBoolean("firstCallAllowed", true)
                    if (homePostPaidFragmentInstance == null) {
                        homePostPaidFragmentInstance = HomePostpaidFragment()
                    }
                    replaceFragment(
                        homePostPaidFragmentInstance!!,
                        getString(R.string.fragmentname_main),
                        dataBundle
                    )
                    showingPostpaid = true
                    showingPrepaid = false
                }
            }else {
                if (homePostPaidFragmentInstance == null) {
                    homePostPaidFragmentInstance = HomePostpaidFragment()
                }
                replaceFragment(
                    homePostPaidFragmentInstance!!,
                    getString(R.string.fragmentname_main)
                )
                showingPostpaid = true
                showingPrepaid = false
            }
        }
        else {
            // Throws if mCurrentUserType is null or not numeric. Type 2 gets the public postpaid
            // home. Other types pick by dashBoardType, where 2 means postpaid and any other value
            // means prepaid.
            if(MewConstants.mCurrentUserType!!.toInt() != 2){
                if (MewConstants.dashBoardType == 2) {
                    if (homePostPaidFragmentInstance == null) {
                        homePostPaidFragmentInstance = HomePostpaidFragment()
                    }
                    replaceFragment(
                        homePostPaidFragmentInstance!!,
                        getString(R.string.fragmentname_main)
                    )
                } else {
                    if (homePrePaidFragmentInstance == null) {
                        homePrePaidFragmentInstance = HomePrepaidFragment()
                    }

                    replaceFragment(
                        homePrePaidFragmentInstance!!,
                        getString(R.string.fragmentname_main)
                    )
                }
            }else{
                // Stores account type "2" on the shared request header, so later calls from any
                // screen carry it.
                ApplicationClass.headerRequest.accountType = "2"
                if (homePostPaidPublicFragmentInstance == null) {
                    homePostPaidPublicFragmentInstance = HomePostpaidPublicFragment()
                }
                replaceFragment(
                    homePostPaidPublicFragmentInstance!!,
                    getString(R.string.fragmentname_main)
                )
                showingPostpaid = true
                showingPrepaid = false
            }
        }
        // One receiver serves two actions. It is registered once per action in onStart and
        // dispatches on intent.action.
        boradCastRecieverForMaintainenece = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (intent?.action == MewConstants.trigerMaintenanceBroadcast) {
                    // NEW_TASK with CLEAR_TASK empties the current task, so back cannot return to
                    // this screen from maintenance.
                    startActivity(
                        Intent(this@MainActivity, MaintainenceScreen::class.java).setFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        )
                    )
                } else if (intent?.action == MewConstants.trigerForceLogout) {
                    logoutUserSession(this@MainActivity)
                }
            }
        }
        boradCastReciever = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                Log.d(MewConstants.mewLogs, "Notification OnRecieve")
                intent.getStringExtra("action")

                // Each "NewNotification" broadcast adds one to the badge and relays
                // "mew-event-for-frag" through LocalBroadcastManager, so in-process listeners can
                // react.
                notificationCount++
                showNotificationBadge(this@MainActivity.notificationCount)

                val screenDesign = Intent("mew-event-for-frag")

                LocalBroadcastManager.getInstance(this@MainActivity).sendBroadcast(
                    screenDesign
                )
            }
        }
        // A launch from a notification opens the notification list in place of the home fragment.
        if (intent.hasExtra("isFromFCMNotification")) {
            replaceFragment(NotificationFragment(),getString(R.string.fragmentname_notification))
        }
        // Runs after the home fragment has been placed, so the profile screen replaces it whenever
        // a FRAGMENT_ID extra other than -1 is passed.
        if (fragmentId != -1) {
            replaceFragment(ProfileFragment(), getString(R.string.fragmentname_profile))
        }
        // Converts 6dp to pixels for the current screen. At a density of 2.0 this gives 12px.
        val elevationValue = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 6F,
            resources.displayMetrics
        )


        ViewCompat.setElevation(
            findViewById<MewCustomImageView>(R.id.rltv_imgMenu),
            elevationValue
        )

        initMainViewModel()
        initFeedbackView()

        // Observers are attached before the count request, so the first response is not missed.
        observeNotificationCountResponse()
        observeNotificationCountError()
        getNotificationCountAPI()
        clearNotificationBadge()

    }

    override fun onStart() {
        super.onStart()
        // RECEIVER_NOT_EXPORTED limits these receivers to broadcasts from this app.
        ContextCompat.registerReceiver(
            this,
            boradCastReciever,
            IntentFilter("NewNotification"),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
        ContextCompat.registerReceiver(
            this,
            boradCastRecieverForMaintainenece,
            IntentFilter(MewConstants.trigerMaintenanceBroadcast),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
        ContextCompat.registerReceiver(
            this,
            boradCastRecieverForMaintainenece,
            IntentFilter(MewConstants.trigerForceLogout),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    override fun onStop() {
        super.onStop()
        Log.d(MewConstants.mewLogs, "Notification OnStop")
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(boradCastReciever)
        unregisterReceiver(boradCastRecieverForMaintainenece)
    }

    override fun onResume() {
        super.onResume()

    }

    override fun onPause() {
        super.onPause()
    }


    fun getLoginProfileData(): ProfileUserResponse? {
        return loginProfileData
    }

    fun setLoginProfileData(loginProfileEntity: ProfileUserResponse?) {
        loginProfileData = loginProfileEntity
    }

    fun getNewBackStackLength(): Int {
        return newBackStackLength
    }

    fun setNewBackStackLength(newBackStackLength: Int) {
        this.newBackStackLength = newBackStackLength
    }

    /**
     * Acts only when the length differs from newBackStackLength. The listener then removes itself,
     * so the check runs once per registration. If the stack is shorter than expected nothing is
     * popped; if it is longer, one entry is popped at once.
     */
    override fun onBackStackChanged() {
        val currentBackStackLength: Int = supportFragmentManager.backStackEntryCount
        // currentBackStackLength is the live entry count, compared against the length set through
        // setNewBackStackLength.
        if (newBackStackLength != currentBackStackLength) {
            supportFragmentManager.removeOnBackStackChangedListener(this)
            if (newBackStackLength > currentBackStackLength) {
                supportFragmentManager.popBackStackImmediate()
            }
        }
    }


    /**
     * To set the API client.
     */

    fun initGoogleApiClient() {
        // This activity receives both the connection and the failure callbacks.
        mGoogleApiClient =
            GoogleApiClient.Builder(this).addApi(LocationServices.API).addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).build()
        mGoogleApiClient?.connect()
    }



}
