/*
 * Hosts the app's main screens as fragments swapped in the fragment_main container, and keeps the
 * two toolbars, the menu icon, the search icon and the notification badge in step with the screen
 * shown. Navigation flows one way. HomeViewModel emits fragment instances, subscribe picks a title
 * for each, and replaceFragment commits the swap and sets toolbar state. onBackPressed reverses
 * this by popping an entry and reading the title back from the tag of the fragment now on top. The
 * file-level variables hold state that outlives any one MainActivity. Notification, maintenance
 * and forced-logout broadcasts are received only between onStart and onStop, while feedback,
 * logout and notification-count requests go through MainActivityViewModel and return through
 * LiveData observers that init sets up after creating that view model.
 */
package com.evterex.mewpay.ui.main

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Resources
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.evterex.mewpay.ApplicationClass
import com.evterex.mewpay.R
import com.evterex.mewpay.data.dashboard.balance.BalanceChargesDashboard
import com.evterex.mewpay.data.error.ErrorResponse
import com.evterex.mewpay.data.feedback.FeedbackBody
import com.evterex.mewpay.data.feedback.FeedbackOverallResponse
import com.evterex.mewpay.data.logout.LogoutRequestBody
import com.evterex.mewpay.data.logout.LogoutResponse
import com.evterex.mewpay.data.notification.getall.NotificationGetRequest
import com.evterex.mewpay.data.user.profile.Data
import com.evterex.mewpay.data.user.profile.ProfileUserResponse
import com.evterex.mewpay.data.user.profile.UserPrivateDetails
import com.evterex.mewpay.roomdb.db.MewAppLocalDb
import com.evterex.mewpay.sharedprefdb.PreferenceHelper
import com.evterex.mewpay.sharedprefdb.PreferenceHelper.get
import com.evterex.mewpay.sharedprefdb.SharedPrefFlag
import com.evterex.mewpay.ui.BaseActivity
import com.evterex.mewpay.ui.accounts.AccountDetails
import com.evterex.mewpay.ui.accounts.AccountsFragment
import com.evterex.mewpay.ui.accounts.ServicesFragmentViewAccounts
import com.evterex.mewpay.ui.autopay.AutoPayFragment
import com.evterex.mewpay.ui.baldiya.BaladiyaPostPaidPaymentMethodFragment
import com.evterex.mewpay.ui.baldiya.BaldiyaFragment
import com.evterex.mewpay.ui.baldiya.BaldiyaPostPaidSummaryFragment
import com.evterex.mewpay.ui.baldiya.BaldiyaPrePaidSummaryFragment
import com.evterex.mewpay.ui.billpayment.BillPaymentMethodFragment
import com.evterex.mewpay.ui.billpayment.BillPaymentServicesFragment
import com.evterex.mewpay.ui.billpayment.BillPaymentStepOneFragment
import com.evterex.mewpay.ui.billpayment.BillPaymentStepTwoFragment
import com.evterex.mewpay.ui.billpayment.BillPaymentSummaryFragment
import com.evterex.mewpay.ui.consumption.ConsumptionGraphFragment
import com.evterex.mewpay.ui.consumption.ElectricityConsuptionFragment
import com.evterex.mewpay.ui.consumption.WaterConsuptionFragment
import com.evterex.mewpay.ui.faq.FaqsFragment
import com.evterex.mewpay.ui.faq.FaqsFragmentViewModel
import com.evterex.mewpay.ui.faq.FaqsRepository
import com.evterex.mewpay.ui.faq.FaqsViewModelFactory
import com.evterex.mewpay.ui.feedback.FeedbackFragment
import com.evterex.mewpay.ui.financialstatement.FinancialStatementFragment
import com.evterex.mewpay.ui.home.HomePostpaidFragment
import com.evterex.mewpay.ui.home.HomePostpaidPublicFragment
import com.evterex.mewpay.ui.home.HomePrepaidFragment
import com.evterex.mewpay.ui.home.HomeViewModel
import com.evterex.mewpay.ui.installments.InstallmentsDetailsFragment
import com.evterex.mewpay.ui.installments.InstallmentsFragment
import com.evterex.mewpay.ui.knetpayment.KNetPaymentFrag
import com.evterex.mewpay.ui.login.LoginActivity
import com.evterex.mewpay.ui.login.LoginLevel
import com.evterex.mewpay.ui.maintainence.MaintainenceScreen
import com.evterex.mewpay.ui.notification.NotificationCountUpdateCallBack
import com.evterex.mewpay.ui.notification.NotificationFragment
import com.evterex.mewpay.ui.payothers.PayOthersFragment
import com.evterex.mewpay.ui.payothers.PayOthersStepThreeFragment
import com.evterex.mewpay.ui.payothers.PayOthersStepTwoFragment
import com.evterex.mewpay.ui.payothers.prepaid.PayOthersPrepaidFragment
import com.evterex.mewpay.ui.prepaid.billing.BaladiyaPaymentStepTwoPrepaidFragment
import com.evterex.mewpay.ui.prepaid.billing.BaladiyaPrepaidFragment
import com.evterex.mewpay.ui.prepaid.billing.BalanceRechargeFragment
import com.evterex.mewpay.ui.prepaid.billing.RechargePaymentMethodFragment
import com.evterex.mewpay.ui.prepaid.billing.othercharges.OtherChargesSummaryFragment
import com.evterex.mewpay.ui.prepaid.billing.otherchargetest.OtherChargesPrepaidFrag
import com.evterex.mewpay.ui.prepaid.billing.otherchargetest.OtherChargesPrepaidSummaryFrag
import com.evterex.mewpay.ui.profile.ProfileFragment
import com.evterex.mewpay.ui.reading.MeterReadingEstimateFragment
import com.evterex.mewpay.ui.reading.MeterReadingFragment
import com.evterex.mewpay.ui.reading.MeterReadingTakenFragment
import com.evterex.mewpay.ui.reading.meterreadingocr.MewCamera2BasicFragment
import com.evterex.mewpay.ui.reading.meterreadingocr.PhotoFragment
import com.evterex.mewpay.ui.recentconsumptiongraph.RecentConsumptionFragment
import com.evterex.mewpay.ui.rechargehistory.RechargeHistoryFragment
import com.evterex.mewpay.ui.rechargehistory.RechargeReceiptFragment
import com.evterex.mewpay.ui.redirectiontowebview.FragmentBannerWebview
import com.evterex.mewpay.ui.request.CreateRequestFragment
import com.evterex.mewpay.ui.request.TrackRequestDetailFragment
import com.evterex.mewpay.ui.request.TrackRequestFragment
import com.evterex.mewpay.ui.search.SearchFragment
import com.evterex.mewpay.ui.services.ServicesFragment
import com.evterex.mewpay.ui.settings.ChangeLanguageFragment
import com.evterex.mewpay.ui.settings.SettingsFragment
import com.evterex.mewpay.ui.settings.SettingsNotificationFragment
import com.evterex.mewpay.ui.settings.about.AboutMewFragment
import com.evterex.mewpay.ui.splash.forceLogout
import com.evterex.mewpay.ui.storelocater.StoreLocaterBranchFragment
import com.evterex.mewpay.ui.storelocater.StoreLocaterFavoriteFragment
import com.evterex.mewpay.ui.storelocater.StoreLocaterFragment
import com.evterex.mewpay.ui.storelocater.StoreLocaterNearbyFragment
import com.evterex.mewpay.ui.storelocater.StoreLocaterSearchFragment
import com.evterex.mewpay.ui.storelocater.locationdetail.StoreLocaterDetailFragment
import com.evterex.mewpay.ui.support.MewSupportFragment
import com.evterex.mewpay.ui.tariff.TariffCalculatorFragment
import com.evterex.mewpay.ui.tariff.TariffViewFragment
import com.evterex.mewpay.ui.tips.TipsFragment
import com.evterex.mewpay.ui.topup.TopupFragment
import com.evterex.mewpay.ui.transactionhistory.TransactionHistoryFragment
import com.evterex.mewpay.ui.transactionhistory.TransactionHistoryPaymentsFragment
import com.evterex.mewpay.ui.transactionhistory.TransactionHistoryPaymentsPrePaidFragment
import com.evterex.mewpay.ui.understandbill.UnderstandBillFragment
import com.evterex.mewpay.ui.viewbill.ViewBill
import com.evterex.mewpay.utils.FRAGMENT_ID
import com.evterex.mewpay.utils.LocaleManagerMew
import com.evterex.mewpay.utils.MewConstants
import com.evterex.mewpay.utils.MewLiveEventEvent
import com.evterex.mewpay.utils.doAsync
import com.evterex.mewpay.widgets.BoldText
import com.evterex.mewpay.widgets.LightText
import com.evterex.mewpay.widgets.MewCustomImageView
import com.evterex.mewpay.widgets.NormalText
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.GoogleMap
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import kotlinx.android.synthetic.main.activity_main.*
import javax.inject.Inject

var sapLanguage = ""
/**
 * showingPostpaid and showingPrepaid are set by init when it opens a postpaid or the prepaid home;
 * some branches of init leave both flags untouched.
 */
var showingPostpaid = false
var showingPrepaid = false
/**
 * Taken from the isLanguageChanged extra only when that extra is present; otherwise it keeps the
 * value left by an earlier MainActivity, because it is file-level.
 */
var languageChanged = false
var gotProfileDataFromApiCall = false
/**
 * Holds the FRAGMENT_ID extra, or -1 when the extra is absent; init opens the profile screen for
 * any other value, such as 0 or 5.
 */
var fragmentId: Int = 0
/**
 * Title for the banner web-view screen, chosen by language in subscribe; being file-level, it
 * keeps the previous title when the selected language matches neither flag.
 */
var bannerText: String? = null
var motivationText: String? = null
/**
 * While true, showNotificationBadge hides the badge whatever count it is given.
 */
var myNotificationFragPopedUp = false

/**
 * Acts as the click listener for the toolbar icons and feedback faces, as a back-stack listener
 * added when a transaction history screen is committed, as the callback target for the Google API
 * client built in initGoogleApiClient, and as the NotificationCountUpdateCallBack through which a
 * count reaches the badge.
 */
class MainActivity : BaseActivity(), View.OnClickListener,
    FragmentManager.OnBackStackChangedListener,
    GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener, NotificationCountUpdateCallBack {

    /**
     * Activity-scoped, so it survives configuration changes; subscribe observes its myData_2 for
     * screens to open and reads fragmentNamee for the titles of the consumption screens.
     */
    lateinit var mHomeViewModel: HomeViewModel
    /**
     * Created in initFaqViewModel; onOptionsItemSelected flips its showSearchFaq when the FAQ
     * screen is in fragment_main.
     */
    lateinit var faqsFragmentViewModel: FaqsFragmentViewModel

    /**
     * Nullable and used through safe calls; shown for store-locator and services screens, and its
     * click opens general search or store-locator search depending on isServicsFrag.
     */
    var store_searchView: ImageView? = null

    /**
     * Set by applicationComponent.inject in init, and again in initFaqViewModel, before
     * FaqsViewModelFactory reads it.
     */
    @Inject
    lateinit var faqsRepository: FaqsRepository

    /**
     * mHomeSelected and mServicesSelected decide what the menu icon does: home selected with
     * services not selected opens services, and any other mix returns to a home screen.
     */
    private var mHomeSelected: Boolean = true
    private var mServicesSelected: Boolean = false
    /**
     * replaceFragment sets this to whether the new screen is SearchFragment, and the menu click
     * sets it true after opening services; when true the search icon opens SearchFragment,
     * otherwise store-locator search.
     */
    var isServicsFrag: Boolean = false

    /**
     * Home fragments are kept across navigation so init and the menu button reuse one instance of
     * each kind; the null checks before each use create a new one if a field was cleared.
     */
    var homePrePaidFragmentInstance: HomePrepaidFragment? = null
    var homePostPaidFragmentInstance: HomePostpaidFragment? = null
    var homePostPaidPublicFragmentInstance: HomePostpaidPublicFragment? = null
    /**
     * Profile parsed from preferences by logoutApiCall or set through setLoginProfileData; null
     * until either happens.
     */
    private var loginProfileData: ProfileUserResponse? = null

    /**
     * Shared by every instance of this activity and readable without one, so a new instance
     * overwrites the values set by an earlier one.
     *
     * Shared across instances; the state outlives any one activity.
     */
    companion object {
        var googleMap: GoogleMap? = null
        /**
         * Replaced by each initGoogleApiClient call, so the companion holds the client of the most
         * recent MainActivity.
         */
        var mGoogleApiClient: GoogleApiClient? = null
        var isApiClientConnected: Boolean = false
    }
    /**
     * Built in init and registered for the NewNotification action in onStart; being lateinit, it
     * must be assigned by init before onStart runs.
     */
    lateinit var boradCastReciever: BroadcastReceiver

    /**
     * One receiver registered under two filters in onStart, one for maintenance and one for forced
     * logout; the single unregisterReceiver in onStop removes both registrations.
     */
    lateinit var boradCastRecieverForMaintainenece: BroadcastReceiver
    lateinit var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>

    /**
     * Expected back-stack size that onBackStackChanged compares against; 0 until
     * setNewBackStackLength is called.
     */
    private var newBackStackLength: Int = 0
    /**
     * Set true by both logout observers; the OK buttons of the feedback and logout dialogs send
     * the user to login only when it is true.
     */
    private var userLoggedOut: Boolean = false

    /**
     * Created in initMainViewModel; the feedback, logout and notification-count methods all
     * dereference it, so they must run after that call.
     */
    lateinit var mainViewModel: MainActivityViewModel
    @Inject
    lateinit var mewAppRoomDb: MewAppLocalDb

    /**
     * Unread count behind the badge: replaced by the count API result, raised by one per
     * NewNotification broadcast, and zeroed by updateCount.
     */
    var notificationCount = 0

    /**
     * Injected in init and handed to MainViewModelFactory in initMainViewModel.
     */
    @Inject
    lateinit var mainRespository: MainRespository
    /**
     * toolbar, profileImage and toolbarSecondary are looked up at the start of init, before any
     * replaceFragment call uses them.
     */
    lateinit var profileImage: ImageView
    lateinit var toolbar: Toolbar
    lateinit var toolbarSecondary: Toolbar

    /**
     * Shows the given number but zeroes the local counter, so a later NewNotification broadcast
     * counts from zero: after updateCount(5), the next broadcast shows 1, not 6.
     */
    override fun updateCount(number: Int) {
        notificationCount = 0
        showNotificationBadge(number)
    }

    /**
     * Runs setup in an order the rest of the class relies on: injection, view lookup and the
     * action bar first; then the home fragments, the HomeViewModel and its subscription; then the
     * first screen chosen from the launch intent; then the broadcast receivers; and last the view
     * models and observers for feedback and notifications.
     */
    override fun init(savedInstanceState: Bundle?) {
        (application as ApplicationClass).applicationComponent.inject(this)
        toolbar = findViewById(R.id.my_toolbar_main)
        profileImage = findViewById(R.id.profile_image)
        toolbarSecondary = findViewById(R.id.my_toolbar_secondary)
        store_searchView = findViewById<ImageView>(R.id.store_search)

        // Making the primary toolbar the action bar is what lets onCreateOptionsMenu place
        // menu_main on it; the built-in title is hidden because the toolbar carries its own title
        // view, txtFragmentNamePrimary.
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        // Starts the location client now; the connection outcome arrives later through this
        // activity's callbacks.
        initGoogleApiClient()

        // Fresh home fragments for this instance, so the null checks below find them set and reuse
        // them within this call.
        homePrePaidFragmentInstance = HomePrepaidFragment()
        homePostPaidFragmentInstance = HomePostpaidFragment()
        homePostPaidPublicFragmentInstance = HomePostpaidPublicFragment()
        mHomeViewModel = ViewModelProviders.of(this).get(HomeViewModel::class.java)
        setOnClickListener()
        if (intent.hasExtra("noDashboardCall")) {

        }
        // Subscribing before the first screen is picked attaches the observer early, but LiveData
        // delivers to it only once the activity is started.
        subscribe()
        // getIntExtra returns -1 when FRAGMENT_ID is absent, and the profile check below treats
        // that as no request.
        intent.getIntExtra(FRAGMENT_ID, -1).apply {
            fragmentId = this
        }

        if (intent.hasExtra("isLanguageChanged")) {
            languageChanged = intent.getBooleanExtra("isLanguageChanged", false)
        }
        // Picks the first screen. showPrepaid wins over showPostpaid, and without either the user
        // type and dashboard type decide. For example, no extras with user type "1" and
        // dashBoardType 2 give HomePostpaidFragment, while user type "2" gives the public postpaid
        // home.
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
            // When firstCallAllowed is present, the postpaid home opens only if it is true, and
            // that value reaches the fragment as an argument; a false value opens no home screen
            // here.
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
                // Without firstCallAllowed, the postpaid home opens with no arguments.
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
            // mCurrentUserType must be a numeric string: null throws on !!, and text such as "x"
            // throws NumberFormatException from toInt.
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
                // Sets accountType "2" on ApplicationClass.headerRequest before opening the public
                // postpaid home.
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
        // Handles the two app-wide interruptions: maintenance replaces the whole task with
        // MaintainenceScreen, and forced logout is passed to logoutUserSession.
        boradCastRecieverForMaintainenece = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (intent?.action == MewConstants.trigerMaintenanceBroadcast) {
                    // NEW_TASK with CLEAR_TASK empties the current task, so back cannot return to
                    // this screen from maintenance. The maintenance data goes on with it.
                    startActivity(
                        Intent(this@MainActivity, MaintainenceScreen::class.java).setFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        ).putExtras(intent)
                    )
                } else if (intent?.action == MewConstants.trigerForceLogout) {
                    logoutUserSession(this@MainActivity)
                }
            }
        }
        // Each NewNotification broadcast raises the badge count by one and relays a local
        // mew-event-for-frag broadcast to receivers registered with LocalBroadcastManager.
        boradCastReciever = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                Log.d(MewConstants.mewLogs, "Notification OnRecieve")
                intent.getStringExtra("action")

                notificationCount++
                showNotificationBadge(this@MainActivity.notificationCount)

                val screenDesign = Intent("mew-event-for-frag")

                LocalBroadcastManager.getInstance(this@MainActivity).sendBroadcast(
                    screenDesign
                )
            }
        }
        // A launch from a push notification opens the notification list on top of the home screen
        // just committed, so back can return to that home.
        if (intent.hasExtra("isFromFCMNotification")) {
            replaceFragment(NotificationFragment(),getString(R.string.fragmentname_notification))
        }
        // Any FRAGMENT_ID other than -1 opens the profile, also on top of the home screen; the
        // ID's value is not used further here.
        if (fragmentId != -1) {
            replaceFragment(ProfileFragment(), getString(R.string.fragmentname_profile))
        }
        // Converts 6dp to pixels for the menu image elevation; at density 2.0 this gives 12px.
        val elevationValue = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 6F,
            resources.displayMetrics
        )


        ViewCompat.setElevation(
            findViewById<MewCustomImageView>(R.id.rltv_imgMenu),
            elevationValue
        )

        // mainViewModel must exist before the feedback and notification observers attach. The
        // observers attach before the count request so its answer is caught, and the badge is
        // hidden until a count arrives.
        initMainViewModel()
        initFeedbackView()

        observeNotificationCountResponse()
        observeNotificationCountError()
        getNotificationCountAPI()
        clearNotificationBadge()

    }

    /**
     * Receivers live from onStart to onStop, so broadcasts sent while the activity is stopped do
     * not reach it; RECEIVER_NOT_EXPORTED keeps other apps from delivering to them.
     */
    override fun onStart() {
        super.onStart()
        registerReceiver(
            boradCastReciever,
            IntentFilter("NewNotification"),
            Context.RECEIVER_NOT_EXPORTED
        )
        registerReceiver(
            boradCastRecieverForMaintainenece,
            IntentFilter(MewConstants.trigerMaintenanceBroadcast),
            Context.RECEIVER_NOT_EXPORTED
        )
        // The same receiver object is registered a second time, for the forced-logout action.
        registerReceiver(
            boradCastRecieverForMaintainenece,
            IntentFilter(MewConstants.trigerForceLogout),
            Context.RECEIVER_NOT_EXPORTED
        )
    }

    /**
     * Unregisters what onStart registered. Unregistering a receiver that is not registered throws
     * IllegalArgumentException, so these calls depend on the pairing with onStart.
     */
    override fun onStop() {
        super.onStop()
        Log.d(MewConstants.mewLogs, "Notification OnStop")
        unregisterReceiver(boradCastReciever)
        unregisterReceiver(boradCastRecieverForMaintainenece)
    }

    override fun onDestroy() {
        super.onDestroy()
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
     * Acts once per registration. When the entry count first differs from newBackStackLength, it
     * unregisters itself, and it pops one more entry if the stack is now shorter than expected.
     * For example, expected 3 with count 2 pops to 1; with the default 0, the first change that
     * leaves entries on the stack only unregisters it.
     */
    override fun onBackStackChanged() {
        val currentBackStackLength: Int = supportFragmentManager.backStackEntryCount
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
        mGoogleApiClient =
            GoogleApiClient.Builder(this).addApi(LocationServices.API).addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).build()
        // connect returns at once; onConnected or onConnectionFailed on this activity reports the
        // outcome.
        mGoogleApiClient?.connect()
    }



	/**
	 * Handles back in layers. An expanded feedback panel is collapsed first. Otherwise one
	 * back-stack entry is popped, and the title and toolbars are rebuilt from the tag of the
	 * fragment now last in the manager. replaceFragment set that tag to the screen title, or to
	 * the class name for transaction history screens. Later checks override earlier ones, since
	 * each only sets visibility.
	 */
	override fun onBackPressed() {

		val isTrackRequest: Boolean
		val isBill: Boolean

		if (bottomSlidingPanel.panelState === SlidingUpPanelLayout.PanelState.EXPANDED)
			bottomSlidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED)
		else {

			// Receipt and bill screens hide both toolbars and the receipt container; the text
			// checked is the title of the screen being left.
			if (txtFragmentName.text == getString(R.string.fragmentname_paymentreceipt) || txtFragmentName.text == getString(R.string.fragmentname_bill)) {

				recharge_reciept_container.visibility = View.GONE
				toolbar.visibility = View.GONE
				toolbarSecondary.visibility = View.GONE
				my_toolbar_secondary.findViewById<LinearLayout>(R.id.recharge_reciept_container).visibility = View.GONE
			}
			// With one entry left, popping would empty fragment_main, so the activity finishes
			// instead.
			if (supportFragmentManager.backStackEntryCount == 1) {

				finish()

			} else {
				supportFragmentManager.findFragmentByTag(TransactionHistoryPaymentsFragment.javaClass.name)

				if (supportFragmentManager.backStackEntryCount > 0) {
					supportFragmentManager.popBackStackImmediate()
				} else {
					super.onBackPressed()
				}

				// Reads the tag of the last fragment the manager holds after the pop, which
				// requires at least one fragment to remain.
				val tag1: String? = supportFragmentManager.fragments[supportFragmentManager.fragments.size - 1].tag
				// isTrackRequest records whether this first-read tag was the track-request title;
				// isBill uses the title not yet updated, so it describes the screen just left.
				isTrackRequest = supportFragmentManager.fragments[supportFragmentManager.fragments.size - 1].tag.equals(getString(R.string.fragmentname_trackrequest))
				isBill = txtFragmentName.text == getString(R.string.fragmentname_bill)

				var tag = tag1

				// A payments tag means the payments list is on top, and its class-name tag is
				// shown as the history title. A count outside 2 to 4 turns the tag into the main
				// title so the home toolbar appears; for example, count 1 gives main.
				if (tag != null && tag.length != 0) {

					if (tag.contains("com.evterex.mewpay.ui.transactionhistory.TransactionHistoryPaymentsFragment", ignoreCase = true)) {

						txtFragmentName.text = getString(R.string.fragmentname_viewtransactionhistory)
						toolbar.findViewById<NormalText>(R.id.txtFragmentNamePrimary).text = getString(R.string.fragmentname_viewtransactionhistory)

						Log.d(MewConstants.mewLogs, "backstackCount: " + supportFragmentManager.backStackEntryCount)

						tag = supportFragmentManager.fragments[supportFragmentManager.fragments.size - 1].tag


						if (supportFragmentManager.backStackEntryCount == 4) {

						} else if (supportFragmentManager.backStackEntryCount == 3) {

						} else if (supportFragmentManager.backStackEntryCount == 2) {

						} else
							tag = getString(R.string.fragmentname_main)
					}
				}

				// On the history list, unless the screen just left was a bill, one more entry is
				// popped so a single press leaves history. For example, with home, history and
				// payments stacked, back pops payments and then history, leaving count 1 and the
				// main title.
				if (tag != null && tag.contains("com.evterex.mewpay.ui.transactionhistory.TransactionHistoryFragment", ignoreCase = true)) {

					txtFragmentName.text = getString(R.string.fragmentname_viewtransactionhistory)
					toolbar.findViewById<NormalText>(R.id.txtFragmentNamePrimary).text = getString(R.string.fragmentname_viewtransactionhistory)

					Log.d(MewConstants.mewLogs, "backstackCount: " + supportFragmentManager.backStackEntryCount)

					if (supportFragmentManager.backStackEntryCount > 0) {
						if (!isBill)
							supportFragmentManager.popBackStackImmediate()
						tag = supportFragmentManager.fragments[supportFragmentManager.fragments.size - 1].tag
						if (supportFragmentManager.backStackEntryCount == 4) {

						} else if (supportFragmentManager.backStackEntryCount == 3) {

						} else if (supportFragmentManager.backStackEntryCount == 2) {

						} else
							tag = getString(R.string.fragmentname_main)

					}
				}

				// A tag still holding a class name is shown as the history title; any other tag,
				// including a plain screen title, becomes the title as it is.
				if (tag != null && tag.contains("com.evterex.mewpay.ui.transactionhistory.TransactionHistoryPaymentsFragment")
					|| tag != null && tag.contains("com.evterex.mewpay.ui.transactionhistory.TransactionHistoryFragment", ignoreCase = true)) {

					txtFragmentName.text = getString(R.string.fragmentname_viewtransactionhistory)
					toolbar.findViewById<NormalText>(R.id.txtFragmentNamePrimary).text = getString(R.string.fragmentname_viewtransactionhistory)
				} else {
					txtFragmentName.text = tag
					toolbar.findViewById<NormalText>(R.id.txtFragmentNamePrimary).text = tag
				}



				// If the title now reads track request while the first-read tag was something
				// else, the main title is shown instead.
				if (txtFragmentName.text == getString(R.string.fragmentname_trackrequest) && !isTrackRequest) {
					txtFragmentName.text = getString(R.string.fragmentname_main)
					toolbar.findViewById<NormalText>(R.id.txtFragmentNamePrimary).text = getString(R.string.fragmentname_main)

				}


				// The main title restores the home layout. mHomeSelected is left as the last
				// replaceFragment set it, and the next menu tap reads it.
				if (txtFragmentName.text == getString(R.string.fragmentname_main)) {

					rltv_imgMenu.setImageResource(R.drawable.ic_menu_white)

					if (store_searchView != null) store_searchView?.visibility = View.GONE

					mServicesSelected = false
					toolbar.visibility = View.VISIBLE
					// my_toolbar_secondary is the same view as toolbarSecondary, looked up by the
					// same ID.
					my_toolbar_secondary.visibility = View.INVISIBLE
					toolbar.findViewById<ImageView>(R.id.profile_image).visibility =View.VISIBLE

				} else {
					toolbar.visibility = View.INVISIBLE
					my_toolbar_secondary.visibility = View.VISIBLE
				}
				// Repeats the receipt hiding for the screen now on top, after the else branch
				// above has shown the secondary toolbar.
				if (txtFragmentName.text == getString(R.string.fragmentname_paymentreceipt)) {
					recharge_reciept_container.visibility = View.GONE
					toolbar.visibility = View.GONE
					toolbarSecondary.visibility = View.GONE
					my_toolbar_secondary.findViewById<LinearLayout>(R.id.recharge_reciept_container).visibility = View.GONE
				}
				// Store-locator and services titles bring back the search icon with the secondary
				// toolbar.
				if (txtFragmentName.text == getString(R.string.fragmentname_storelocator) || txtFragmentName.text == getString(R.string.fragmentname_services)) {


					if (store_searchView != null) store_searchView?.visibility = View.VISIBLE
					toolbar.visibility = View.INVISIBLE
					my_toolbar_secondary.visibility = View.VISIBLE

				}

				// Store-locator search runs with both toolbars hidden, overriding the branches
				// above.
				if (txtFragmentName.text == getString(R.string.fragmentname_store_locator_search)) {
					if (store_searchView != null) store_searchView?.visibility = View.VISIBLE
					toolbar.visibility = View.GONE
					my_toolbar_secondary.visibility = View.GONE

				}
			}


		}

	}

    // Starts observing feedback API results and routes the three feedback icons to onClick.
    fun initFeedbackView() {
        // These observers need mainViewModel, which is why init calls this after
        // initMainViewModel.
        observerFeedbackApiError()
        observerFeedbackApiResponse()
        findViewById<ImageView>(com.evterex.mewpay.R.id.imgFeedbackHappy).setOnClickListener(this)
        findViewById<ImageView>(com.evterex.mewpay.R.id.imgFeedbackNeutral).setOnClickListener(this)
        findViewById<ImageView>(com.evterex.mewpay.R.id.imgFeedbackUnHappy).setOnClickListener(this)
    }
    
    

    // Opens each fragment emitted by the view model under its screen title
    fun subscribe() {

        // Null values, and types with no branch below, are ignored because this when has no else.
        // The consumption screens take their title from HomeViewModel.fragmentNamee with
        // peekContent, and the !! means that title must be set before such a fragment is emitted.
        val observers: Observer<Fragment>? = Observer<Fragment>
        {

            if (it != null) {
                when (it) {
                    is HomePostpaidFragment -> replaceFragment(
                        it,
                        getString(R.string.fragmentname_main)
                    )
                    is HomePostpaidPublicFragment -> replaceFragment(
                        it,
                        getString(R.string.fragmentname_main)
                    )
                    is BillPaymentServicesFragment ->
                        if (MewConstants.dashBoardType == 2) {
                            // dashBoardType 2 titles the screen bill payment, and any other value
                            // titles it balance recharge; the Baladiya post-paid method screen
                            // below uses the same rule.
                            replaceFragment(
                                it,
                                getString(R.string.fragmentname_billpayment)
                            )
                        } else {
                            replaceFragment(
                                it,
                                getString(R.string.fragmentname_balancerecharge)
                            )
                        }
                    is BaladiyaPostPaidPaymentMethodFragment ->
                        if (MewConstants.dashBoardType == 2) {
                            replaceFragment(
                                it,
                                getString(R.string.fragmentname_billpayment)
                            )
                        } else {
                            replaceFragment(
                                it,
                                getString(R.string.fragmentname_balancerecharge)
                            )
                        }
                    is TrackRequestFragment -> replaceFragment(
                        it,
                        getString(R.string.fragmentname_trackrequest)
                    )
                    is CreateRequestFragment -> replaceFragment(
                        it,
                        getString(R.string.fragmentname_trackrequest)
                    )
                    is TrackRequestDetailFragment -> replaceFragment(
                        it,
                        getString(R.string.fragmentname_trackrequest)
                    )
                    is AccountsFragment -> replaceFragment(
                        it,
                        getString(R.string.fragmentname_accounts)
                    )
                    is TipsFragment -> replaceFragment(it, getString(R.string.fragmentname_mytips))
                    is ConsumptionGraphFragment -> replaceFragment(
                        it,
                        mHomeViewModel.fragmentNamee?.value!!.peekContent()
                    )
                    is MeterReadingFragment -> replaceFragment(
                        it,
                        getString(R.string.fragmentname_meterreading)
                    )
                    is BillPaymentSummaryFragment ->
                        when {
                            // The first true condition wins: dashBoardType 1 gives view balance
                            // even when mBillPayment is 2, mBillPayment 2 gives view bill, and
                            // anything else gives bill payment.
                            MewConstants.dashBoardType == 1 -> replaceFragment(
                                it,
                                getString(R.string.fragmentname_viewbalance)
                            )
                            MewConstants.mBillPayment == 2 -> replaceFragment(
                                it,
                                getString(R.string.fragmentname_viewbill)
                            )
                            else -> replaceFragment(
                                it,
                                getString(R.string.fragmentname_billpayment)
                            )
                        }
                    is FaqsFragment -> replaceFragment(it, getString(R.string.fragmentname_faqs))
                    is StoreLocaterFragment -> {

                        // Resets the shared location-screen index to 0 before the store locator
                        // opens.
                        ApplicationClass.mCurrentLocationScreen = 0
                        replaceFragment(it, getString(R.string.fragmentname_storelocator))
                    }

                    is TransactionHistoryFragment -> replaceFragment(
                        it,
                        getString(R.string.fragmentname_viewtransactionhistory)
                    )
                    is BillPaymentStepOneFragment -> replaceFragment(
                        it,
                        getString(R.string.fragmentname_payothers)
                    )
                    is PayOthersStepTwoFragment -> replaceFragment(
                        it,
                        getString(R.string.fragmentname_payothers)
                    )
                    is PayOthersStepThreeFragment -> replaceFragment(
                        it,
                        getString(R.string.fragmentname_payothers)
                    )
                    is PayOthersPrepaidFragment -> replaceFragment(
                        it,
                        getString(R.string.fragmentname_payothers)
                    )
                    is BillPaymentStepTwoFragment ->
                        when {
                            // mBillPayment picks the step-two title: 1 gives pay others, 2 view
                            // bill, 3 Baladiya charges, 4 bill summary, and other values bill
                            // payment.
                            MewConstants.mBillPayment == 1 -> replaceFragment(
                                it,
                                getString(R.string.fragmentname_payothers)
                            )
                            MewConstants.mBillPayment == 2 -> replaceFragment(
                                it,
                                getString(R.string.fragmentname_viewbill)
                            )
                            MewConstants.mBillPayment == 3 -> replaceFragment(
                                it,
                                getString(R.string.fragmentname_baladiyacharges)
                            )

                            MewConstants.mBillPayment == 4 -> replaceFragment(
                                it,
                                getString(R.string.fragmentname_billsummary)
                            )

                            else -> replaceFragment(it, getString(R.string.fragmentname_billpayment))
                        }
                    is BaldiyaFragment -> replaceFragment(
                        it,
                        getString(R.string.fragmentname_baladiyacharges)
                    )
                    is BillPaymentMethodFragment ->
                        when {
                            // Values 1 and 2 both title the method screen recharge; other values
                            // give bill payment.
                            MewConstants.mBillPayment == 1 -> replaceFragment(
                                it,
                                getString(R.string.fragmentname_recharge)
                            )
                            MewConstants.mBillPayment == 2 -> replaceFragment(
                                it,
                                getString(R.string.fragmentname_recharge)
                            )
                            else -> replaceFragment(it, getString(R.string.fragmentname_billpayment))
                        }
                    is AutoPayFragment -> replaceFragment(
                        it,
                        getString(R.string.fragmentname_autopay)
                    )
                    is ServicesFragment -> replaceFragment(
                        it,
                        getString(R.string.fragmentname_services)
                    )
                    is PayOthersFragment -> replaceFragment(
                        it,
                        getString(R.string.fragmentname_payothers)
                    )
                    is TransactionHistoryPaymentsFragment -> replaceFragment(
                        it,
                        getString(R.string.fragmentname_viewtransactionhistory)
                    )
                    is TransactionHistoryPaymentsPrePaidFragment -> replaceFragment(
                        it,
                        getString(R.string.fragmentname_viewtransactionhistory)
                    )
                    is StoreLocaterDetailFragment -> replaceFragment(
                        it,
                        getString(R.string.fragmentname_locationdetails)
                    )
                    is TariffViewFragment -> replaceFragment(
                        it,
                        getString(R.string.fragmentname_viewtariff)
                    )
                    is TariffCalculatorFragment -> replaceFragment(
                        it,
                        getString(R.string.fragmentname_tariffcalculator)
                    )
                    is FeedbackFragment -> replaceFragment(
                        it,
                        getString(R.string.fragmentname_feedback)
                    )
                    is SettingsNotificationFragment -> replaceFragment(
                        it,
                        getString(R.string.fragmentname_notificationsettings)
                    )
                    is ChangeLanguageFragment -> replaceFragment(
                        it,
                        getString(R.string.fragmentname_changelanguage)
                    )
                    is AboutMewFragment -> replaceFragment(
                        it,
                        getString(R.string.fragmentname_aboutmewapp)
                    )
                    is InstallmentsDetailsFragment -> replaceFragment(
                        it,
                        getString(R.string.fragmentname_installments)
                    )
                    is InstallmentsFragment -> replaceFragment(
                        it,
                        getString(R.string.fragmentname_installments)
                    )

                    is ElectricityConsuptionFragment -> replaceFragment(
                        it, mHomeViewModel.fragmentNamee?.value!!.peekContent()
                    )
                    is WaterConsuptionFragment -> replaceFragment(
                        it, mHomeViewModel.fragmentNamee?.value!!.peekContent()
                    )
                    is MeterReadingEstimateFragment -> replaceFragment(
                        it,
                        getString(R.string.fragmentname_updatemeterreading)
                    )
                    is MeterReadingTakenFragment -> replaceFragment(
                        it,
                        getString(R.string.fragmentname_updatemeterreading)
                    )
                    is RechargeHistoryFragment -> replaceFragment(
                        it,
                        getString(R.string.fragmentname_rechargehistory)
                    )
                    is FinancialStatementFragment -> replaceFragment(
                        it,
                        getString(R.string.fragmentname_financialstatement)
                    )
                    is RechargeReceiptFragment -> replaceFragment(
                        it,
                        getString(R.string.fragmentname_paymentreceipt)
                    )
                    is TopupFragment -> replaceFragment(
                        it,
                        getString(R.string.fragmentname_autotopup)
                    )
                    is BalanceRechargeFragment -> replaceFragment(
                        it,
                        getString(R.string.fragmentname_viewbalance)
                    )
                    is RechargePaymentMethodFragment -> replaceFragment(
                        it,
                        getString(R.string.fragmentname_recharge)
                    )

                    is BaladiyaPrepaidFragment -> replaceFragment(
                        it,
                        getString(R.string.fragmentname_baladiyacharges)
                    )

                    is BaladiyaPaymentStepTwoPrepaidFragment -> replaceFragment(
                        it,
                        getString(R.string.fragmentname_prepaid_summary)
                    )
                    is OtherChargesPrepaidFrag -> replaceFragment(
                        it,
                        getString(R.string.fragmentname_othercharges)
                    )
                    is BaldiyaPostPaidSummaryFragment -> replaceFragment(
                        it,
                        getString(R.string.bill_summary)
                    )

                    is OtherChargesPrepaidSummaryFrag -> replaceFragment(
                        it,
                        getString(R.string.fragmentname_prepaid_summary)
                    )

                    is BaldiyaPrePaidSummaryFragment -> replaceFragment(
                        it,
                        getString(R.string.bill_summary)
                    )

                    is ViewBill -> replaceFragment(
                        it,
                        getString(R.string.fragmentname_bill)
                    )

                    is OtherChargesSummaryFragment -> replaceFragment(

                        it,
                        getString(R.string.fragmentname_prepaid_summary)
                    )

                    is KNetPaymentFrag -> replaceFragment(
                        it,
                        getString(R.string.knet_payment_frag)
                    )

                    is AccountDetails -> replaceFragment(
                        it,
                        getString(R.string.account_details)
                    )

                    is RecentConsumptionFragment -> replaceFragment(
                        it, getString(R.string.recent_consumption)
                    )

                    is PhotoFragment -> replaceFragment(
                        it, ""
                    )

                    is UnderstandBillFragment -> replaceFragment(
                        it, getString(R.string.understand_bill)
                    )

                    is ServicesFragmentViewAccounts ->
                        replaceFragment(
                            it, getString(R.string.services_view)
                        )
                    is FragmentBannerWebview -> {
                        // The banner title is stored once per language; use the one for the selected language
                        val context: Context? = applicationContext
                        // Creates the shared preferences on first use; context!! relies on
                        // applicationContext being non-null.
                        if (LocaleManagerMew.mSharedPreference == null) {
                            LocaleManagerMew.mSharedPreference = PreferenceHelper.defaultPrefs(context!!)
                        }
                        // An unset language counts as English.
                        val selectedLanguage: String =
                            LocaleManagerMew.mSharedPreference!!.get<String>(LocaleManagerMew.SELECTED_LANGUAGE)
                                ?: LocaleManagerMew.mEnglishFlag
                        if (selectedLanguage == LocaleManagerMew.mArabicFlag) {
                            // The Arabic title is required here, since a missing value throws on
                            // !!.
                            bannerText = mSharedPreference!!.get<String>(SharedPrefFlag.bannerNameArabic)!!
                        } else if (selectedLanguage == LocaleManagerMew.mEnglishFlag) {
                            // A missing English banner title leaves bannerText null, so the
                            // title is empty.
                            bannerText = mSharedPreference!!.get<String>(SharedPrefFlag.bannerNameEnglish)
                        }
                        // A language that matches neither flag leaves bannerText at its previous
                        // value, which may come from an earlier banner.
                        if (bannerText != null) {
                            replaceFragment(it, bannerText.toString())
                        } else {
                            replaceFragment(it, "")
                        }
                    }

                }
            }
        }
        // Observing with this activity as owner ties delivery to its lifecycle and removes the
        // observer when the activity is destroyed.
        mHomeViewModel.myData_2.observe(this, observers!!)
    }

    /**
     * Routes the toolbar icons to onClick, which tells them apart by comparing the clicked view
     * with findViewById results.
     */
    fun setOnClickListener() {
        findViewById<RelativeLayout>(R.id.rltv_imgBell).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rltv_imgHeadFone).setOnClickListener(this)
        findViewById<MewCustomImageView>(R.id.rltv_imgMenu).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rltv_imgFeedback).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rltv_imgSettings).setOnClickListener(this)
        findViewById<ImageView>(R.id.profile_image).setOnClickListener(this)
        store_searchView?.setOnClickListener(this)

    }

    /**
     * Bundle variant of replaceFragment. It sets the arguments, returns to an existing back-stack
     * entry named after the fragment's class, or else commits a replace into fragment_main, and
     * then sets toolbar and icon state. Unlike the variant without a bundle, it treats
     * HomePostpaidPublicFragment and MewCamera2BasicFragment as ordinary screens and does not set
     * the sign-out click listener.
     */
    fun replaceFragment(
        fragment: Fragment,
        fragmentNamee: String,
        bundleDataToSend: Bundle
    ) {
        fragment.arguments = bundleDataToSend
        val backStateName = fragment.javaClass.name
        // Pops down to the newest entry with this class name and keeps that entry. In this class
        // only transaction history screens use the class name as back-stack name, so for other
        // screens this finds nothing and returns false.
        val fragmentPopped = supportFragmentManager.popBackStackImmediate(backStateName, 0)
        if (!fragmentPopped) { //fragment not in back stack, create it.
            // Transaction history screens are tagged with their class name so onBackPressed can
            // recognise them, and committing one adds the back-stack listener.
            if (fragment is TransactionHistoryFragment || fragment is TransactionHistoryPaymentsFragment) {
                supportFragmentManager
                    .beginTransaction()
                    .replace(findViewById<FrameLayout>(R.id.fragment_main).id, fragment, backStateName)
                    .addToBackStack(backStateName)
                    .commit()
                supportFragmentManager.addOnBackStackChangedListener(this)
            } else {
                // Both branches commit the same replace, so isAdded does not change the outcome.
                // commit is asynchronous, so the toolbar changes below are made before the new
                // fragment is attached.
                if (fragment.isAdded) {
                    supportFragmentManager
                        .beginTransaction()
                        .replace(findViewById<FrameLayout>(R.id.fragment_main).id, fragment, fragmentNamee)
                        .addToBackStack(fragmentNamee)
                        .commit()

                } else {
                    supportFragmentManager
                        .beginTransaction()
                        .replace(findViewById<FrameLayout>(R.id.fragment_main).id, fragment, fragmentNamee)
                        .addToBackStack(fragmentNamee)
                        .commit()

                }
            }
        }
        // Home screens show the primary toolbar with profile image and title, and switch the menu
        // icon to ic_menu_white.
        if (fragment is HomePostpaidFragment || fragment is HomePrepaidFragment) {
                    toolbar?.visibility = View.VISIBLE
                    findViewById<Toolbar>(R.id.my_toolbar_secondary).visibility = View.INVISIBLE
                    mHomeSelected = true
                    findViewById<MewCustomImageView>(R.id.rltv_imgMenu).setImageResource(R.drawable.ic_menu_white)

            val profileImage = toolbar?.findViewById<ImageView>(R.id.profile_image)
            profileImage?.visibility = View.VISIBLE
            val fragName = toolbar?.findViewById<NormalText>(R.id.txtFragmentNamePrimary)
            fragName?.text = fragmentNamee
        } else {
            // Every other screen clears mHomeSelected and gets the home icon, so the menu button
            // returns to home from there.
            mHomeSelected = false
            // Receipt and bill screens hide both toolbars.
            if (fragment is RechargeReceiptFragment || fragment is ViewBill) {
                toolbar?.visibility = View.GONE
                toolbarSecondary?.visibility = View.GONE
                findViewById<Toolbar>(R.id.my_toolbar_secondary).findViewById<LinearLayout>(R.id.recharge_reciept_container).visibility =
                    View.GONE
            } else {
                toolbar?.visibility = View.INVISIBLE
                toolbarSecondary?.visibility = View.VISIBLE
                findViewById<Toolbar>(R.id.my_toolbar_secondary).findViewById<LinearLayout>(R.id.recharge_reciept_container).visibility =
                    View.GONE
            }
            findViewById<MewCustomImageView>(R.id.rltv_imgMenu).setImageResource(R.drawable.ic_mew_home_white)
        }
        // FAQ shows the primary toolbar with a mixed-case title and no profile image, overriding
        // the branch above; other screens get an all-caps title.
        if (fragment is FaqsFragment) {
            toolbar?.visibility = View.VISIBLE
            findViewById<Toolbar>(R.id.my_toolbar_secondary).visibility = View.GONE
            val fragName = toolbar?.findViewById<NormalText>(R.id.txtFragmentNamePrimary)
            fragName?.text = fragmentNamee
            toolbar?.findViewById<NormalText>(R.id.txtFragmentNamePrimary)?.setAllCaps(false)
            val profileImage = toolbar?.findViewById<ImageView>(R.id.profile_image)
            profileImage?.visibility = View.GONE
        } else {
            val fragName = toolbar?.findViewById<NormalText>(R.id.txtFragmentNamePrimary)
            fragName?.setAllCaps(true)
        }

        val elevationBottomShadow = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 6f,
            resources.displayMetrics
        )
        // Search and consumption graph run with both toolbars hidden.
        if (fragment is SearchFragment || fragment is ConsumptionGraphFragment) {
            toolbar?.visibility = View.GONE
            toolbarSecondary?.visibility = View.GONE
        }

        // Cleared for every screen but SearchFragment; the menu click sets it again after opening
        // services.
        isServicsFrag = fragment is SearchFragment
        // Profile gets a flat secondary toolbar with the sign-out text; other screens get the 6dp
        // shadow and no sign-out.
        if (fragment is ProfileFragment) {

            ViewCompat.setElevation(toolbarSecondary, 0f)
            toolbarSecondary.findViewById<LightText>(R.id.txtSignOut).visibility = View.VISIBLE
        } else {

            ViewCompat.setElevation(toolbarSecondary, elevationBottomShadow)
            toolbarSecondary.findViewById<LightText>(R.id.txtSignOut).visibility = View.GONE
        }
        // Store-locator screens and services show the search icon on the secondary toolbar, and
        // every other screen hides it.
        if (fragment is StoreLocaterFragment || fragment is StoreLocaterSearchFragment || fragment is StoreLocaterNearbyFragment ||
            fragment is StoreLocaterFavoriteFragment || fragment is StoreLocaterBranchFragment || fragment is ServicesFragment
        ) {
            toolbar?.visibility = View.INVISIBLE
            toolbarSecondary?.visibility = View.VISIBLE
            store_searchView?.visibility = View.VISIBLE
        } else {
            store_searchView?.visibility = View.GONE
        }
        // Store-locator search then hides both toolbars again.
        if (fragment is StoreLocaterSearchFragment) {
            toolbarSecondary?.visibility = View.GONE
            toolbar?.visibility = View.GONE
        }
        // onBackPressed reads this text back, so it must match the titles it compares against.
        findViewById<TextView>(R.id.txtFragmentName).text = fragmentNamee
    }

    // Copies the stored login language into the current user language entry.
    private fun updateLanguage() {
        // Runs on sign-out just before logoutApiCall.
        val oldLang = PreferenceHelper[mSharedPreference!!, SharedPrefFlag.loginLanguage, ""]
        PreferenceHelper.set(
            mSharedPreference!!,
            "MEW_CURRENT_USER_LANGUAGE",
            oldLang
        )

    }

    /**
     * Shows a TransactionHistoryFragment under the given tag without a back-stack entry. An
     * existing fragment with that tag is placed again and must be a TransactionHistoryFragment, or
     * the cast throws; otherwise a new one is added and committed at once with commitNow.
     */
    fun replaceUpperFrag(fragmentTag: String) {
        val frag = supportFragmentManager.findFragmentByTag(fragmentTag)
        frag?.let {
            supportFragmentManager
                .beginTransaction()
                .replace(findViewById<FrameLayout>(R.id.fragment_main).id, it as TransactionHistoryFragment, fragmentTag)
                .commit()
        } ?: let {
            supportFragmentManager
                .beginTransaction()
                .add(
                    findViewById<FrameLayout>(R.id.fragment_main).id,
                    TransactionHistoryFragment() as Fragment,
                    fragmentTag
                )
                .commitNow()
        }
    }

    /**
     * Main navigation entry. It returns to a back-stack entry named after the fragment's class if
     * there is one, or else commits a replace into fragment_main, tagged and back-stacked under
     * the title. It then sets toolbar, icon and sign-out state. A null title gives a null tag, so
     * onBackPressed later reads a null tag for that screen.
     */
    fun replaceFragment(fragment: Fragment, fragmentNamee: String?) {

        Log.d(MewConstants.mewLogs, "REPLACE FRAGMENT (NO BUNDLE)")
        val backStateName = fragment.javaClass.name

        if (!supportFragmentManager.popBackStackImmediate(backStateName, 0)) {
            // fragment not in back stack, create it.
            if (fragment is TransactionHistoryFragment || fragment is TransactionHistoryPaymentsFragment) {

                val fragmentTransaction = supportFragmentManager.beginTransaction()
                fragmentTransaction.replace(
                        findViewById<FrameLayout>(R.id.fragment_main).id,
                        fragment,
                        backStateName
                )
                fragmentTransaction.addToBackStack(backStateName).commit()
                supportFragmentManager.addOnBackStackChangedListener(this)
            } else {
                // As in the bundle variant, both branches commit the same replace.
                if (fragment.isAdded) {
                    val fragmentTransaction = supportFragmentManager.beginTransaction()
                    fragmentTransaction.replace(
                            findViewById<FrameLayout>(R.id.fragment_main).id, fragment,
                            fragmentNamee
                    )
                    fragmentTransaction.addToBackStack(fragmentNamee).commit()
                } else {
                    val fragmentTransaction = supportFragmentManager.beginTransaction()
                    fragmentTransaction.replace(
                            findViewById<FrameLayout>(R.id.fragment_main).id, fragment,
                            fragmentNamee
                    )
                    fragmentTransaction.addToBackStack(fragmentNamee).commit()
                }
            }
        }

        // 6dp shadow for the secondary toolbar, converted with this activity's display metrics.
        val elevationPx = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                6F,
                resources.displayMetrics
        )

        // All three home kinds, including the public one, count as home here.
        if (fragment is HomePostpaidFragment || fragment is HomePrepaidFragment || fragment is HomePostpaidPublicFragment) {

            toolbar.visibility = View.VISIBLE
            this.findViewById<Toolbar>(R.id.my_toolbar_secondary).visibility = View.INVISIBLE
            mHomeSelected = true
            findViewById<MewCustomImageView>(R.id.rltv_imgMenu).setImageResource(R.drawable.ic_menu_white)

            toolbar.findViewById<ImageView>(R.id.profile_image).visibility = View.VISIBLE
            toolbar.findViewById<NormalText>(R.id.txtFragmentNamePrimary).text = fragmentNamee

        } else {
            mHomeSelected = false
            toolbar.visibility = View.INVISIBLE
            this.findViewById<Toolbar>(R.id.my_toolbar_secondary).visibility = View.VISIBLE

            // Receipt, bill and camera screens take the full height, with both toolbars hidden.
            if (fragment is RechargeReceiptFragment || fragment is ViewBill || fragment is MewCamera2BasicFragment) {

                toolbar.visibility = View.GONE
                toolbarSecondary.visibility = View.GONE
                this.findViewById<Toolbar>(R.id.my_toolbar_secondary).findViewById<LinearLayout>(R.id.recharge_reciept_container).visibility = View.GONE

            } else {

                toolbar.visibility = View.INVISIBLE
                toolbarSecondary.visibility = View.VISIBLE
                this.findViewById<Toolbar>(R.id.my_toolbar_secondary).findViewById<LinearLayout>(R.id.recharge_reciept_container).visibility = View.GONE
            }

            findViewById<MewCustomImageView>(R.id.rltv_imgMenu).setImageResource(R.drawable.ic_mew_home_white)
        }

        if (fragment is FaqsFragment) {

            toolbar.visibility = View.VISIBLE
            this.findViewById<Toolbar>(R.id.my_toolbar_secondary).visibility = View.GONE
            toolbar.findViewById<NormalText>(R.id.txtFragmentNamePrimary).text = fragmentNamee
            toolbar.findViewById<NormalText>(R.id.txtFragmentNamePrimary).isAllCaps = false
            toolbar.findViewById<ImageView>(R.id.profile_image).visibility = View.GONE

        } else {
            toolbar.findViewById<NormalText>(R.id.txtFragmentNamePrimary).isAllCaps = true
        }

        if (fragment is SearchFragment || fragment is ConsumptionGraphFragment) {

            toolbar.visibility = View.GONE
            toolbarSecondary.visibility = View.GONE
        }
        isServicsFrag = fragment is SearchFragment

        if (fragment is ProfileFragment) {

            ViewCompat.setElevation(this.toolbarSecondary, 0f)
            toolbarSecondary.findViewById<LightText>(R.id.txtSignOut).visibility = View.VISIBLE
        } else {
            ViewCompat.setElevation(this.toolbarSecondary, elevationPx)

            toolbarSecondary.findViewById<LightText>(R.id.txtSignOut).visibility = View.GONE

        }


        // Store-locator pages and services show the search icon; any other screen hides it.
        if (fragment is StoreLocaterFragment) {

            toolbar.visibility = View.INVISIBLE
            toolbarSecondary.visibility = View.VISIBLE
            store_searchView?.visibility = View.VISIBLE

        } else {

            if (fragment is StoreLocaterSearchFragment ||
                    fragment is StoreLocaterNearbyFragment ||
                    fragment is StoreLocaterFavoriteFragment ||
                    fragment is StoreLocaterBranchFragment) {

                toolbar.visibility = View.INVISIBLE
                toolbarSecondary.visibility = View.VISIBLE
                store_searchView?.visibility = View.VISIBLE

            } else if (fragment is ServicesFragment) {

                toolbar.visibility = View.INVISIBLE
                toolbarSecondary.visibility = View.VISIBLE
                store_searchView?.visibility = View.VISIBLE

            } else {

                store_searchView?.visibility = View.GONE
            }
        }

        if (fragment is StoreLocaterSearchFragment) {

            toolbarSecondary.visibility = View.GONE
            toolbar.visibility = View.GONE
        }

        // The sign-out listener is set again on every call; a tap saves the login language and
        // starts the logout request.
        toolbarSecondary.findViewById<LightText>(R.id.txtSignOut).setOnClickListener {

            updateLanguage()
            logoutApiCall()

        }
        findViewById<TextView>(R.id.txtFragmentName).text = fragmentNamee

    }


    /**
     * Divides by the system display density and truncates: with density 3.0, getDp(30) returns 10,
     * and getDp(31) also returns 10.
     */
    fun getDp(dp: Int): Int {

        val metrics = Resources.getSystem().displayMetrics
        var px = (dp / metrics.density).toInt()
        return px
    }



    private var feedbackValue: String? = ""

    var currentApiVersion = 0
    var isCameraOpen: Boolean = false

    /**
     * Compares the clicked view with each known view in turn. Most navigation icons first queue
     * pops of all but the bottom back-stack entry, so four entries give three pops and the new
     * screen sits directly above the first one. With no entries, the loop does not run.
     */
    override fun onClick(v: View?) {

        if (v == findViewById<ImageView>(R.id.profile_image)) {
            val fm = supportFragmentManager
            for (x in 0 until fm.backStackEntryCount - 1) {
                fm.popBackStack()
            }
            replaceFragment(ProfileFragment(), getString(R.string.fragmentname_profile))

        } else if (v == findViewById<RelativeLayout>(R.id.rltv_imgBell)) {
            val fm = supportFragmentManager
            for (i in 0 until fm.backStackEntryCount - 1) {
                fm.popBackStack()
            }
            replaceFragment(NotificationFragment(), getString(R.string.fragmentname_notification))

        } else if (v == findViewById<RelativeLayout>(R.id.rltv_imgHeadFone)) {
            val fm = supportFragmentManager
            for (i in 0 until fm.backStackEntryCount - 1) {
                fm.popBackStack()
            }
            replaceFragment(MewSupportFragment(), getString(R.string.fragmentname_support))

        } else if (v == findViewById<MewCustomImageView>(R.id.rltv_imgMenu)) {
            val fm = supportFragmentManager
            for (i in 0 until fm.backStackEntryCount - 1) {
                fm.popBackStack()
            }
            // From home the menu button opens services; from anywhere else it returns to the home
            // that matches the account. dashBoardType 2 with user type 2 gives the public postpaid
            // home, dashBoardType 2 otherwise gives the postpaid home, and any other dashboard
            // type gives the prepaid home.
            if (!mServicesSelected && mHomeSelected) {
                replaceFragment(ServicesFragment(), getString(R.string.fragmentname_services))
                mServicesSelected = true
                mHomeSelected = false
                isServicsFrag = true
                findViewById<MewCustomImageView>(R.id.rltv_imgMenu).setImageResource(R.drawable.ic_mew_home_white)
            } else {

                if (MewConstants.dashBoardType == 2) {
                        // Throws if mCurrentUserType is null or not numeric.
                        when (MewConstants.mCurrentUserType!!.toInt()) {
                            2 -> {
                                findViewById<MewCustomImageView>(R.id.rltv_imgMenu).setImageResource(R.drawable.ic_menu_white)
                                if (homePostPaidPublicFragmentInstance == null) {
                                    homePostPaidPublicFragmentInstance = HomePostpaidPublicFragment()
                                }
                                replaceFragment(homePostPaidPublicFragmentInstance!!, getString(R.string.fragmentname_main))
                                mServicesSelected = false
                                mHomeSelected = true
                                isServicsFrag = false

                            }
                            else -> {
                                findViewById<MewCustomImageView>(R.id.rltv_imgMenu).setImageResource(R.drawable.ic_menu_white)
                                if (homePostPaidFragmentInstance == null) {
                                    homePostPaidFragmentInstance = HomePostpaidFragment()
                                }
                                replaceFragment(homePostPaidFragmentInstance!!, getString(R.string.fragmentname_main))
                                mServicesSelected = false
                                isServicsFrag = false
                                mHomeSelected = true
                            }
                        }
                } else {
                    findViewById<MewCustomImageView>(R.id.rltv_imgMenu).setImageResource(R.drawable.ic_menu_white)
                    if (homePrePaidFragmentInstance == null) {
                        homePrePaidFragmentInstance = HomePrepaidFragment()
                    }
                    replaceFragment(homePrePaidFragmentInstance!!, getString(R.string.fragmentname_main))
                    mServicesSelected = false
                    isServicsFrag = false
                    mHomeSelected = true
                }
            }

        } else if (v == findViewById<RelativeLayout>(R.id.rltv_imgFeedback)) {
            val fm = supportFragmentManager
            for (i in 0 until fm.backStackEntryCount - 1) {
                fm.popBackStack()
            }
            // Feedback opens as the expanded sliding panel rather than as a fragment, and back
            // collapses it.
            val mLayout = findViewById<SlidingUpPanelLayout>(R.id.bottomSlidingPanel)
            mLayout.panelState = SlidingUpPanelLayout.PanelState.EXPANDED


        } else if (v == findViewById<RelativeLayout>(R.id.rltv_imgSettings)) {
            val fm = supportFragmentManager
            for (i in 0 until fm.backStackEntryCount - 1) {
                fm.popBackStack()
            }
            replaceFragment(SettingsFragment(), getString(R.string.fragmentname_settings))
        } else if (v == findViewById<ImageView>(R.id.imgFeedbackHappy)) {
            val fm = supportFragmentManager
            for (i in 0 until fm.backStackEntryCount - 1) {
                fm.popBackStack()
            }
            // Feedback is sent only with an active connection; otherwise the no-internet dialog is
            // shown. Happy sends 1, neutral 2 and unhappy 3.
            var connected = false
            val connec = this@MainActivity
                .getSystemService(Context.CONNECTIVITY_SERVICE)
            if (connec is ConnectivityManager) {
                val netInfo = connec.activeNetworkInfo
                if (netInfo != null && netInfo.isConnected) {
                    connected = true
                }
            }
            if(connected){
                submitAppFeedback("1")
            }else{
                showNotifyUserDialog(MewConstants.noInternet,"",
                    getString(R.string.btn_ok),this@MainActivity)
            }
        } else if (v == findViewById<ImageView>(R.id.imgFeedbackNeutral)) {
            // Unlike the happy face, neutral and unhappy leave the back stack as it is.
            var connected = false
            val connec = this@MainActivity
                .getSystemService(Context.CONNECTIVITY_SERVICE)
            if (connec is ConnectivityManager) {
                val netInfo = connec.activeNetworkInfo
                if (netInfo != null && netInfo.isConnected) {
                    connected = true
                }
            }
            if(connected ){
                submitAppFeedback("2")
            }else{
                showNotifyUserDialog(MewConstants.noInternet,"",
                    getString(R.string.btn_ok),this@MainActivity)
            }
        } else if (v == findViewById<ImageView>(R.id.imgFeedbackUnHappy)) {
            var connected = false
            val connec = this@MainActivity
                .getSystemService(Context.CONNECTIVITY_SERVICE)
            if (connec is ConnectivityManager) {
                val netInfo = connec.activeNetworkInfo
                if (netInfo != null && netInfo.isConnected) {
                    connected = true
                }
            }
            if(connected ){ submitAppFeedback("3")
            }else{
                showNotifyUserDialog(MewConstants.noInternet,"",
                    getString(R.string.btn_ok),this@MainActivity)
            }
        }  else if (v == store_searchView) {
            // After services, when isServicsFrag is true, the search icon opens general search;
            // elsewhere it opens store-locator search.
            if (isServicsFrag) {
                replaceFragment(SearchFragment(), getString(R.string.fragmentname_search))
            } else {
                replaceFragment(StoreLocaterSearchFragment(), getString(R.string.fragmentname_store_locator_search))
            }

        }


    }


    fun showMewRatingDialog() {
        val builder = AlertDialog.Builder(this)
        val inflater = layoutInflater
        builder.setView(inflater.inflate(R.layout.dialog__mew_rating, null))
        val dialog = builder.create()
        dialog.show()
        dialog.setCancelable(true)

    }

    /**
     * Returning true makes menu_main appear on the action bar set in init.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)

        return true
    }

    /**
     * The search item toggles FAQ search when FAQ is current and opens SearchFragment otherwise;
     * the result of super is returned in both cases.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item != null && item.itemId == R.id.action_search) {
            val fragment = supportFragmentManager
                .findFragmentById(R.id.fragment_main)
            if (fragment is FaqsFragment) {
                // Toggle the FAQ search: shown -> hidden, hidden or unset -> shown
                if (faqsFragmentViewModel.showSearchFaq.value == true)
                    faqsFragmentViewModel.showSearchFaq.value = false
                else
                    faqsFragmentViewModel.showSearchFaq.value = true

            } else {
                // Hides the primary toolbar first; replaceFragment also hides both toolbars for
                // SearchFragment.
                toolbar.visibility = View.GONE
                replaceFragment(SearchFragment(), getString(R.string.fragmentname_search))

            }
        }

        return super.onOptionsItemSelected(item)
    }


    /**
     * Builds MainActivityViewModel through its factory so it receives the injected repository,
     * then hands it the Application and creates the FAQ view model.
     */
    fun initMainViewModel() {
        val factory = MainViewModelFactory(mainRespository)
        mainViewModel = ViewModelProviders.of(this, factory).get(
            MainActivityViewModel::class.java
        )
        mainViewModel.initViewModel(application)

        MewConstants.mCurrentUserCA

        initFaqViewModel()

    }


    fun initFaqViewModel() {
        (application as ApplicationClass).applicationComponent.inject(this)
        val factory = FaqsViewModelFactory(faqsRepository)
        faqsFragmentViewModel =
            ViewModelProviders.of(this, factory).get(FaqsFragmentViewModel::class.java)


    }

    /**
     * Loading is hidden for every event, even one already handled, and only content returned by
     * getContentIfNotHandled is acted on. Codes 993, 995 and 996 end the session, and any other
     * code shows its description.
     */
    fun observerFeedbackApiError() {
        mainViewModel.feedbackOverallResponseErrorResponse.observe(
            this,
            object : Observer<MewLiveEventEvent<ErrorResponse>> {
                override fun onChanged(event: MewLiveEventEvent<ErrorResponse>?) {
                    hideLoading()
                    event?.getContentIfNotHandled()?.let {
                        if((it != null && it.responseCode == 993) || (it != null && it.responseCode == 995) || (it != null && it.responseCode == 996))
                        {
                            this@MainActivity.logoutUserSession(this@MainActivity)

                        }else{
                            this@MainActivity.showNotifyUserDialog(it?.responseDesc, "", getString(
                                R.string.btn_ok
                            ),this@MainActivity)
                        }
                    }


                }
            })

    }



    /**
     * Code 200 shows the server message, which must be present or !! throws. Codes 993 to 996 end
     * the session. Anything else, including a null response, shows responseDesc.
     */
    public fun observerFeedbackApiResponse() {
        mainViewModel.feedbackOverallResponse.observe(this, object : Observer<FeedbackOverallResponse> {
            override fun onChanged(t: FeedbackOverallResponse?) {
                hideLoading()
                if (t?.responseCode == 200) {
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

    /**
     * Shows loading until one of the feedback observers hides it; the value must be numeric, since
     * parseInt throws NumberFormatException for text such as "a".
     */
    public fun submitAppFeedback(feedbackValue: String) {
        showLoading()
        var feedback: Int = Integer.parseInt(feedbackValue)
        mainViewModel.submitAppFeedback(FeedbackBody(feedback))
    }


    /**
     * Reuses the app-update dialog layout as a one-button message. The dialog cannot be cancelled,
     * so the OK button is the way out. It collapses the feedback panel and, if the user has been
     * logged out, clears user data and starts a fresh login task. Nothing is shown while the
     * activity is finishing.
     */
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
                        findViewById<SlidingUpPanelLayout>(R.id.bottomSlidingPanel).panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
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
            b.setCancelable(false)
        }
    }

    /**
     * Same one-button layout for logout messages, but cancelable and without collapsing the
     * feedback panel; dismissing it with back skips the login redirect.
     */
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

        // Forwards results to the fragment currently shown in fragment_main, so fragments that
        // started activities receive the result here.
        val fragment: Fragment? = supportFragmentManager.findFragmentById(R.id.fragment_main)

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


    /**
     * Sends the logout request only with an active connection. Its observers are registered on
     * each call, before loading starts. Stored profile JSON, when present, is parsed into
     * loginProfileData. At login level 4 the request carries an empty account value; otherwise it
     * carries mCurrentUserCA, or an empty value when that is null.
     */
    public fun logoutApiCall() {

        val connectivityManager =
            this.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

        var isConnected = connectivityManager?.activeNetworkInfo?.isConnected

        if (isConnected == true) {

            observerLogoutSuccessResponse()
            observeLogoutErrorResponse()
            showLoading()

            var loginProfileDataResponse: ProfileUserResponse? = null

            val loginProfileJsonResponse: String? =
                mSharedPreference!!.getString(SharedPrefFlag.loginUserProfileDataKey, null)

            if (!loginProfileJsonResponse.isNullOrEmpty()) {

                if (loginProfileJsonResponse.isNullOrEmpty()) {
                    // dummy profile data when nothing is stored
                    loginProfileDataResponse = ProfileUserResponse(
                        Data("", "", "", "", listOf(), UserPrivateDetails(listOf(), listOf())),
                        400,
                        "No Profile Data",
                        "en"
                    )
                } else {
                    // Gson throws JsonSyntaxException if the stored text is not valid JSON.
                    loginProfileDataResponse = Gson().fromJson(loginProfileJsonResponse, ProfileUserResponse::class.java)
                }
                this.loginProfileData = loginProfileDataResponse
            }

            if (LoginLevel.loginLevel == 4) {
                mainViewModel.logoutUserSessionAPI(LogoutRequestBody(""))
            } else {
                mainViewModel.logoutUserSessionAPI(LogoutRequestBody(MewConstants.mCurrentUserCA ?: ""))
            }
        } else {
            showNotifyUserDialog(MewConstants.noInternet, "", getString(R.string.btn_ok), this)
        }

    }

    /**
     * Success ends the session: it marks the user logged out, stores isLogout, resets shared state
     * and starts LoginActivity in a fresh task, so back cannot return here.
     */
    fun observerLogoutSuccessResponse() {
        mainViewModel.logoutResponseSuccess
            .observe(this, object : Observer<MewLiveEventEvent<LogoutResponse>> {
                override fun onChanged(t: MewLiveEventEvent<LogoutResponse>?) {

                    t?.getContentIfNotHandled()?.let {
                        hideLoading()

                        setUserLoggedOut(true)
                        forceLogout = false
                        PreferenceHelper.set(
                            mSharedPreference!!,
                            SharedPrefFlag.isLogout, true
                        )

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

    /**
     * Resets process-wide state after logout. clearAllTables is wrapped in doAsync because Room
     * rejects it on the main thread. The field resets below run at once, so they can finish before
     * the database is empty.
     */
    private fun clearConstants() {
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
        // Selection indices go back to 0, the parent and child selections to -1, and
        // defaultDashboardCall to true.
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
        // activity starts without restoring fragments into fragment_main.
        outState.clear()
    }



    /** Observe logout failure response */
    fun observeLogoutErrorResponse() {
        // Failure ends the session the same way as success, except that the isLogout preference is
        // not written.
        mainViewModel.logoutResponseFailure.observe(this, Observer {
            it?.getContentIfNotHandled()?.let {
                hideLoading()
                hideLoading()
                setUserLoggedOut(true)
                forceLogout = false
                clearConstants()
                clearUserDataPref()
                startActivity(Intent(this, LoginActivity::class.java).setFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        })
    }

    fun getNotificationCountAPI() {
        // The answer arrives through observeNotificationCountResponse or
        // observeNotificationCountError.
        mainViewModel.getNotificationCount(NotificationGetRequest(""))
    }

    fun observeNotificationCountResponse() {
        // Replaces the local count with the server's unread count; a response without data or
        // count throws on !!.
        mainViewModel.notificationCountResponse?.observe(this, Observer {
            it?.getContentIfNotHandled()?.let {
                notificationCount = it.data?.unreadNotificationCount!!
                showNotificationBadge(it.data?.unreadNotificationCount!!)
            }
        })
    }

    /* Hide the badge when the count request fails. */
    fun observeNotificationCountError() {
        mainViewModel.notificationCountError?.observe(this, Observer {
            showNotificationBadge(0)
        })
    }

    /**
     * Hides the badge while the notification-screen flag is set or the count is 0; otherwise it
     * shows the number, so 7 appears as "7".
     */
    fun showNotificationBadge(count: Int) {
        if (myNotificationFragPopedUp) {
            clearNotificationBadge()
        } else {
            if (count != 0) {
                txtNotificationCount.visibility = View.VISIBLE
                txtNotificationCount.text = "" + count
            } else {
                txtNotificationCount.visibility = View.GONE
            }
        }
    }

    fun clearNotificationBadge() {
        txtNotificationCount.visibility = View.GONE
    }

    override fun onConnected(p0: Bundle?) {
    }

    override fun onConnectionSuspended(p0: Int) {
    }

    override fun onConnectionFailed(p0: ConnectionResult) {
    }

    /**
     * activity_main is also the layout from which the synthetic view references in this class,
     * such as txtFragmentName, are resolved.
     */
    override fun setLayout(): Int {
        return R.layout.activity_main
    }

    override fun onStartScreen() {}

    override fun stopScreen() {}
}
