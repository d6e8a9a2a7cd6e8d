/*
 * Drives the postpaid home dashboard for public accounts: dashboard responses from the
 * activity-scoped HomeFragmentViewModel become account rows and popup maps in
 * BalanceChargesDashboard, and a two-column grid of MenueTilesData tiles. onCreate registers the
 * observers, and onCreateView then either reuses a response the view model already holds or starts
 * a request. A dashboard success chains a consumption lookup (room cache first, network
 * otherwise), a graph request and a profile request, and their observers rebuild the grid through
 * prepareAccountsList. Tile taps reach onItemClick, which opens a screen through HomeViewModel or
 * first opens MewMultiLevelDialogFrag, whose callbacks return here. Shared objects in
 * BalanceChargesDashboard, ApplicationClass and MewConstants carry most of the state, so the order
 * of calls matters.
 */
package com.evterex.mewpay.ui.home

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ExpandableListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.evterex.mewpay.ApplicationClass
import com.evterex.mewpay.R
import com.evterex.mewpay.data.dashboard.DashboardAccountsRequest
import com.evterex.mewpay.data.dashboard.accounts.DashboardAccountsResponse
import com.evterex.mewpay.data.dashboard.balance.BalanceChargesDashboard
import com.evterex.mewpay.data.dashboard.consumption.ConsumptionDashboardRequest
import com.evterex.mewpay.data.dashboard.consumption.ConsumptionDashboardResposne
import com.evterex.mewpay.data.dashboard.consumption.Divisions
import com.evterex.mewpay.data.dashboard.graph.DashboardGraphRequest
import com.evterex.mewpay.data.dashboard.graph.Division
import com.evterex.mewpay.data.notification.NotificationPushRequest
import com.evterex.mewpay.data.profileupdate.Email
import com.evterex.mewpay.data.profileupdate.Mobile
import com.evterex.mewpay.data.profileupdate.ProfileUpdateRequest
import com.evterex.mewpay.data.user.login.LoginResponse
import com.evterex.mewpay.data.user.profile.Data
import com.evterex.mewpay.data.user.profile.Email as ProfileEmail
import com.evterex.mewpay.data.user.profile.Mobile as ProfileMobile
import com.evterex.mewpay.data.user.profile.Profile
import com.evterex.mewpay.data.user.profile.ProfileUserResponse
import com.evterex.mewpay.data.user.profile.UserPrivateDetails
import com.evterex.mewpay.data.user.profile.getprofile.GetProfileRequest
import com.evterex.mewpay.roomdb.asyncUtil.InsertConsumptionDashboardResponse
import com.evterex.mewpay.roomdb.db.MewAppLocalDb
import com.evterex.mewpay.sharedprefdb.PreferenceHelper
import com.evterex.mewpay.sharedprefdb.SharedPrefFlag
import com.evterex.mewpay.ui.BaseFragment
import com.evterex.mewpay.ui.accounts.AccountsData
import com.evterex.mewpay.ui.accounts.AccountsFragment
import com.evterex.mewpay.ui.baldiya.BaldiyaFragment
import com.evterex.mewpay.ui.billpayment.BillPaymentServicesFragment
import com.evterex.mewpay.ui.consumption.ConsumptionGraphFragment
import com.evterex.mewpay.ui.consumption.ElectricityConsuptionFragment
import com.evterex.mewpay.ui.consumption.WaterConsuptionFragment
import com.evterex.mewpay.ui.home.homedialogfrag.MewMultiLevelDialogFrag
import com.evterex.mewpay.ui.home.homedialogfrag.OnDialogFragClickEvents
import com.evterex.mewpay.ui.home.homeexpandableadapter.CustExpListview
import com.evterex.mewpay.ui.home.homeexpandableadapter.CustomModelClassForThreeLevel
import com.evterex.mewpay.ui.home.homeexpandableadapter.RootHomePublicExpandableAdapter
import com.evterex.mewpay.ui.home.viewmodel.HomeFragmentViewModel
import com.evterex.mewpay.ui.home.viewmodel.HomeRepository
import com.evterex.mewpay.ui.home.viewmodel.HomeViewModelFactory
import com.evterex.mewpay.ui.installments.InstallmentsFragment
import com.evterex.mewpay.ui.login.LoginLevel
import com.evterex.mewpay.ui.main.MainActivity
import com.evterex.mewpay.ui.main.OnItemClickListener
import com.evterex.mewpay.ui.main.languageChanged
import com.evterex.mewpay.ui.main.sapLanguage
import com.evterex.mewpay.ui.reading.MeterReadingFragment
import com.evterex.mewpay.ui.recentconsumptiongraph.RecentConsumptionFragment
import com.evterex.mewpay.ui.redirectiontowebview.FragmentBannerWebview
import com.evterex.mewpay.ui.request.TrackRequestFragment
import com.evterex.mewpay.ui.storelocater.StoreLocaterFragment
import com.evterex.mewpay.ui.transactionhistory.TransactionHistoryFragment
import com.evterex.mewpay.utils.LocaleManagerMew
import com.evterex.mewpay.utils.MewConstants
import com.evterex.mewpay.utils.MewLiveEventEvent
import com.evterex.mewpay.widgets.BoldText
import com.evterex.mewpay.widgets.NormalText
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale
import javax.inject.Inject

// Home screen for public postpaid accounts. Holds the screen's shared state: its companion
// flag, its view-model and adapter references, the account and consumption counters.
/**
 * Home screen for postpaid public users: shows the account grid, loads dashboard data and lets the
 * user refresh it by swiping.
 *
 * Home screen fragment for postpaid public users; acts as its own item-click listener, so menu
 * taps from the adapter are handled here.
 *
 * Dashboard screen for public postpaid accounts; it also takes the callbacks from the
 * account-selection dialog, so menu navigation and account switching meet in one place.
 *
 * Handles account selection from two list contexts; onRecyclerItemClicked picks which one, 0 for
 * the shared dashboard selection and anything else for this fragment's inner fields.
 *
 * Home screen for postpaid accounts. It reacts to the dashboard, meter, graph and consumption
 * responses from the view model and fills the menu tiles.
 */
class HomePostpaidPublicFragment : BaseFragment(), OnItemClickListener, AccountItemSelcted,
    OnDialogFragClickEvents {

    /**
     * Set by initHomeMenu, which prepareAccountsList calls at its end. Each rebuild replaces it
     * with a fresh adapter over the same menuTitles list. Because it is lateinit, any use before
     * the first grid build throws UninitializedPropertyAccessException.
     */
    lateinit var homePostPaidAdapter: HomePostpaidItemAdapterNew
    var dialogRv: ExpandableListView? = null
    /**
     * Created the first time a select-account dialog opens and reused after that, so later dialogs
     * from both showSelectAccountPopup overloads receive the same list view instance.
     */
    lateinit var dialogRvChild: CustExpListview
    /**
     * Index of the last tapped menu item, compared against the *Num fields below; 0 is kept for
     * "no menu item tapped" and means the dialog only switches the account.
     *
     * Selects which set of selection fields the click handlers write; 0 means the shared dashboard
     * selection.
     */
    var onRecyclerItemClicked = 0
    /**
     * Handed to HomePostpaidItemAdapterNew in initHomeMenu. A tile tap therefore arrives in this
     * fragment's onItemClick, carrying the tile's index in menuTitles.
     */
    var onItemClickListener: OnItemClickListener = this
    /**
     * Handed to each MewMultiLevelDialogFrag. The dialog's onClickParent, onClickChild and
     * onSelectBtnClicked callbacks run on this fragment and read its current onRecyclerItemClicked
     * value.
     */
    var onDialogFragClickEvents: OnDialogFragClickEvents = this
    /**
     * initMenuIcons appends fourteen drawable ids to this list each time the view is created. The
     * tiles built in prepareGridData carry their own drawable ids.
     */
    val menuIcons = ArrayList<Int>()
/*
    Entries of R.array.menu_titles_postpaidlist:
    0            Bill Payment
    1            Baladiya
    2            Update Meter Reading
    3            View Accounts
    4            Transaction History
    5            Installment Plan
    6            Track Requests
    7            Store Locator
    8            Recent Consumption
*/
    var menuTitles: ArrayList<MenueTilesData> = ArrayList()
    /**
     * Obtained in onCreate through initHomeFragmentDashboardViewModel and scoped to the activity,
     * so its LiveData values survive this fragment's view being recreated. onCreateView relies on
     * that to skip a second dashboard request.
     */
    lateinit var mHomeDashboardViewModel: HomeFragmentViewModel
    /**
     * Scoped to MainActivity and obtained in onCreateView. It carries navigation through
     * replaceNewFragment and holds the showRecentConsumption and showUpdateMeter switches, which
     * decide two optional tiles in prepareGridData. Each dashboard request resets both switches to
     * false, and the meter-reading observer sets them again.
     */
    lateinit var mHomeViewModelVar: HomeViewModel
    /**
     * Assigned by the dashboard success observer, or in onCreateView from the response already
     * held in the view model. Bill payment taps, the two-argument refreshBalanceForAccount and the
     * graph observers read it. They throw UninitializedPropertyAccessException until one dashboard
     * response exists.
     */
    lateinit var dashboardAccountsResponse: DashboardAccountsResponse
    var onAccountItemSelcted: AccountItemSelcted = this
    /**
     * Read from the locale preferences in onCreateView. When no language is stored it falls back
     * to LocaleManagerMew.mEnglishFlag.
     */
    var mCurrentLanguage: String? = ""
    /**
     * Filled from SharedPrefFlag.fcmToken by sendNotificationPushToken with a non-null assertion,
     * so the token must already be stored when the first dashboard success is handled.
     */
    var fcmToken: String = ""
    /**
     * Taken from the "firstCallAllowed" argument in onCreate; getBoolean gives false when the key
     * is absent. The consumption, graph and prepaid-switch paths set it back to false once they
     * have handled a response.
     */
    var doFirstDashBoardCall = false
    /**
     * Parsed from the stored login JSON in onCreateView. It stays null when nothing is stored, and
     * sendNotificationPushToken then sends an empty CA.
     */
    var loginDataConverted: LoginResponse? = null
    /**
     * Holds the stored profile parsed in onCreateView. It stays null when no profile JSON has been
     * saved.
     */
    var loginProfileData: ProfileUserResponse? = null
    /**
     * Set to true in onCreateView when the activity-scoped view model already holds a dashboard
     * response. onCreateView then rebuilds from that response instead of requesting a new one.
     */
    var hasDashboardData = false
    /**
     * Starts at -1, so no account is selected until one is chosen.
     *
     * Stays -1 until a row is picked, and is used as a list index without a range check, so the
     * menu branch of onSelectBtnClicked must run only after a selection has set it.
     *
     * -1 means no inner account has been matched yet.
     */
    var selectedAccountIndex: Int = -1
    /**
     * The consumption counters and the graph counters below all start at 1, not 0.
     *
     * These indexes all start at 1 and are matched in order in onSelectBtnClicked, so while two of
     * them share a value only the first matching branch opens; they must be set to distinct menu
     * positions before a menu tap is handled.
     */
    var electricityConsumptionNum = 1
    /**
     * Example: for user type 2, tapping a fresh water tile at grid position 9 sets
     * fwConsumptionNum to 9 and opens the dialog with 9. showSelectAccountPopup and
     * onSelectBtnClicked then recognise the tap by comparing against this value.
     */
    var fwConsumptionNum = 1
    var dwConsumptionNum = 1
    var pwConsumptionNum = 1
    var swConsumptionNum = 1
    var twConsumptionNum = 1


    /**
     * onItemClick writes the consumption counters only for user type 2. Each graph counter, by
     * contrast, is written with the tapped position before the user type is checked.
     */
    var electricityGraphNum = 1
    var fwConsumptionGraphNum = 1
    var dwConsumptionGraphNum = 1
    var pwConsumptionGraphNum = 1
    var swConsumptionGraphNum = 1
    var twConsumptionGraphNum = 1
    /**
     * These three codes are negative. Tapped positions are indexes into menuTitles and are
     * therefore zero or more, and 0 is the header popup's code. showSelectAccountPopup opens mode
     * 3 for the transaction history and installments codes, and mode 2 for the Baladiya code.
     */
    val transactionHistoryFragNum = -4
    val instalmentFragNum = -2
    val baladiyaFragNum = -3
    var motivationText: String? = null
    /**
     * Set in prepareGridData from the banner name stored for the current language. onItemClick
     * compares a tapped label against it to open FragmentBannerWebview. If the language is neither
     * the Arabic nor the English flag, the previous value is kept.
     */
    var bannerText: String? = null
    /**
     * Written by onClickParent and onClickChild with the bpLevel of the matched row, but only
     * while a menu-driven dialog is open, that is while onRecyclerItemClicked is not 0.
     */
    var accountSelctedPositionLevelInner: Int = 0

    lateinit var customAdapter: RootHomePublicExpandableAdapter
    /**
     * Filled by the inject call in initHomeFragmentDashboardViewModel, which runs before
     * HomeViewModelFactory is built from it.
     */
    @Inject
    lateinit var homeRepository: HomeRepository

    /**
     * Used to read cached consumption responses in makeConsumptionDashboardApiCall and to write
     * new ones in testConsumptionRoomDbApi. Both use the selected row's accountID as the key.
     */
    @Inject
    lateinit var mewAppRoomDb: MewAppLocalDb
    /**
     * Inflated in onCreateView. Observers and click handlers find their views through it, so
     * anything that touches it must run after onCreateView.
     */
    lateinit var homePostpaidView: View
    /**
     * Set by the consumption observer. The graph observers check isInitialized before passing it
     * to testConsumptionRoomDbApi.
     */
    lateinit var consumptionSummaryDashboard: ConsumptionDashboardResposne

    /**
     * Runs at construction, before onCreate, so the first request uses the login level as the
     * level. prepareAccountsList later replaces a level of 0 with headerRequest.flag.
     */
    init {
        BalanceChargesDashboard.accountSelctedPositionLevel = LoginLevel.loginLevel
    }

    companion object {
        /**
         * A companion field, so its value is shared by every instance of this fragment and
         * survives the fragment being recreated.
         *
         * This is held in the companion object, so it is shared by every instance of this fragment
         * and by other classes.
         *
         * Companion state is shared by every instance of this fragment and survives view
         * recreation.
         */
        var doProfileCallOnDataChanged = false
    }

    override fun onPause() {

        BalanceChargesDashboard.listCivilIds = BalanceChargesDashboard.listCivilIds
        super.onPause()
    }

    /**
     * Inflates the home layout and wires the grid layout manager, the language, the header card
     * that opens the account popup, and the swipe-to-refresh handler. It parses the stored login
     * and profile JSON. It then either reuses the dashboard response the activity-scoped view
     * model holds or requests a new one, which needs a connection. onCreate has already registered
     * the observers, so a request started here is handled by them.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        homePostpaidView = inflater.inflate(R.layout.fragment_home, container, false)
        var activity = getActivity()

        // Appends fourteen drawable ids to menuIcons each time the view is created.
        initMenuIcons()

        fragmentManager!!.addOnBackStackChangedListener(object :
            FragmentManager.OnBackStackChangedListener {
            override fun onBackStackChanged() {
            }
        })

        // Two columns, so tiles fill rows in pairs. For example, eleven tiles take six rows, and
        // the last row holds one tile.
        homePostpaidView.findViewById<RecyclerView>(R.id.rv_home).layoutManager =
            GridLayoutManager(
                activity!!,
                2
            )

        val mLocaleManager = LocaleManagerMew
        val mContext = activity!!
        // LocaleManagerMew keeps its own preference reference. It is filled here when empty, so
        // the non-null assertion on the next read holds.
        if(mLocaleManager.mSharedPreference == null){
            mLocaleManager.mSharedPreference = PreferenceHelper.defaultPrefs(mContext)
        }

        // The elvis operator falls back to the English flag when no language has been stored.
        mCurrentLanguage = PreferenceHelper.get<String>(mLocaleManager.mSharedPreference!!,mLocaleManager.SELECTED_LANGUAGE) ?: mLocaleManager.mEnglishFlag

        // The cast to MainActivity throws ClassCastException if another activity hosts this
        // fragment. Scoping to the activity lets this HomeViewModel outlive the fragment's view.
        mHomeViewModelVar = ViewModelProviders.of(activity as MainActivity).get(HomeViewModel::class.java)

        // A header tap opens the popup with onRecyclerItemClicked set to 0. The selection then
        // changes the shared dashboard account rather than serving a menu item.
        homePostpaidView.findViewById<CardView>(R.id.headerCardView).setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                val loginLevelValue = LoginLevel.loginLevel
                // At login level 3 a header tap does nothing.
                if( loginLevelValue != 3){
                    showSelectAccountPopup()
                }
            }
        })

        // All three values are read through a non-null assertion on the preference object. Each
        // value may still be null if its key was never written.
        val loginData: String? = PreferenceHelper.get<String>(mSharedPreference!!, SharedPrefFlag.loginUserDataKey)
        val loginUserProfileData: String? = PreferenceHelper.get<String>(mSharedPreference!!, SharedPrefFlag.loginUserProfileDataKey)
        // identifierMobile is later forced non-null for the first request and for each swipe, so a
        // missing identifier throws at those points.
        val identifierMobile:String? = PreferenceHelper.get<String>(mSharedPreference!!, SharedPrefFlag.identifierKey)

        // Empty or missing login JSON leaves loginDataConverted null; Gson is not asked to parse
        // an empty string.
        if(!loginData.isNullOrEmpty()){
            loginDataConverted = Gson().fromJson<LoginResponse>(
                loginData,
                LoginResponse::class.java
            )
        }

        // Stored profile JSON is parsed into loginProfileData only when it is present; otherwise
        // the field stays null.
        if(!loginUserProfileData.isNullOrEmpty()){
            this.loginProfileData = if (loginUserProfileData.isNullOrEmpty()) {
                val profile = emptyList<Profile>()
                val email = emptyList<ProfileEmail>()
                val mobile = emptyList<ProfileMobile>()
                ProfileUserResponse(
                    Data(
                        listProfile = profile,
                        bpStatus = "",
                        lastLogin = "",
                        bpName = "",
                        lang = "",
                        userPrivateDetails = UserPrivateDetails(
                            email,
                            mobile
                        )
                    ),
                    400,
                    responseDesc = "No Profile Data",
                    sessionLang = "en"
                )
            } else {
                Gson().fromJson<ProfileUserResponse>(
                    loginUserProfileData,
                    ProfileUserResponse::class.java
                )
            }
        }

        // Any value already in the activity-scoped LiveData marks data as present. The peeked
        // content itself is not used here.
        mHomeDashboardViewModel.dashBoardSuccessResponse?.value?.let {
            it.peekContent()
            hasDashboardData = true
        }

        if(!hasDashboardData){
            // Connectivity comes from ConnectivityManager.activeNetworkInfo. A missing service or
            // a null network counts as offline, because the safe calls yield null, which is not
            // equal to true.
            if((context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.activeNetworkInfo?.isConnected == true){
                // Example: on first creation, with nothing in the view model and a connection,
                // makeDashboardApiCall runs. Without a connection, a no-internet dialog appears
                // and no request is sent.
                makeDashboardApiCall(identifierMobile!!)
            }else{
                showNotifyUserDialog(MewConstants.noInternet,"",getString(R.string.btn_ok),
                    this, true)
            }
        }else{
            mHomeDashboardViewModel.dashBoardSuccessResponse?.value
                ?.let{
                    // The held response is reused as it is, so returning to this screen rebuilds
                    // the grid without a network call. The non-null assertion throws if the event
                    // wraps a null response.
                    this.dashboardAccountsResponse = it.peekContent()!!
                    this.prepareAccountsList(dashboardAccountsResponse)
                    // While the default call flag is still set, row 0 becomes the selected account
                    // and its related rows are collected.
                    if(BalanceChargesDashboard.defaultDashboardCall){
                        this.initDefaultAccountCivilList(0)
                    }
                }
        }

        homePostpaidView.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_home).setColorSchemeResources(R.color.colorAccent)
        // A pull requests the dashboard again for the currently selected account. The success,
        // failure or stopScreen handlers stop the spinner.
        homePostpaidView.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_home).setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh() {
                callDashboardApiForSwipe(identifierMobile!!)
            }

        })

        return homePostpaidView
    }

    /**
     * Builds a one-account dashboard request for a pull-to-refresh. The account is the row at
     * accountSelctedPosition, or the first globally selected account when accountListSelected is
     * empty. refreshBalanceAccountIDS empties that list, so a pull while such a refresh is pending
     * takes the fallback. When offline, a no-internet dialog is shown instead.
     */
    private fun callDashboardApiForSwipe(identifierMobile:String){
        if((context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.activeNetworkInfo?.isConnected == true){

            val accountId = ArrayList<String>()
            if (BalanceChargesDashboard.accountListSelected.isNullOrEmpty())
                accountId.add(BalanceChargesDashboard.globallSelectedAccount[0].accountID)
            else
                accountId.add(BalanceChargesDashboard.accountListSelected[BalanceChargesDashboard.accountSelctedPosition].accountID)

            // The level sent is accountSelctedPositionLevel, which onClickParent and onClickChild
            // update when the header popup picks a row.
            val request = DashboardAccountsRequest (
                accountId,
                2,
                identifierFlag  =BalanceChargesDashboard.accountSelctedPositionLevel
            )

            // Both optional tiles stay hidden until the meter-reading observer receives fresh
            // switches for the new response.
            mHomeViewModelVar.showRecentConsumption = false
            mHomeViewModelVar.showUpdateMeter = false

            // The result arrives through the dashBoardSuccessResponse or dashBoardFailureResponse
            // observers registered in onCreate.
            mHomeDashboardViewModel.getDashboardData(
                request
            )


        }else{
            // Offline, no request is made, and the current grid and account lists stay as they
            // are.
            showNotifyUserDialog(MewConstants.noInternet,"",getString(R.string.btn_ok),
                this, true)
        }

    }

    /**
     * Creates a new adapter over the current menuTitles list and attaches it, so the grid shows
     * whatever prepareGridData built last. prepareAccountsList calls this at its end, which
     * replaces the adapter on each rebuild.
     */
    fun initHomeMenu() {
        val context: Context = context!!
        homePostPaidAdapter = HomePostpaidItemAdapterNew(context, menuTitles, onItemClickListener)
        homePostpaidView.findViewById<RecyclerView>(R.id.rv_home).adapter = homePostPaidAdapter
    }
    /**
     * Initialises the activity-scoped view model and registers the dashboard observers once per
     * fragment instance, with the fragment as lifecycle owner. onCreateView reads the view model,
     * so it must be ready before the view is created.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the observer registrations below, which dereference
        // mHomeDashboardViewModel.
        initHomeFragmentDashboardViewModel()
        if (arguments != null) {
            // If the key is missing from the arguments, getBoolean gives false.
            doFirstDashBoardCall = arguments!!.getBoolean("firstCallAllowed")
        }
        observeDashboardFailureResponse()
        observeDashboardSuccessResponse()
    }
    /**
     * Appends fourteen drawable ids in a fixed order.
     */
    fun initMenuIcons() {
        menuIcons.add(R.drawable.ic_bill_payment)
        menuIcons.add(R.drawable.ic_baldaya)
        menuIcons.add(R.drawable.ic_track_requests)
        menuIcons.add(R.drawable.ic_installments)
        menuIcons.add(R.drawable.ic_mew_app_64)
        menuIcons.add(R.drawable.ic_mew_app_electricity_new)
        menuIcons.add(R.drawable.ic_viewtransaction_arrows)
        menuIcons.add(R.drawable.ic_water_consumption_tile)
        menuIcons.add(R.drawable.ic_mew_water_consuption_graph)
        menuIcons.add(R.drawable.map2)
        menuIcons.add(R.drawable.ic_mew_view_tarrif_new)
        menuIcons.add(R.drawable.ic_mew_calculate_tarrif_new)
        menuIcons.add(R.drawable.ic_icon_accounts)
        menuIcons.add(R.drawable.ic_tips)

    }

    // Opens the screen for the tapped menu entry; for user type 2 the selected account's
    // bp level decides whether an account has to be picked first.
    override fun onItemClick(postition: Int) {


        // Dispatch is by the tile's label, not its position, because the set and order of tiles
        // change with the account and the returned divisions. Labels are compared with string
        // resources in the current locale. A label that matches no branch, for example one built
        // under another locale, leaves the tap without effect.
        val menueLabel = menuTitles.get(postition).menueLabel

        // Bill payment passes the next due date from the latest dashboard response, or an empty
        // string when that date is null.
        if (menueLabel == context!!.resources.getStringArray(R.array.menu_titles_postpaidlist)[0]) {
            val bundle = Bundle()
            bundle.putString(MewConstants.nextDueDate, dashboardAccountsResponse.data.balanceAndCharges.consumptionNextDue ?: "")
            mHomeViewModelVar.replaceNewFragment(
                BillPaymentServicesFragment(), "Bill Payment",
                bundle
            )

        } else if (menueLabel == context!!.resources.getStringArray(R.array.menu_titles_postpaidlist)[1]) {

            // For user type 2, the bpLevel of globallSelectedAccount[0] decides the flow. Level 1
            // opens the account dialog, level 2 sends the accounts related to it, and any other
            // value sends that account alone. The level is a string parsed with toInt, which
            // throws for non-numeric text.
            if (MewConstants.mCurrentUserType!!.toInt() == 2) {


                if (BalanceChargesDashboard.globallSelectedAccount.get(0).bpLevel != null && BalanceChargesDashboard.globallSelectedAccount.get(
                        0
                    ).bpLevel!!.toInt() == 1
                ) {

                    showSelectAccountPopup(baladiyaFragNum)
                } else if (BalanceChargesDashboard.globallSelectedAccount.get(0).bpLevel != null && BalanceChargesDashboard.globallSelectedAccount.get(
                        0
                    ).bpLevel!!.toInt() == 2
                ) {
                    // Both shared lists are emptied before refilling, so the previous screen's
                    // selection is not carried into this one.
                    BalanceChargesDashboard.listCivilIds.clear()
                    BalanceChargesDashboard.mCurrentSelectedAccount.clear()

                    // below loop for , if bload parent user has selected , til we should send the accounts releted their to this->.
                    for (data in BalanceChargesDashboard.accountListSelected) {
                        // Example: if globallSelectedAccount[0] has accountID "P" and two rows
                        // carry ccaRelated "P", both rows are added. listCivilIds then holds their
                        // two accountIDs, not the CA_ID of "P" itself.
                        if (data.ccaRelated.equals(BalanceChargesDashboard.globallSelectedAccount.get(0).accountID)) {
                            BalanceChargesDashboard.mCurrentSelectedAccount.add(data)
                            BalanceChargesDashboard.listCivilIds.add(data.accountID)
                        }
                    }

                    mHomeViewModelVar.replaceNewFragment(
                        BaldiyaFragment(),
                        "Baladiya"
                    )

                } else {
                    // Levels other than 1 and 2, including a null level, send the globally
                    // selected account by itself.
                    BalanceChargesDashboard.listCivilIds.clear()
                    BalanceChargesDashboard.mCurrentSelectedAccount.clear()

                    BalanceChargesDashboard.mCurrentSelectedAccount.add(
                        BalanceChargesDashboard.globallSelectedAccount.get(0)
                    )
                    BalanceChargesDashboard.listCivilIds.add(
                        BalanceChargesDashboard.globallSelectedAccount.get(
                            0
                        ).accountID
                    )
                    mHomeViewModelVar.replaceNewFragment(
                        BaldiyaFragment(),
                        "Baladiya"
                    )

                }

            } else {
                // Other user types open Baladiya directly. listCivilIds and
                // mCurrentSelectedAccount are left as an earlier step set them.
                mHomeViewModelVar.replaceNewFragment(
                    BaldiyaFragment(),
                    "Baladiya"
                )
            }

            // 2
        } else if (menueLabel == context!!.resources.getStringArray(R.array.menu_titles_postpaidlist)[2]) {

            // Meter reading opens without preparing any account list.
            mHomeViewModelVar.replaceNewFragment(
                MeterReadingFragment(),
                "UPDATE METER READING"
            )

        } else if (menueLabel == context!!.resources.getStringArray(R.array.menu_titles_postpaidlist)[5]) {

            // Installments differ from Baladiya. Levels 1 and 2 both open the dialog with
            // instalmentFragNum, level 3 sends the globally selected account, and a null or other
            // level leaves the tap without effect.
            if (MewConstants.mCurrentUserType!!.toInt() == 2) {


                if (BalanceChargesDashboard.globallSelectedAccount.get(0).bpLevel != null && BalanceChargesDashboard.globallSelectedAccount.get(
                        0
                    ).bpLevel!!.toInt() == 1
                ) {

                    showSelectAccountPopup(instalmentFragNum)
                } else if (BalanceChargesDashboard.globallSelectedAccount.get(0).bpLevel != null && BalanceChargesDashboard.globallSelectedAccount.get(
                        0
                    ).bpLevel!!.toInt() == 2
                ) {

                    showSelectAccountPopup(instalmentFragNum)
                } else if (BalanceChargesDashboard.globallSelectedAccount.get(0).bpLevel != null && BalanceChargesDashboard.globallSelectedAccount.get(
                        0
                    ).bpLevel!!.toInt() == 3
                ) {
                    // Only listCivilIds is rebuilt here; mCurrentSelectedAccount keeps its earlier
                    // contents.
                    BalanceChargesDashboard.listCivilIds.clear()
                    BalanceChargesDashboard.listCivilIds.add(
                        BalanceChargesDashboard.globallSelectedAccount.get(
                            0
                        ).accountID
                    )
                    mHomeViewModelVar.replaceNewFragment(
                        InstallmentsFragment(),
                        "Installments"
                    )
                }

            } else {
                mHomeViewModelVar.replaceNewFragment(
                    InstallmentsFragment(),
                    "Installments"
                )
            }

        } else if (menueLabel == context!!.getString(R.string.fragmentname_electricity_consumption)) {

            // The tapped position is recorded before the level check. At level 1,
            // onSelectBtnClicked can then match the dialog result to this tile.
            if (MewConstants.mCurrentUserType!!.toInt() == 2) {
                electricityConsumptionNum = postition

                if (BalanceChargesDashboard.globallSelectedAccount.get(0).bpLevel != null && BalanceChargesDashboard.globallSelectedAccount.get(
                        0
                    ).bpLevel!!.toInt() == 1
                ) {

                    showSelectAccountPopup(electricityConsumptionNum)
                } else if (BalanceChargesDashboard.globallSelectedAccount.get(0).bpLevel != null && BalanceChargesDashboard.globallSelectedAccount.get(
                        0
                    ).bpLevel!!.toInt() == 2
                ) {
                    BalanceChargesDashboard.listCivilIds.clear()
                    BalanceChargesDashboard.mCurrentSelectedAccount.clear()

                    // below loop for , if bload parent user has selected , til we should send the accounts releted their to this->.
                    for (data in BalanceChargesDashboard.accountListSelected) {
                        if (data.ccaRelated.equals(BalanceChargesDashboard.globallSelectedAccount.get(0).accountID)) {
                            BalanceChargesDashboard.mCurrentSelectedAccount.add(data)
                            BalanceChargesDashboard.listCivilIds.add(data.accountID)
                        }
                    }

                    // The division code goes into the bundle under dynamicDashboardMaping. The
                    // fragment title is the localised label in upper case.
                    val bundle = Bundle()
                    bundle.putString(
                        MewConstants.dynamicDashboardMaping,
                        "EL"
                    )
                    mHomeViewModelVar.replaceNewFragment(
                        ElectricityConsuptionFragment(),
                        getString(R.string.fragmentname_electricity_consumption).toUpperCase(),
                        bundle
                    )

                } else {
                    // Same as the Baladiya fallback: the globally selected account is sent by
                    // itself.
                    BalanceChargesDashboard.listCivilIds.clear()
                    BalanceChargesDashboard.mCurrentSelectedAccount.clear()

                    BalanceChargesDashboard.mCurrentSelectedAccount.add(
                        BalanceChargesDashboard.globallSelectedAccount.get(
                            0
                        )
                    )
                    BalanceChargesDashboard.listCivilIds.add(
                        BalanceChargesDashboard.globallSelectedAccount.get(
                            0
                        ).accountID
                    )
                    val bundle = Bundle()
                    bundle.putString(
                        MewConstants.dynamicDashboardMaping,
                        "EL"
                    )
                    mHomeViewModelVar.replaceNewFragment(
                        ElectricityConsuptionFragment(),
                        getString(R.string.fragmentname_electricity_consumption).toUpperCase(),
                        bundle
                    )

                }

            } else {

                // Other user types skip the account lists and open the screen directly with the
                // same bundle.
                val bundle = Bundle()
                bundle.putString(
                    MewConstants.dynamicDashboardMaping,
                    "EL"
                )
                mHomeViewModelVar.replaceNewFragment(
                    ElectricityConsuptionFragment(),
                    getString(R.string.fragmentname_electricity_consumption).toUpperCase(),
                    bundle
                )
            }

        } else if (menueLabel == context!!.getString(R.string.fresh_water)) {

            if (MewConstants.mCurrentUserType!!.toInt() == 2) {
                // Same recording step for fresh water. onSelectBtnClicked later uses the recorded
                // value as an index into menuTitles to read the unit again.
                fwConsumptionNum = postition

                if (BalanceChargesDashboard.globallSelectedAccount.get(0).bpLevel != null && BalanceChargesDashboard.globallSelectedAccount.get(
                        0
                    ).bpLevel!!.toInt() == 1
                ) {

                    showSelectAccountPopup(fwConsumptionNum)
                } else if (BalanceChargesDashboard.globallSelectedAccount.get(0).bpLevel != null && BalanceChargesDashboard.globallSelectedAccount.get(
                        0
                    ).bpLevel!!.toInt() == 2
                ) {
                    BalanceChargesDashboard.listCivilIds.clear()
                    BalanceChargesDashboard.mCurrentSelectedAccount.clear()

                    // below loop for , if bload parent user has selected , til we should send the accounts releted their to this->.
                    for (data in BalanceChargesDashboard.accountListSelected) {
                        if (data.ccaRelated.equals(BalanceChargesDashboard.globallSelectedAccount.get(0).accountID)) {
                            BalanceChargesDashboard.mCurrentSelectedAccount.add(data)
                            BalanceChargesDashboard.listCivilIds.add(data.accountID)
                        }
                    }

                    val bundle = Bundle()
                    bundle.putString(
                        MewConstants.dynamicDashboardMaping,
                        "FW"
                    )
                    // The unit is the second space-separated word of the tile text, which
                    // prepareGridData builds as amount, space, unit. For a text "125 X" the unit
                    // is "X". A tile text without a space makes index 1 throw
                    // IndexOutOfBoundsException, and a unit containing spaces keeps only its first
                    // word.
                    bundle.putString("unit", menuTitles.get(postition).menueTextAmount.split(" ")[1])
                    mHomeViewModelVar.replaceNewFragment(
                        WaterConsuptionFragment(),
                        getString(R.string.fresh_water).toUpperCase(),
                        bundle
                    )

                } else {
                    BalanceChargesDashboard.listCivilIds.clear()
                    BalanceChargesDashboard.mCurrentSelectedAccount.clear()

                    BalanceChargesDashboard.mCurrentSelectedAccount.add(
                        BalanceChargesDashboard.globallSelectedAccount.get(
                            0
                        )
                    )
                    BalanceChargesDashboard.listCivilIds.add(
                        BalanceChargesDashboard.globallSelectedAccount.get(
                            0
                        ).accountID
                    )
                    val bundle = Bundle()
                    bundle.putString(
                        MewConstants.dynamicDashboardMaping,
                        "FW"
                    )
                    bundle.putString("unit", menuTitles.get(postition).menueTextAmount.split(" ")[1])
                    mHomeViewModelVar.replaceNewFragment(
                        WaterConsuptionFragment(),
                        getString(R.string.fresh_water).toUpperCase(),
                        bundle
                    )

                }

            } else {

                val bundle = Bundle()
                bundle.putString(
                    MewConstants.dynamicDashboardMaping,
                    "FW"
                )
                bundle.putString("unit", menuTitles.get(postition).menueTextAmount.split(" ")[1])
                mHomeViewModelVar.replaceNewFragment(
                    WaterConsuptionFragment(),
                    getString(R.string.fresh_water).toUpperCase(),
                    bundle
                )
            }

        } else if (menueLabel == context!!.getString(R.string.distilled_water)) {

            // Distilled water follows the same three-way flow, with the code "DW" and the
            // distilled_water title.
            if (MewConstants.mCurrentUserType!!.toInt() == 2) {
                dwConsumptionNum = postition

                if (BalanceChargesDashboard.globallSelectedAccount.get(0).bpLevel != null && BalanceChargesDashboard.globallSelectedAccount.get(
                        0
                    ).bpLevel!!.toInt() == 1
                ) {

                    showSelectAccountPopup(dwConsumptionNum)
                } else if (BalanceChargesDashboard.globallSelectedAccount.get(0).bpLevel != null && BalanceChargesDashboard.globallSelectedAccount.get(
                        0
                    ).bpLevel!!.toInt() == 2
                ) {
                    BalanceChargesDashboard.listCivilIds.clear()
                    BalanceChargesDashboard.mCurrentSelectedAccount.clear()

                    // below loop for , if bload parent user has selected , til we should send the accounts releted their to this->.
                    for (data in BalanceChargesDashboard.accountListSelected) {
                        if (data.ccaRelated.equals(BalanceChargesDashboard.globallSelectedAccount.get(0).accountID)) {
                            BalanceChargesDashboard.mCurrentSelectedAccount.add(data)
                            BalanceChargesDashboard.listCivilIds.add(data.accountID)
                        }
                    }

                    val bundle = Bundle()
                    bundle.putString(
                        MewConstants.dynamicDashboardMaping,
                        "DW"
                    )
                    bundle.putString("unit", menuTitles.get(postition).menueTextAmount.split(" ")[1])
                    mHomeViewModelVar.replaceNewFragment(
                        WaterConsuptionFragment(),
                        getString(R.string.distilled_water).toUpperCase(),
                        bundle
                    )

                } else {
                    BalanceChargesDashboard.listCivilIds.clear()
                    BalanceChargesDashboard.mCurrentSelectedAccount.clear()

                    BalanceChargesDashboard.mCurrentSelectedAccount.add(
                        BalanceChargesDashboard.globallSelectedAccount.get(
                            0
                        )
                    )
                    BalanceChargesDashboard.listCivilIds.add(
                        BalanceChargesDashboard.globallSelectedAccount.get(
                            0
                        ).accountID
                    )
                    val bundle = Bundle()
                    bundle.putString(
                        MewConstants.dynamicDashboardMaping,
                        "DW"
                    )
                    bundle.putString("unit", menuTitles.get(postition).menueTextAmount.split(" ")[1])
                    mHomeViewModelVar.replaceNewFragment(
                        WaterConsuptionFragment(),
                        getString(R.string.distilled_water).toUpperCase(),
                        bundle
                    )

                }

            } else {

                val bundle = Bundle()
                bundle.putString(
                    MewConstants.dynamicDashboardMaping,
                    "DW"
                )
                bundle.putString("unit", menuTitles.get(postition).menueTextAmount.split(" ")[1])
                mHomeViewModelVar.replaceNewFragment(
                    WaterConsuptionFragment(),
                    getString(R.string.distilled_water).toUpperCase(),
                    bundle
                )
            }

        } else if (menueLabel == context!!.getString(R.string.salt_water_pipe)) {
            // Salt water by pipe uses the code "PW" and the salt_water_pipe title. Its unit is
            // read from the tile text in the same way as for fresh water.
            if (MewConstants.mCurrentUserType!!.toInt() == 2) {
                pwConsumptionNum = postition

                if (BalanceChargesDashboard.globallSelectedAccount.get(0).bpLevel != null && BalanceChargesDashboard.globallSelectedAccount.get(
                        0
                    ).bpLevel!!.toInt() == 1
                ) {

                    showSelectAccountPopup(pwConsumptionNum)
                } else if (BalanceChargesDashboard.globallSelectedAccount.get(0).bpLevel != null && BalanceChargesDashboard.globallSelectedAccount.get(
                        0
                    ).bpLevel!!.toInt() == 2
                ) {
                    BalanceChargesDashboard.listCivilIds.clear()
                    BalanceChargesDashboard.mCurrentSelectedAccount.clear()

                    // below loop for , if bload parent user has selected , til we should send the accounts releted their to this->.
                    for (data in BalanceChargesDashboard.accountListSelected) {
                        if (data.ccaRelated.equals(BalanceChargesDashboard.globallSelectedAccount.get(0).accountID)) {
                            BalanceChargesDashboard.mCurrentSelectedAccount.add(data)
                            BalanceChargesDashboard.listCivilIds.add(data.accountID)
                        }
                    }

                    val bundle = Bundle()
                    bundle.putString(
                        MewConstants.dynamicDashboardMaping,
                        "PW"
                    )
                    bundle.putString("unit", menuTitles.get(postition).menueTextAmount.split(" ")[1])
                    mHomeViewModelVar.replaceNewFragment(
                        WaterConsuptionFragment(),
                        getString(R.string.salt_water_pipe).toUpperCase(),
                        bundle
                    )

                } else {
                    BalanceChargesDashboard.listCivilIds.clear()
                    BalanceChargesDashboard.mCurrentSelectedAccount.clear()

                    BalanceChargesDashboard.mCurrentSelectedAccount.add(
                        BalanceChargesDashboard.globallSelectedAccount.get(
                            0
                        )
                    )
                    BalanceChargesDashboard.listCivilIds.add(
                        BalanceChargesDashboard.globallSelectedAccount.get(
                            0
                        ).accountID
                    )
                    val bundle = Bundle()
                    bundle.putString(
                        MewConstants.dynamicDashboardMaping,
                        "PW"
                    )
                    bundle.putString("unit", menuTitles.get(postition).menueTextAmount.split(" ")[1])
                    mHomeViewModelVar.replaceNewFragment(
                        WaterConsuptionFragment(),
                        getString(R.string.salt_water_pipe).toUpperCase(),
                        bundle
                    )

                }

            } else {

                val bundle = Bundle()
                bundle.putString(
                    MewConstants.dynamicDashboardMaping,
                    "PW"
                )
                bundle.putString("unit", menuTitles.get(postition).menueTextAmount.split(" ")[1])
                mHomeViewModelVar.replaceNewFragment(
                    WaterConsuptionFragment(),
                    getString(R.string.salt_water_pipe).toUpperCase(),
                    bundle
                )
            }

        } else if (menueLabel == context!!.getString(R.string.salt_water_with_meter)) {
            // Salt water with meter uses the code "SW". Its graph tile is matched later in this
            // method by the salt_water_consum_graph label.
            if (MewConstants.mCurrentUserType!!.toInt() == 2) {
                swConsumptionNum = postition

                if (BalanceChargesDashboard.globallSelectedAccount.get(0).bpLevel != null && BalanceChargesDashboard.globallSelectedAccount.get(
                        0
                    ).bpLevel!!.toInt() == 1
                ) {

                    showSelectAccountPopup(swConsumptionNum)
                } else if (BalanceChargesDashboard.globallSelectedAccount.get(0).bpLevel != null && BalanceChargesDashboard.globallSelectedAccount.get(
                        0
                    ).bpLevel!!.toInt() == 2
                ) {
                    BalanceChargesDashboard.listCivilIds.clear()
                    BalanceChargesDashboard.mCurrentSelectedAccount.clear()

                    // below loop for , if bload parent user has selected , til we should send the accounts releted their to this->.
                    for (data in BalanceChargesDashboard.accountListSelected) {
                        if (data.ccaRelated.equals(BalanceChargesDashboard.globallSelectedAccount.get(0).accountID)) {
                            BalanceChargesDashboard.mCurrentSelectedAccount.add(data)
                            BalanceChargesDashboard.listCivilIds.add(data.accountID)
                        }
                    }

                    val bundle = Bundle()
                    bundle.putString(
                        MewConstants.dynamicDashboardMaping,
                        "SW"
                    )
                    bundle.putString("unit", menuTitles.get(postition).menueTextAmount.split(" ")[1])
                    mHomeViewModelVar.replaceNewFragment(
                        WaterConsuptionFragment(),
                        getString(R.string.salt_water_with_meter).toUpperCase(),
                        bundle
                    )

                } else {
                    BalanceChargesDashboard.listCivilIds.clear()
                    BalanceChargesDashboard.mCurrentSelectedAccount.clear()

                    BalanceChargesDashboard.mCurrentSelectedAccount.add(
                        BalanceChargesDashboard.globallSelectedAccount.get(
                            0
                        )
                    )
                    BalanceChargesDashboard.listCivilIds.add(
                        BalanceChargesDashboard.globallSelectedAccount.get(
                            0
                        ).accountID
                    )
                    val bundle = Bundle()
                    bundle.putString(
                        MewConstants.dynamicDashboardMaping,
                        "SW"
                    )
                    bundle.putString("unit", menuTitles.get(postition).menueTextAmount.split(" ")[1])
                    mHomeViewModelVar.replaceNewFragment(
                        WaterConsuptionFragment(),
                        getString(R.string.salt_water_with_meter).toUpperCase(),
                        bundle
                    )

                }

            } else {

                val bundle = Bundle()
                bundle.putString(
                    MewConstants.dynamicDashboardMaping,
                    "SW"
                )
                bundle.putString("unit", menuTitles.get(postition).menueTextAmount.split(" ")[1])
                mHomeViewModelVar.replaceNewFragment(
                    WaterConsuptionFragment(),
                    getString(R.string.salt_water_with_meter).toUpperCase(),
                    bundle
                )
            }

        } else if (menueLabel == context!!.getString(R.string.treated_water)) {
            // Treated water uses the code "TW" and the same flow as the other water divisions.
            if (MewConstants.mCurrentUserType!!.toInt() == 2) {
                twConsumptionNum = postition

                if (BalanceChargesDashboard.globallSelectedAccount.get(0).bpLevel != null && BalanceChargesDashboard.globallSelectedAccount.get(
                        0
                    ).bpLevel!!.toInt() == 1
                ) {

                    showSelectAccountPopup(twConsumptionNum)
                } else if (BalanceChargesDashboard.globallSelectedAccount.get(0).bpLevel != null && BalanceChargesDashboard.globallSelectedAccount.get(
                        0
                    ).bpLevel!!.toInt() == 2
                ) {
                    BalanceChargesDashboard.listCivilIds.clear()
                    BalanceChargesDashboard.mCurrentSelectedAccount.clear()

                    // below loop for , if bload parent user has selected , til we should send the accounts releted their to this->.
                    for (data in BalanceChargesDashboard.accountListSelected) {
                        if (data.ccaRelated.equals(BalanceChargesDashboard.globallSelectedAccount.get(0).accountID)) {
                            BalanceChargesDashboard.mCurrentSelectedAccount.add(data)
                            BalanceChargesDashboard.listCivilIds.add(data.accountID)
                        }
                    }

                    val bundle = Bundle()
                    bundle.putString(
                        MewConstants.dynamicDashboardMaping,
                        "TW"
                    )
                    bundle.putString("unit", menuTitles.get(postition).menueTextAmount.split(" ")[1])
                    mHomeViewModelVar.replaceNewFragment(
                        WaterConsuptionFragment(),
                        getString(R.string.treated_water).toUpperCase(),
                        bundle
                    )

                } else {
                    BalanceChargesDashboard.listCivilIds.clear()
                    BalanceChargesDashboard.mCurrentSelectedAccount.clear()

                    BalanceChargesDashboard.mCurrentSelectedAccount.add(
                        BalanceChargesDashboard.globallSelectedAccount.get(
                            0
                        )
                    )
                    BalanceChargesDashboard.listCivilIds.add(
                        BalanceChargesDashboard.globallSelectedAccount.get(
                            0
                        ).accountID
                    )
                    val bundle = Bundle()
                    bundle.putString(
                        MewConstants.dynamicDashboardMaping,
                        "TW"
                    )
                    bundle.putString("unit", menuTitles.get(postition).menueTextAmount.split(" ")[1])
                    mHomeViewModelVar.replaceNewFragment(
                        WaterConsuptionFragment(),
                        getString(R.string.treated_water).toUpperCase(),
                        bundle
                    )

                }

            } else {

                val bundle = Bundle()
                bundle.putString(
                    MewConstants.dynamicDashboardMaping,
                    "TW"
                )
                bundle.putString("unit", menuTitles.get(postition).menueTextAmount.split(" ")[1])
                mHomeViewModelVar.replaceNewFragment(
                    WaterConsuptionFragment(),
                    getString(R.string.treated_water).toUpperCase(),
                    bundle
                )
            }


            // 4
        } else if (menueLabel == context!!.resources.getStringArray(R.array.menu_titles_postpaidlist)[4]) {

            // Transaction history mirrors installments. Levels 1 and 2 open the dialog with
            // transactionHistoryFragNum, level 3 sends the globally selected account, and other
            // levels do nothing.
            if (MewConstants.mCurrentUserType!!.toInt() == 2) {


                if (BalanceChargesDashboard.globallSelectedAccount.get(0).bpLevel != null && BalanceChargesDashboard.globallSelectedAccount.get(
                        0
                    ).bpLevel!!.toInt() == 1
                ) {

                    showSelectAccountPopup(transactionHistoryFragNum)
                } else if (BalanceChargesDashboard.globallSelectedAccount.get(0).bpLevel != null && BalanceChargesDashboard.globallSelectedAccount.get(
                        0
                    ).bpLevel!!.toInt() == 2
                ) {

                    showSelectAccountPopup(transactionHistoryFragNum)
                } else if (BalanceChargesDashboard.globallSelectedAccount.get(0).bpLevel != null && BalanceChargesDashboard.globallSelectedAccount.get(
                        0
                    ).bpLevel!!.toInt() == 3
                ) {
                    BalanceChargesDashboard.listCivilIds.clear()
                    BalanceChargesDashboard.listCivilIds.add(
                        BalanceChargesDashboard.globallSelectedAccount.get(
                            0
                        ).accountID
                    )
                    // Opened through newInstance with an empty string; the dialog path in
                    // onSelectBtnClicked uses the plain constructor instead.
                    mHomeViewModelVar.replaceNewFragment(
                        TransactionHistoryFragment.newInstance(""),
                        "Transaction History"
                    )

                }

            } else {
                mHomeViewModelVar.replaceNewFragment(
                    TransactionHistoryFragment.newInstance(""),
                    "Transaction History"
                )
            }

        } else if (menueLabel == context!!.getString(R.string.elect_consum_graph)) {

            // Recorded for every user type. Only user type 2 at level 1 goes on to open the dialog
            // with this value.
            electricityGraphNum = postition
            if (MewConstants.mCurrentUserType!!.toInt() == 2) {

                if (BalanceChargesDashboard.globallSelectedAccount.get(0).bpLevel != null && BalanceChargesDashboard.globallSelectedAccount.get(
                        0
                    ).bpLevel!!.toInt() == 1
                ) {

                    showSelectAccountPopup(electricityGraphNum)
                } else if (BalanceChargesDashboard.globallSelectedAccount.get(0).bpLevel != null && BalanceChargesDashboard.globallSelectedAccount.get(
                        0
                    ).bpLevel!!.toInt() == 2
                ) {
                    BalanceChargesDashboard.listCivilIds.clear()
                    BalanceChargesDashboard.mCurrentSelectedAccount.clear()

                    // below loop for , if bload parent user has selected , til we should send the accounts releted their to this->.
                    for (data in BalanceChargesDashboard.accountListSelected) {
                        if (data.ccaRelated.equals(BalanceChargesDashboard.globallSelectedAccount.get(0).accountID)) {
                            BalanceChargesDashboard.mCurrentSelectedAccount.add(data)
                            BalanceChargesDashboard.listCivilIds.add(data.accountID)
                        }
                    }

                    val bundle = Bundle()
                    bundle.putString(
                        MewConstants.dynamicDashboardMaping,
                        "EL"
                    )
                    // Graph screens receive the localised title twice: in the bundle under
                    // "fragment_name", and as the fragment name passed to replaceNewFragment.
                    bundle.putString("fragment_name", context!!.getString(R.string.elect_consum_graph))
                    mHomeViewModelVar.replaceNewFragment(
                        ConsumptionGraphFragment(),
                        context!!.getString(R.string.elect_consum_graph),
                        bundle
                    )

                } else {
                    BalanceChargesDashboard.listCivilIds.clear()
                    BalanceChargesDashboard.mCurrentSelectedAccount.clear()

                    BalanceChargesDashboard.mCurrentSelectedAccount.add(
                        BalanceChargesDashboard.globallSelectedAccount.get(
                            0
                        )
                    )
                    BalanceChargesDashboard.listCivilIds.add(
                        BalanceChargesDashboard.globallSelectedAccount.get(
                            0
                        ).accountID
                    )
                    val bundle = Bundle()
                    bundle.putString(
                        MewConstants.dynamicDashboardMaping,
                        "EL"
                    )
                    bundle.putString("fragment_name", context!!.getString(R.string.elect_consum_graph))
                    mHomeViewModelVar.replaceNewFragment(
                        ConsumptionGraphFragment(),
                        context!!.getString(R.string.elect_consum_graph),
                        bundle
                    )

                }

            } else {

                val bundle = Bundle()
                bundle.putString(
                    MewConstants.dynamicDashboardMaping,
                    "EL"
                )
                bundle.putString("fragment_name", context!!.getString(R.string.elect_consum_graph))
                mHomeViewModelVar.replaceNewFragment(
                    ConsumptionGraphFragment(),
                    context!!.getString(R.string.elect_consum_graph),
                    bundle
                )
            }

        } else if (menueLabel == context!!.getString(R.string.fresh_water_consum_graph)) {

            // Same graph flow for fresh water, with the code "FW".
            fwConsumptionGraphNum = postition
            if (MewConstants.mCurrentUserType!!.toInt() == 2) {

                if (BalanceChargesDashboard.globallSelectedAccount.get(0).bpLevel != null && BalanceChargesDashboard.globallSelectedAccount.get(
                        0
                    ).bpLevel!!.toInt() == 1
                ) {

                    showSelectAccountPopup(fwConsumptionGraphNum)
                } else if (BalanceChargesDashboard.globallSelectedAccount.get(0).bpLevel != null && BalanceChargesDashboard.globallSelectedAccount.get(
                        0
                    ).bpLevel!!.toInt() == 2
                ) {
                    BalanceChargesDashboard.listCivilIds.clear()
                    BalanceChargesDashboard.mCurrentSelectedAccount.clear()

                    // below loop for , if bload parent user has selected , til we should send the accounts releted their to this->.
                    for (data in BalanceChargesDashboard.accountListSelected) {
                        if (data.ccaRelated.equals(BalanceChargesDashboard.globallSelectedAccount.get(0).accountID)) {
                            BalanceChargesDashboard.mCurrentSelectedAccount.add(data)
                            BalanceChargesDashboard.listCivilIds.add(data.accountID)
                        }
                    }

                    val bundle = Bundle()
                    bundle.putString(
                        MewConstants.dynamicDashboardMaping,
                        "FW"
                    )
                    bundle.putString("fragment_name", context!!.getString(R.string.fresh_water_consum_graph))
                    mHomeViewModelVar.replaceNewFragment(
                        ConsumptionGraphFragment(),
                        context!!.getString(R.string.fresh_water_consum_graph),
                        bundle
                    )

                } else {
                    BalanceChargesDashboard.listCivilIds.clear()
                    BalanceChargesDashboard.mCurrentSelectedAccount.clear()

                    BalanceChargesDashboard.mCurrentSelectedAccount.add(
                        BalanceChargesDashboard.globallSelectedAccount.get(
                            0
                        )
                    )
                    BalanceChargesDashboard.listCivilIds.add(
                        BalanceChargesDashboard.globallSelectedAccount.get(
                            0
                        ).accountID
                    )
                    val bundle = Bundle()
                    bundle.putString(
                        MewConstants.dynamicDashboardMaping,
                        "FW"
                    )
                    bundle.putString("fragment_name", context!!.getString(R.string.fresh_water_consum_graph))
                    mHomeViewModelVar.replaceNewFragment(
                        ConsumptionGraphFragment(),
                        context!!.getString(R.string.fresh_water_consum_graph),
                        bundle
                    )

                }

            } else {

                val bundle = Bundle()
                bundle.putString(
                    MewConstants.dynamicDashboardMaping,
                    "FW"
                )
                bundle.putString("fragment_name", context!!.getString(R.string.fresh_water_consum_graph))
                mHomeViewModelVar.replaceNewFragment(
                    ConsumptionGraphFragment(),
                    context!!.getString(R.string.fresh_water_consum_graph),
                    bundle
                )
            }

        } else if (menueLabel == context!!.getString(R.string.dist_water_consum_graph)) {

            // Same graph flow for distilled water, with the code "DW".
            dwConsumptionGraphNum = postition
            if (MewConstants.mCurrentUserType!!.toInt() == 2) {

                if (BalanceChargesDashboard.globallSelectedAccount.get(0).bpLevel != null && BalanceChargesDashboard.globallSelectedAccount.get(
                        0
                    ).bpLevel!!.toInt() == 1
                ) {

                    showSelectAccountPopup(dwConsumptionGraphNum)
                } else if (BalanceChargesDashboard.globallSelectedAccount.get(0).bpLevel != null && BalanceChargesDashboard.globallSelectedAccount.get(
                        0
                    ).bpLevel!!.toInt() == 2
                ) {
                    BalanceChargesDashboard.listCivilIds.clear()
                    BalanceChargesDashboard.mCurrentSelectedAccount.clear()

                    // below loop for , if bload parent user has selected , til we should send the accounts releted their to this->.
                    for (data in BalanceChargesDashboard.accountListSelected) {
                        if (data.ccaRelated.equals(BalanceChargesDashboard.globallSelectedAccount.get(0).accountID)) {
                            BalanceChargesDashboard.mCurrentSelectedAccount.add(data)
                            BalanceChargesDashboard.listCivilIds.add(data.accountID)
                        }
                    }

                    val bundle = Bundle()
                    bundle.putString(
                        MewConstants.dynamicDashboardMaping,
                        "DW"
                    )
                    bundle.putString("fragment_name", context!!.getString(R.string.dist_water_consum_graph))
                    mHomeViewModelVar.replaceNewFragment(
                        ConsumptionGraphFragment(),
                        context!!.getString(R.string.dist_water_consum_graph),
                        bundle
                    )

                } else {
                    BalanceChargesDashboard.listCivilIds.clear()
                    BalanceChargesDashboard.mCurrentSelectedAccount.clear()

                    BalanceChargesDashboard.mCurrentSelectedAccount.add(
                        BalanceChargesDashboard.globallSelectedAccount.get(
                            0
                        )
                    )
                    BalanceChargesDashboard.listCivilIds.add(
                        BalanceChargesDashboard.globallSelectedAccount.get(
                            0
                        ).accountID
                    )
                    val bundle = Bundle()
                    bundle.putString(
                        MewConstants.dynamicDashboardMaping,
                        "DW"
                    )
                    bundle.putString("fragment_name", context!!.getString(R.string.dist_water_consum_graph))
                    mHomeViewModelVar.replaceNewFragment(
                        ConsumptionGraphFragment(),
                        context!!.getString(R.string.dist_water_consum_graph),
                        bundle
                    )

                }

            } else {

                val bundle = Bundle()
                bundle.putString(
                    MewConstants.dynamicDashboardMaping,
                    "DW"
                )
                bundle.putString("fragment_name", context!!.getString(R.string.dist_water_consum_graph))
                mHomeViewModelVar.replaceNewFragment(
                    ConsumptionGraphFragment(),
                    context!!.getString(R.string.dist_water_consum_graph),
                    bundle
                )
            }

        } else if (menueLabel == context!!.getString(R.string.salt_water_pipe_consum_graph)) {

            // Same graph flow for salt water by pipe, with the code "PW".
            pwConsumptionGraphNum = postition
            if (MewConstants.mCurrentUserType!!.toInt() == 2) {

                if (BalanceChargesDashboard.globallSelectedAccount.get(0).bpLevel != null && BalanceChargesDashboard.globallSelectedAccount.get(
                        0
                    ).bpLevel!!.toInt() == 1
                ) {

                    showSelectAccountPopup(pwConsumptionGraphNum)
                } else if (BalanceChargesDashboard.globallSelectedAccount.get(0).bpLevel != null && BalanceChargesDashboard.globallSelectedAccount.get(
                        0
                    ).bpLevel!!.toInt() == 2
                ) {
                    BalanceChargesDashboard.listCivilIds.clear()
                    BalanceChargesDashboard.mCurrentSelectedAccount.clear()

                    // below loop for , if bload parent user has selected , til we should send the accounts releted their to this->.
                    for (data in BalanceChargesDashboard.accountListSelected) {
                        if (data.ccaRelated.equals(BalanceChargesDashboard.globallSelectedAccount.get(0).accountID)) {
                            BalanceChargesDashboard.mCurrentSelectedAccount.add(data)
                            BalanceChargesDashboard.listCivilIds.add(data.accountID)
                        }
                    }

                    val bundle = Bundle()
                    bundle.putString(
                        MewConstants.dynamicDashboardMaping,
                        "PW"
                    )
                    bundle.putString("fragment_name", context!!.getString(R.string.salt_water_pipe_consum_graph))
                    mHomeViewModelVar.replaceNewFragment(
                        ConsumptionGraphFragment(),
                        context!!.getString(R.string.salt_water_pipe_consum_graph),
                        bundle
                    )

                } else {
                    BalanceChargesDashboard.listCivilIds.clear()
                    BalanceChargesDashboard.mCurrentSelectedAccount.clear()

                    BalanceChargesDashboard.mCurrentSelectedAccount.add(
                        BalanceChargesDashboard.globallSelectedAccount.get(
                            0
                        )
                    )
                    BalanceChargesDashboard.listCivilIds.add(
                        BalanceChargesDashboard.globallSelectedAccount.get(
                            0
                        ).accountID
                    )
                    val bundle = Bundle()
                    bundle.putString(
                        MewConstants.dynamicDashboardMaping,
                        "PW"
                    )
                    bundle.putString("fragment_name", context!!.getString(R.string.salt_water_pipe_consum_graph))
                    mHomeViewModelVar.replaceNewFragment(
                        ConsumptionGraphFragment(),
                        context!!.getString(R.string.salt_water_pipe_consum_graph),
                        bundle
                    )

                }

            } else {

                val bundle = Bundle()
                bundle.putString(
                    MewConstants.dynamicDashboardMaping,
                    "PW"
                )
                bundle.putString("fragment_name", context!!.getString(R.string.salt_water_pipe_consum_graph))
                mHomeViewModelVar.replaceNewFragment(
                    ConsumptionGraphFragment(),
                    context!!.getString(R.string.salt_water_pipe_consum_graph),
                    bundle
                )
            }

        } else if (menueLabel == context!!.getString(R.string.salt_water_consum_graph)) {

            // Same graph flow for salt water, with the code "SW".
            swConsumptionGraphNum = postition
            if (MewConstants.mCurrentUserType!!.toInt() == 2) {

                if (BalanceChargesDashboard.globallSelectedAccount.get(0).bpLevel != null && BalanceChargesDashboard.globallSelectedAccount.get(
                        0
                    ).bpLevel!!.toInt() == 1
                ) {

                    showSelectAccountPopup(swConsumptionGraphNum)
                } else if (BalanceChargesDashboard.globallSelectedAccount.get(0).bpLevel != null && BalanceChargesDashboard.globallSelectedAccount.get(
                        0
                    ).bpLevel!!.toInt() == 2
                ) {
                    BalanceChargesDashboard.listCivilIds.clear()
                    BalanceChargesDashboard.mCurrentSelectedAccount.clear()

                    // below loop for , if bload parent user has selected , til we should send the accounts releted their to this->.
                    for (data in BalanceChargesDashboard.accountListSelected) {
                        if (data.ccaRelated.equals(BalanceChargesDashboard.globallSelectedAccount.get(0).accountID)) {
                            BalanceChargesDashboard.mCurrentSelectedAccount.add(data)
                            BalanceChargesDashboard.listCivilIds.add(data.accountID)
                        }
                    }

                    val bundle = Bundle()
                    bundle.putString(
                        MewConstants.dynamicDashboardMaping,
                        "SW"
                    )
                    bundle.putString("fragment_name", context!!.getString(R.string.salt_water_consum_graph))
                    mHomeViewModelVar.replaceNewFragment(
                        ConsumptionGraphFragment(),
                        context!!.getString(R.string.salt_water_consum_graph),
                        bundle
                    )

                } else {
                    BalanceChargesDashboard.listCivilIds.clear()
                    BalanceChargesDashboard.mCurrentSelectedAccount.clear()

                    BalanceChargesDashboard.mCurrentSelectedAccount.add(
                        BalanceChargesDashboard.globallSelectedAccount.get(
                            0
                        )
                    )
                    BalanceChargesDashboard.listCivilIds.add(
                        BalanceChargesDashboard.globallSelectedAccount.get(
                            0
                        ).accountID
                    )
                    val bundle = Bundle()
                    bundle.putString(
                        MewConstants.dynamicDashboardMaping,
                        "SW"
                    )
                    bundle.putString("fragment_name", context!!.getString(R.string.salt_water_consum_graph))
                    mHomeViewModelVar.replaceNewFragment(
                        ConsumptionGraphFragment(),
                        context!!.getString(R.string.salt_water_consum_graph),
                        bundle
                    )

                }

            } else {

                val bundle = Bundle()
                bundle.putString(
                    MewConstants.dynamicDashboardMaping,
                    "SW"
                )
                bundle.putString("fragment_name", context!!.getString(R.string.salt_water_consum_graph))
                mHomeViewModelVar.replaceNewFragment(
                    ConsumptionGraphFragment(),
                    context!!.getString(R.string.salt_water_consum_graph),
                    bundle
                )
            }

        } else if (menueLabel == context!!.getString(R.string.salt_water_meter_consum_graph)) {
            // This entry opens no screen.

        } else if (menueLabel == context!!.getString(R.string.treated_water_consum_graph)) {

            // Same graph flow for treated water, with the code "TW".
            twConsumptionGraphNum = postition
            if (MewConstants.mCurrentUserType!!.toInt() == 2) {

                if (BalanceChargesDashboard.globallSelectedAccount.get(0).bpLevel != null && BalanceChargesDashboard.globallSelectedAccount.get(
                        0
                    ).bpLevel!!.toInt() == 1
                ) {

                    showSelectAccountPopup(twConsumptionGraphNum)
                } else if (BalanceChargesDashboard.globallSelectedAccount.get(0).bpLevel != null && BalanceChargesDashboard.globallSelectedAccount.get(
                        0
                    ).bpLevel!!.toInt() == 2
                ) {
                    BalanceChargesDashboard.listCivilIds.clear()
                    BalanceChargesDashboard.mCurrentSelectedAccount.clear()

                    // below loop for , if bload parent user has selected , til we should send the accounts releted their to this->.
                    for (data in BalanceChargesDashboard.accountListSelected) {
                        if (data.ccaRelated.equals(BalanceChargesDashboard.globallSelectedAccount.get(0).accountID)) {
                            BalanceChargesDashboard.mCurrentSelectedAccount.add(data)
                            BalanceChargesDashboard.listCivilIds.add(data.accountID)
                        }
                    }

                    val bundle = Bundle()
                    bundle.putString(
                        MewConstants.dynamicDashboardMaping,
                        "TW"
                    )

                    bundle.putString("fragment_name", context!!.getString(R.string.treated_water_consum_graph))
                    mHomeViewModelVar.replaceNewFragment(
                        ConsumptionGraphFragment(),
                        context!!.getString(R.string.treated_water_consum_graph),
                        bundle
                    )

                } else {
                    BalanceChargesDashboard.listCivilIds.clear()
                    BalanceChargesDashboard.mCurrentSelectedAccount.clear()

                    BalanceChargesDashboard.mCurrentSelectedAccount.add(
                        BalanceChargesDashboard.globallSelectedAccount.get(
                            0
                        )
                    )
                    BalanceChargesDashboard.listCivilIds.add(
                        BalanceChargesDashboard.globallSelectedAccount.get(
                            0
                        ).accountID
                    )
                    val bundle = Bundle()
                    bundle.putString(
                        MewConstants.dynamicDashboardMaping,
                        "TW"
                    )
                    bundle.putString("fragment_name", context!!.getString(R.string.treated_water_consum_graph))
                    mHomeViewModelVar.replaceNewFragment(
                        ConsumptionGraphFragment(),
                        context!!.getString(R.string.treated_water_consum_graph),
                        bundle
                    )

                }

            } else {

                val bundle = Bundle()
                bundle.putString(
                    MewConstants.dynamicDashboardMaping,
                    "TW"
                )
                bundle.putString("fragment_name", context!!.getString(R.string.treated_water_consum_graph))
                mHomeViewModelVar.replaceNewFragment(
                    ConsumptionGraphFragment(),
                    context!!.getString(R.string.treated_water_consum_graph),
                    bundle
                )
            }

        } else if (menueLabel == context!!.resources.getStringArray(R.array.menu_titles_postpaidlist)[7]) {

            // Store locator, view accounts, recent consumption and track requests open without any
            // account preparation.
            mHomeViewModelVar.replaceNewFragment(StoreLocaterFragment(), "Store Locator")

        } else if (menueLabel == context!!.resources.getStringArray(R.array.menu_titles_postpaidlist)[3]) {


            // The View Accounts tile exists only while the selected row is at level 1 or 2, as
            // prepareGridData decides.
            mHomeViewModelVar.replaceNewFragment(AccountsFragment(), "View Accounts")

        } else if (menueLabel == context!!.resources.getStringArray(R.array.menu_titles_postpaidlist)[8]) {

            // This tile is present only while showRecentConsumption is true.
            mHomeViewModelVar.replaceNewFragment(
                RecentConsumptionFragment(),
                "Recent Consumption"
            )

        } else if (menueLabel == context!!.resources.getStringArray(R.array.menu_titles_postpaidlist)[6]) {

            mHomeViewModelVar.replaceNewFragment(TrackRequestFragment(), "TRACK REQUEST")

        } else if (menueLabel == bannerText) {

            // The banner title also serves as the fragment name given to replaceNewFragment.
            mHomeViewModelVar.replaceNewFragment(FragmentBannerWebview(), bannerText.toString())
        }


    }

    /*
   Builds the postpaid home menu tiles, one tile per consumption division, plus the optional banner tile
    */
    fun prepareGridData(listDivisions: List<Divisions>) {
        // Tiles are built in a fixed order: bill payment, Baladiya, optional meter reading,
        // optional accounts, transactions, installments, track requests, store locator and
        // optional recent consumption. Next comes a consumption tile plus graph tile per division,
        // then the banner and the remaining graph tiles. Example: with both switches off, a level
        // 3 row, divisions [EL] and electricity graph data, the order is bill 0, Baladiya 1,
        // transactions 2, installments 3, track 4, store 5, electricity 6, electricity graph 7. An
        // electricity tap then records 6.
        Log.d(MewConstants.mewLogs, "Okhttt postpaid")
        //here clearing the previous menu list items
        menuTitles.clear()


        // The bill payment tile shows the balance that prepareAccountsList copied from the
        // dashboard response, or an empty text when it is null.
        menuTitles.add(
            MenueTilesData(
                context!!.resources.getStringArray(R.array.menu_titles_postpaidlist)[0],
                BalanceChargesDashboard.balance ?: "",
                R.drawable.ic_bill_payment,
                null
            )
        )
        // The Baladiya tile shows the Baladiya amount from the same response, or an empty text.
        menuTitles.add(
            MenueTilesData(
                context!!.resources.getStringArray(R.array.menu_titles_postpaidlist)[1],
                BalanceChargesDashboard.baladiya ?: "",
                R.drawable.ic_baldaya,
                null
            )
        )
        // The meter reading tile depends on the switch that the meter-reading observer sets and
        // that each dashboard request resets to false.
        if (mHomeViewModelVar.showUpdateMeter) {
            menuTitles.add(
                MenueTilesData(
                    context!!.resources.getStringArray(R.array.menu_titles_postpaidlist)[2],
                    "",
                    R.drawable.ic_update_meter_reading,
                    null
                )
            )
        }
        // The accounts tile shows only when the selected account's bpLevel is 1 or 2. A null
        // bpLevel compares as null and hides the tile. accountSelctedPosition must be a valid
        // index into accountListSelected, or the lookup throws.
        if (BalanceChargesDashboard.accountListSelected[BalanceChargesDashboard.accountSelctedPosition].bpLevel?.toInt() == 1 || BalanceChargesDashboard.accountListSelected[BalanceChargesDashboard.accountSelctedPosition].bpLevel?.toInt() == 2) {
            menuTitles.add(
                MenueTilesData(
                    context!!.resources.getStringArray(R.array.menu_titles_postpaidlist)[3],
                    "",
                    R.drawable.ic_icon_accounts,
                    null
                )
            )
        }

        // The transactions, installments, track requests and store locator tiles are added
        // whatever the account or switches.
        menuTitles.add(
            MenueTilesData(
                context!!.resources.getStringArray(R.array.menu_titles_postpaidlist)[4],
                "",
                R.drawable.ic_viewtransaction_arrows,
                null
            )
        )

        menuTitles.add(
            MenueTilesData(
                context!!.resources.getStringArray(R.array.menu_titles_postpaidlist)[5],
                "",
                R.drawable.ic_installments,
                null
            )
        )
        menuTitles.add(
            MenueTilesData(
                context!!.resources.getStringArray(R.array.menu_titles_postpaidlist)[6],
                "",
                R.drawable.ic_understand_bill,
                null
            )
        )
        menuTitles.add(
            MenueTilesData(
                context!!.resources.getStringArray(R.array.menu_titles_postpaidlist)[7],
                "",
                R.drawable.map2,
                null
            )
        )
        // The recent consumption tile follows the same switch rule as meter reading.
        if (mHomeViewModelVar.showRecentConsumption) {
            menuTitles.add(
                MenueTilesData(
                    context!!.resources.getStringArray(R.array.menu_titles_postpaidlist)[8],
                    "",
                    R.drawable.recent_consumption_icon,
                    null
                )
            )

        }


        // Each recognised division code adds a consumption tile and asks addConsumptionGraphTile
        // for the graph tile with the same code. A consumption tile is therefore directly followed
        // by its graph tile when graph data exists. Unknown codes add nothing.
        for (divisions in listDivisions) {
            when (divisions.division) {
                "EL" -> {

                    // Electricity also stores its aggregate, unit and division name in
                    // BalanceChargesDashboard. Fresh water stores its aggregate and unit. The
                    // other water divisions store nothing there.
                    BalanceChargesDashboard.aggregatedConsumptionElectricity = "" + divisions.aggregateConsumption
                    val arabicFlag = LocaleManagerMew.getSelectedLanguage(activity!!)
                    // The Arabic unit is used when the selected language equals the Arabic flag;
                    // otherwise the default unit is used.
                    BalanceChargesDashboard.electricityUnit = if (arabicFlag == LocaleManagerMew.mArabicFlag) {
                        "" + divisions.unitAR
                    } else {
                        "" + divisions.unit
                    }
                    BalanceChargesDashboard.electricityDivision = "" + context!!.getString(R.string.electricity)
                    val itemTextList = if (arabicFlag == LocaleManagerMew.mArabicFlag) {

                        // Example: an aggregate of 340 with unit text "U" gives the tile text "340
                        // U".
                        BalanceChargesDashboard.aggregatedConsumptionElectricity + " " + divisions.unitAR
                    } else {
                        BalanceChargesDashboard.aggregatedConsumptionElectricity + " " + divisions.unit
                    }
                    menuTitles.add(
                        MenueTilesData(
                            context!!.getString(R.string.fragmentname_electricity_consumption),
                            itemTextList,
                            R.drawable.ic_mew_app_64,
                            null
                        )
                    )
                    // Creating the consumption graph tile with listing


                    addConsumptionGraphTile("EL")
                }
                "FW" -> {
                    BalanceChargesDashboard.aggregatedConsumptionFWater = "" + divisions.aggregateConsumption
                    val arabicFlag = LocaleManagerMew.getSelectedLanguage(activity!!)
                    BalanceChargesDashboard.fwUnit = if (arabicFlag == LocaleManagerMew.mArabicFlag) ("" + divisions.unitAR) else ("" + divisions.unit)

                    // Fresh water text is built from the division fields directly, in the same
                    // "amount unit" form that the water tap handlers split to read the unit back.
                    val itemTextList = if (arabicFlag == LocaleManagerMew.mArabicFlag) {
                        "${divisions.aggregateConsumption} ${divisions.unitAR}"
                    } else {
                        "${divisions.aggregateConsumption} ${divisions.unit}"
                    }

                    menuTitles.add(
                        MenueTilesData(
                            context!!.getString(R.string.fresh_water),
                            itemTextList,
                            R.drawable.ic_fresh_wat_consum_dash,
                            null
                        )
                    )
                    // Creating the consumption graph tile with listing
                    addConsumptionGraphTile("FW")

                }
                "PW" -> {
                    // this is for salt water by pipe
                    val arabicFlag = LocaleManagerMew.getSelectedLanguage(activity!!)
                    val itemTextList = if (arabicFlag == LocaleManagerMew.mArabicFlag) {
                        "${divisions.aggregateConsumption} ${divisions.unitAR}"
                    } else {
                        "${divisions.aggregateConsumption} ${divisions.unit}"
                    }
                    menuTitles.add(
                        MenueTilesData(
                            context!!.getString(R.string.salt_water_pipe),
                            itemTextList,
                            R.drawable.ic_salt_pipe_consum_dash,
                            null
                        )
                    )
                    // Creating the consumption graph tile with listing
                    addConsumptionGraphTile("PW")

                }
                "SW" -> {
                    // this is for salt water
                    val arabicFlag = LocaleManagerMew.getSelectedLanguage(activity!!)
                    val itemTextList = if (arabicFlag == LocaleManagerMew.mArabicFlag) {
                        "${divisions.aggregateConsumption} ${divisions.unitAR}"
                    } else {
                        "${divisions.aggregateConsumption} ${divisions.unit}"
                    }
                    menuTitles.add(
                        MenueTilesData(
                            context!!.getString(R.string.salt_water_with_meter),
                            itemTextList,
                            R.drawable.ic_salt_wat_consum_dash,
                            null
                        )
                    )
                    // Creating the consumption graph tile with listing
                    addConsumptionGraphTile("SW")

                }
                "DW" -> {
                    // this is for distilled water
                    val arabicFlag = LocaleManagerMew.getSelectedLanguage(activity!!)
                    val itemTextList = if (arabicFlag == LocaleManagerMew.mArabicFlag) {
                        "${divisions.aggregateConsumption} ${divisions.unitAR}"
                    } else {
                        "${divisions.aggregateConsumption} ${divisions.unit}"
                    }
                    menuTitles.add(
                        MenueTilesData(
                            context!!.getString(R.string.distilled_water),
                            itemTextList,
                            R.drawable.ic_distilled_consum_dash,
                            null
                        )
                    )
                    // Creating the consumption graph tile with listing
                    addConsumptionGraphTile("DW")

                }
                "TW" -> {
                    // this is for treated water
                    val arabicFlag = LocaleManagerMew.getSelectedLanguage(activity!!)
                    val itemTextList = if (arabicFlag == LocaleManagerMew.mArabicFlag) {
                        "${divisions.aggregateConsumption} ${divisions.unitAR}"
                    } else {
                        "${divisions.aggregateConsumption} ${divisions.unit}"
                    }
                    menuTitles.add(
                        MenueTilesData(
                            context!!.getString(R.string.treated_water),
                            itemTextList,
                            R.drawable.ic_treated_wat_consum_dash,
                            null
                        )
                    )

                    // Creating the consumption graph tile with listing
                    addConsumptionGraphTile("TW")
                }
                else -> {
                }
            }
        }
        // Building the grid needs the banner flag, and the banner name for the current language,
        // in the preferences. If either is missing, a NullPointerException is thrown out of this
        // method.
        val bannerFlag = mSharedPreference!!.getString(SharedPrefFlag.bannerFlag, null)
        if (bannerFlag == null) {
            throw  NullPointerException()

        }
        else{
            // Any language other than Arabic or English leaves bannerText at its previous value.
            val selected_language = LocaleManagerMew.getSelectedLanguage(activity?.applicationContext)
            if (selected_language == LocaleManagerMew.mArabicFlag) {
                val bannerNameArabic = mSharedPreference!!.getString(SharedPrefFlag.bannerNameArabic, null)
                bannerText = if (bannerNameArabic == null) {
                    throw  NullPointerException()

                } else {
                    bannerNameArabic
                }

            } else if (selected_language == LocaleManagerMew.mEnglishFlag) {
                val bannerNameEnglish = mSharedPreference!!.getString(SharedPrefFlag.bannerNameEnglish, null)
                bannerText = if (bannerNameEnglish == null) {
                    throw  NullPointerException()

                } else {
                    bannerNameEnglish
                }
            }
        }
        // The banner tile is added only when the stored flag is the text "true".
        if (bannerFlag != null
            && bannerFlag == "true"
        ) {
            menuTitles.add(
                MenueTilesData(
                    bannerText.toString(),
                    "",
                    R.drawable.banner_logo,
                    null
                )
            )

        }
        // Runs last, so at level 1 graph tiles also appear for divisions that had no consumption
        // entry. The label checks in addConsumptionGraphTile keep tiles added earlier from being
        // repeated.
        addConsumptionGraphTile("all_divs")

    }

    // Adds a consumption graph tile for each matching division of the selected account ("all_divs" takes every division at BP level 1)
    fun addConsumptionGraphTile(div: String) {
        // Reads the graph response kept in ApplicationClass and adds nothing when none is stored.
        // The row at accountSelctedPosition chooses the source. Level "1" reads
        // allConsumptionGraphDashboard. Level "2" reads the CCA model whose cca equals the row's
        // accountID. Other levels read the listCA entry whose ca equals that accountID. The levels
        // are compared as strings. Each tile stores the matching Division object in its fourth
        // field.
        if (div.equals("all_divs", true)){
            ApplicationClass.dashboardGraphSuccessResponsePostpaid?.let {
                // Example: with "all_divs" at level 1, divisions EL and FW, and an EL graph tile
                // already present, only one FW graph tile is added.
                if (BalanceChargesDashboard.accountListSelected.get(BalanceChargesDashboard.accountSelctedPosition).bpLevel == "1"){
                    it.data.allConsumptionGraphDashboard?.divisions?.forEach { division->
                        when (division.division) {
                            "EL", "el" -> {
                                // The label check stops duplicates: the same code can arrive once
                                // from its division call and again from the "all_divs" pass.
                                if (!menuTitles.any { it.menueLabel == context!!.getString(R.string.elect_consum_graph) }) {
                                    menuTitles.add(
                                        MenueTilesData(
                                            context?.getString(R.string.elect_consum_graph)!!,
                                            "",
                                            R.drawable.ic_mew_app_electricity_new,
                                            division
                                        )
                                    )
                                }
                            }
                            "FW", "fw" -> {
                                if (!menuTitles.any { it.menueLabel == context!!.getString(R.string.fresh_water_consum_graph) }) {
                                    menuTitles.add(
                                        MenueTilesData(
                                            context?.getString(R.string.fresh_water_consum_graph)!!,
                                            "",
                                            R.drawable.ic_graph_blue, division
                                        )
                                    )
                                }
                            }
                            "PW"->{
                                if (!menuTitles.any { it.menueLabel == context!!.getString(R.string.salt_water_pipe_consum_graph) }) {
                                    menuTitles.add(
                                        MenueTilesData(
                                            context?.getString(R.string.salt_water_pipe_consum_graph)!!,
                                            "",
                                            R.drawable.ic_graph_blue, division
                                        )
                                    )
                                }
                            }
                            "SW"->{
                                if (!menuTitles.any { it.menueLabel == context!!.getString(R.string.salt_water_consum_graph) }) {
                                    menuTitles.add(
                                        MenueTilesData(
                                            context?.getString(R.string.salt_water_consum_graph)!!,
                                            "",
                                            R.drawable.ic_graph_blue, division
                                        )
                                    )
                                }
                            }
                            "TW"->{
                                if (!menuTitles.any { it.menueLabel == context!!.getString(R.string.treated_water_consum_graph) }) {
                                    menuTitles.add(
                                        MenueTilesData(
                                            context?.getString(R.string.treated_water_consum_graph)!!,
                                            "",
                                            R.drawable.ic_graph_blue, division
                                        )
                                    )
                                }
                            }
                            "DW"->{
                                if (!menuTitles.any { it.menueLabel == context!!.getString(R.string.dist_water_consum_graph) }) {
                                    menuTitles.add(
                                        MenueTilesData(
                                            context?.getString(R.string.dist_water_consum_graph)!!,
                                            "",
                                            R.drawable.ic_graph_blue, division
                                        )
                                    )
                                }
                            }
                        }
                    }
                }else if (BalanceChargesDashboard.accountListSelected.get(BalanceChargesDashboard.accountSelctedPosition).bpLevel == "2"){
                    // At level 2 the CCA model is matched by the row's accountID. Within it, only
                    // divisions whose code equals div, ignoring case, are considered.
                    it.data.allCcaConsumptionGraphDashboard?.ccaConsumptionGraphModels?.forEach { ccaGraphModel ->
                        if (ccaGraphModel.cca.equals(BalanceChargesDashboard.accountListSelected.get(BalanceChargesDashboard.accountSelctedPosition).accountID)) {
                            ccaGraphModel.divisions.forEach { division ->
                                if (division.division.equals(div, true)) {
                                    when (division.division) {
                                        "EL", "el" -> {
                                            if (!menuTitles.any { it.menueLabel == context!!.getString(R.string.elect_consum_graph) }) {
                                                menuTitles.add(
                                                    MenueTilesData(
                                                        context?.getString(R.string.elect_consum_graph)!!,
                                                        "",
                                                        R.drawable.ic_mew_app_electricity_new,
                                                        division
                                                    )
                                                )
                                            }
                                        }
                                        "FW", "fw" -> {
                                            if (!menuTitles.any { it.menueLabel == context!!.getString(R.string.fresh_water_consum_graph) }) {
                                                menuTitles.add(
                                                    MenueTilesData(
                                                        context?.getString(R.string.fresh_water_consum_graph)!!,
                                                        "",
                                                        R.drawable.ic_graph_blue, division
                                                    )
                                                )
                                            }
                                        }
                                        "PW"->{
                                            if (!menuTitles.any { it.menueLabel == context!!.getString(R.string.salt_water_pipe_consum_graph) }) {
                                                menuTitles.add(
                                                    MenueTilesData(
                                                        context?.getString(R.string.salt_water_pipe_consum_graph)!!,
                                                        "",
                                                        R.drawable.ic_graph_blue, division
                                                    )
                                                )
                                            }
                                        }
                                        "SW"->{
                                            if (!menuTitles.any { it.menueLabel == context!!.getString(R.string.salt_water_consum_graph) }) {
                                                menuTitles.add(
                                                    MenueTilesData(
                                                        context?.getString(R.string.salt_water_consum_graph)!!,
                                                        "",
                                                        R.drawable.ic_graph_blue, division
                                                    )
                                                )
                                            }
                                        }
                                        "TW"->{
                                            if (!menuTitles.any { it.menueLabel == context!!.getString(R.string.treated_water_consum_graph) }) {
                                                menuTitles.add(
                                                    MenueTilesData(
                                                        context?.getString(R.string.treated_water_consum_graph)!!,
                                                        "",
                                                        R.drawable.ic_graph_blue, division
                                                    )
                                                )
                                            }
                                        }
                                        "DW"->{
                                            if (!menuTitles.any { it.menueLabel == context!!.getString(R.string.dist_water_consum_graph) }) {
                                                menuTitles.add(
                                                    MenueTilesData(
                                                        context?.getString(R.string.dist_water_consum_graph)!!,
                                                        "",
                                                        R.drawable.ic_graph_blue, division
                                                    )
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                else{
                    // Other levels read listCA and match the graph entry by the row's accountID.
                    it.data.listCA.forEach { graphCA ->
                        if (graphCA.ca.equals(BalanceChargesDashboard.accountListSelected.get(BalanceChargesDashboard.accountSelctedPosition).accountID)) {
                            graphCA.divisions.forEach { division ->
                                if (division.division.equals(div, true)) {
                                    when (division.division) {
                                        "EL", "el" -> {
                                            if (!menuTitles.any { it.menueLabel == context!!.getString(R.string.elect_consum_graph) }) {
                                                menuTitles.add(
                                                    MenueTilesData(
                                                        context?.getString(R.string.elect_consum_graph)!!,
                                                        "",
                                                        R.drawable.ic_mew_app_electricity_new,
                                                        division
                                                    )
                                                )
                                            }
                                        }
                                        "FW", "fw" -> {
                                            if (!menuTitles.any { it.menueLabel == context!!.getString(R.string.fresh_water_consum_graph) }) {
                                                menuTitles.add(
                                                    MenueTilesData(
                                                        context?.getString(R.string.fresh_water_consum_graph)!!,
                                                        "",
                                                        R.drawable.ic_graph_blue, division
                                                    )
                                                )
                                            }
                                        }
                                        "PW"->{
                                            if (!menuTitles.any { it.menueLabel == context!!.getString(R.string.salt_water_pipe_consum_graph) }) {
                                                menuTitles.add(
                                                    MenueTilesData(
                                                        context?.getString(R.string.salt_water_pipe_consum_graph)!!,
                                                        "",
                                                        R.drawable.ic_graph_blue, division
                                                    )
                                                )
                                            }
                                        }
                                        "SW"->{
                                            if (!menuTitles.any { it.menueLabel == context!!.getString(R.string.salt_water_consum_graph) }) {
                                                menuTitles.add(
                                                    MenueTilesData(
                                                        context?.getString(R.string.salt_water_consum_graph)!!,
                                                        "",
                                                        R.drawable.ic_graph_blue, division
                                                    )
                                                )
                                            }
                                        }
                                        "TW"->{
                                            if (!menuTitles.any { it.menueLabel == context!!.getString(R.string.treated_water_consum_graph) }) {
                                                menuTitles.add(
                                                    MenueTilesData(
                                                        context?.getString(R.string.treated_water_consum_graph)!!,
                                                        "",
                                                        R.drawable.ic_graph_blue, division
                                                    )
                                                )
                                            }
                                        }
                                        "DW"->{
                                            if (!menuTitles.any { it.menueLabel == context!!.getString(R.string.dist_water_consum_graph) }) {
                                                menuTitles.add(
                                                    MenueTilesData(
                                                        context?.getString(R.string.dist_water_consum_graph)!!,
                                                        "",
                                                        R.drawable.ic_graph_blue, division
                                                    )
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }else{
            // A specific division code adds at most one tile per label at levels "1" and "2",
            // because each add is guarded by the label check.
            ApplicationClass.dashboardGraphSuccessResponsePostpaid?.let {
                if (BalanceChargesDashboard.accountListSelected.get(BalanceChargesDashboard.accountSelctedPosition).bpLevel == "1"){
                    it.data.allConsumptionGraphDashboard?.divisions?.forEach { division->
                        if (division.division.equals(div,true)) {
                            when (division.division) {
                                "EL", "el" -> {
                                    if (!menuTitles.any { it.menueLabel == context!!.getString(R.string.elect_consum_graph) }) {
                                        menuTitles.add(
                                            MenueTilesData(
                                                context?.getString(R.string.elect_consum_graph)!!,
                                                "",
                                                R.drawable.ic_mew_app_electricity_new,
                                                division
                                            )
                                        )
                                    }
                                }
                                "FW", "fw" -> {
                                    if (!menuTitles.any { it.menueLabel == context!!.getString(R.string.fresh_water_consum_graph) }) {
                                        menuTitles.add(
                                            MenueTilesData(
                                                context?.getString(R.string.fresh_water_consum_graph)!!,
                                                "",
                                                R.drawable.ic_graph_blue, division
                                            )
                                        )
                                    }
                                }
                                "PW"->{
                                    if (!menuTitles.any { it.menueLabel == context!!.getString(R.string.salt_water_pipe_consum_graph) }) {
                                        menuTitles.add(
                                            MenueTilesData(
                                                context?.getString(R.string.salt_water_pipe_consum_graph)!!,
                                                "",
                                                R.drawable.ic_graph_blue, division
                                            )
                                        )
                                    }
                                }
                                "SW"->{
                                    if (!menuTitles.any { it.menueLabel == context!!.getString(R.string.salt_water_consum_graph) }) {
                                        menuTitles.add(
                                            MenueTilesData(
                                                context?.getString(R.string.salt_water_consum_graph)!!,
                                                "",
                                                R.drawable.ic_graph_blue, division
                                            )
                                        )
                                    }
                                }
                                "TW"->{
                                    if (!menuTitles.any { it.menueLabel == context!!.getString(R.string.treated_water_consum_graph) }) {
                                        menuTitles.add(
                                            MenueTilesData(
                                                context?.getString(R.string.treated_water_consum_graph)!!,
                                                "",
                                                R.drawable.ic_graph_blue, division
                                            )
                                        )
                                    }
                                }
                                "DW"->{
                                    if (!menuTitles.any { it.menueLabel == context!!.getString(R.string.dist_water_consum_graph) }) {
                                        menuTitles.add(
                                            MenueTilesData(
                                                context?.getString(R.string.dist_water_consum_graph)!!,
                                                "",
                                                R.drawable.ic_graph_blue, division
                                            )
                                        )
                                    }
                                }
                            }
                        }
                    }
                }else if (BalanceChargesDashboard.accountListSelected.get(BalanceChargesDashboard.accountSelctedPosition).bpLevel == "2"){
                    it.data.allCcaConsumptionGraphDashboard?.ccaConsumptionGraphModels?.forEach { ccaGraphModel ->
                        if (ccaGraphModel.cca.equals(BalanceChargesDashboard.accountListSelected.get(BalanceChargesDashboard.accountSelctedPosition).accountID)) {
                            ccaGraphModel.divisions.forEach { division ->
                                if (division.division.equals(div, true)) {
                                    when (division.division) {
                                        "EL", "el" -> {
                                            if (!menuTitles.any { it.menueLabel == context!!.getString(R.string.elect_consum_graph) }) {
                                                menuTitles.add(
                                                    MenueTilesData(
                                                        context?.getString(R.string.elect_consum_graph)!!,
                                                        "",
                                                        R.drawable.ic_mew_app_electricity_new,
                                                        division
                                                    )
                                                )
                                            }
                                        }
                                        "FW", "fw" -> {
                                            if (!menuTitles.any { it.menueLabel == context!!.getString(R.string.fresh_water_consum_graph) }) {
                                                menuTitles.add(
                                                    MenueTilesData(
                                                        context?.getString(R.string.fresh_water_consum_graph)!!,
                                                        "",
                                                        R.drawable.ic_graph_blue, division
                                                    )
                                                )
                                            }
                                        }
                                        "PW"->{
                                            if (!menuTitles.any { it.menueLabel == context!!.getString(R.string.salt_water_pipe_consum_graph) }) {
                                                menuTitles.add(
                                                    MenueTilesData(
                                                        context?.getString(R.string.salt_water_pipe_consum_graph)!!,
                                                        "",
                                                        R.drawable.ic_graph_blue, division
                                                    )
                                                )
                                            }
                                        }
                                        "SW"->{
                                            if (!menuTitles.any { it.menueLabel == context!!.getString(R.string.salt_water_consum_graph) }) {
                                                menuTitles.add(
                                                    MenueTilesData(
                                                        context?.getString(R.string.salt_water_consum_graph)!!,
                                                        "",
                                                        R.drawable.ic_graph_blue, division
                                                    )
                                                )
                                            }
                                        }
                                        "TW"->{
                                            if (!menuTitles.any { it.menueLabel == context!!.getString(R.string.treated_water_consum_graph) }) {
                                                menuTitles.add(
                                                    MenueTilesData(
                                                        context?.getString(R.string.treated_water_consum_graph)!!,
                                                        "",
                                                        R.drawable.ic_graph_blue, division
                                                    )
                                                )
                                            }
                                        }
                                        "DW"->{
                                            if (!menuTitles.any { it.menueLabel == context!!.getString(R.string.dist_water_consum_graph) }) {
                                                menuTitles.add(
                                                    MenueTilesData(
                                                        context?.getString(R.string.dist_water_consum_graph)!!,
                                                        "",
                                                        R.drawable.ic_graph_blue, division
                                                    )
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                else{
                    it.data.listCA.forEach { graphCA ->
                        if (graphCA.ca.equals(BalanceChargesDashboard.accountListSelected.get(BalanceChargesDashboard.accountSelctedPosition).accountID)) {
                            graphCA.divisions.forEach { division ->
                                if (division.division.equals(div, true)) {
                                    when (division.division) {
                                        "EL", "el" -> {
                                            // In this branch the add is guarded by div being
                                            // spelled in upper case rather than by the label
                                            // check, so each matching division entry adds its own
                                            // tile.
                                            if (div.equals("EL")) {
                                                menuTitles.add(
                                                    MenueTilesData(
                                                        context?.getString(R.string.elect_consum_graph)!!,
                                                        "",
                                                        R.drawable.ic_mew_app_electricity_new,
                                                        division
                                                    )
                                                )
                                            }
                                        }
                                        "FW", "fw" -> {
                                            if (div.equals("FW")) {
                                                menuTitles.add(
                                                    MenueTilesData(
                                                        context?.getString(R.string.fresh_water_consum_graph)!!,
                                                        "",
                                                        R.drawable.ic_graph_blue, division
                                                    )
                                                )
                                            }
                                        }
                                        "PW"->{
                                            if (div.equals("PW")) {
                                                menuTitles.add(
                                                    MenueTilesData(
                                                        context?.getString(R.string.salt_water_pipe_consum_graph)!!,
                                                        "",
                                                        R.drawable.ic_graph_blue, division
                                                    )
                                                )
                                            }
                                        }
                                        "SW"->{
                                            if (div.equals("SW")) {
                                                menuTitles.add(
                                                    MenueTilesData(
                                                        context?.getString(R.string.salt_water_consum_graph)!!,
                                                        "",
                                                        R.drawable.ic_graph_blue, division
                                                    )
                                                )
                                            }
                                        }
                                        "TW"->{
                                            if (div.equals("TW")) {
                                                menuTitles.add(
                                                    MenueTilesData(
                                                        context?.getString(R.string.treated_water_consum_graph)!!,
                                                        "",
                                                        R.drawable.ic_graph_blue, division
                                                    )
                                                )
                                            }
                                        }
                                        "DW"->{
                                            if (div.equals("DW")) {
                                                menuTitles.add(
                                                    MenueTilesData(
                                                        context?.getString(R.string.dist_water_consum_graph)!!,
                                                        "",
                                                        R.drawable.ic_graph_blue, division
                                                    )
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

    }



    /**
     * Opens the account dialog for a menu tap. The code is stored in onRecyclerItemClicked, so the
     * dialog callbacks write the inner selection fields instead of the shared dashboard position.
     * The parent row is accountListSelected[0], which must exist. Baladiya, consumption and graph
     * codes open mode 2, transaction history and installments codes open mode 3, and any other
     * code opens nothing.
     */
    private fun showSelectAccountPopup(currentTappedPosition: Int) {
        onRecyclerItemClicked = currentTappedPosition

        // The popup header and child maps filled by prepareAccountsList travel with the parent row
        // as a Pair.
        val parentProducts = CustomModelClassForThreeLevel(
            BalanceChargesDashboard.accountListSelected[0].accountName,
            BalanceChargesDashboard.accountListSelected[0].accountCA_ID,
            BalanceChargesDashboard.accountListSelected[0].accountAddress,
                Pair(BalanceChargesDashboard.selectAccountPopupHeader,
                    BalanceChargesDashboard.selectAccountPopupChild))


        if (BalanceChargesDashboard.accountListSelected != null) {
            if (!::dialogRvChild.isInitialized) {
                dialogRvChild = CustExpListview(context!!)
            }

            // Example: a treated water tap at position 10 sets twConsumptionNum to 10 before this
            // call. The comparison with twConsumptionNum then succeeds and mode 2 opens.
            if (currentTappedPosition == baladiyaFragNum ||
                currentTappedPosition == electricityConsumptionNum ||
                currentTappedPosition == fwConsumptionNum ||
                currentTappedPosition == dwConsumptionNum ||
                currentTappedPosition == pwConsumptionNum ||
                currentTappedPosition == swConsumptionNum ||
                currentTappedPosition == twConsumptionNum ||
                currentTappedPosition == electricityGraphNum ||
                currentTappedPosition == fwConsumptionGraphNum ||
                currentTappedPosition == dwConsumptionGraphNum ||
                currentTappedPosition == pwConsumptionGraphNum ||
                currentTappedPosition == swConsumptionGraphNum ||
                currentTappedPosition == twConsumptionGraphNum
            ) {

                val multiLevelDialFrag: MewMultiLevelDialogFrag =
                    MewMultiLevelDialogFrag.newInstance(
                            activity!!,
                            parentProducts,
                            dialogRvChild,
                            onDialogFragClickEvents,
                            2,
                            false
                    )
                // The dialog is shown with the tag "dialog" on this fragment's fragment manager.
                // fragmentManager must be non-null, so the fragment has to be attached.
                multiLevelDialFrag.show(fragmentManager!!, "dialog")
            } else if (currentTappedPosition == transactionHistoryFragNum || currentTappedPosition == instalmentFragNum) {

                val multiLevelDialFrag: MewMultiLevelDialogFrag =
                    MewMultiLevelDialogFrag.newInstance(
                            activity!!,
                            parentProducts,
                            dialogRvChild,
                            onDialogFragClickEvents,
                            3,
                            false
                    )
                multiLevelDialFrag.show(fragmentManager!!, "dialog")
            }
        }
    }

    /**
     * Opens the account dialog from the header. onRecyclerItemClicked is reset to 0, so the
     * callbacks update the shared accountSelctedPosition and level, and onSelectBtnClicked then
     * refreshes the balance. The dialog opens in mode 1 with the last flag set to true. The
     * fallback parent row needs globallSelectedAccount to be non-empty.
     */
    fun showSelectAccountPopup() {
        onRecyclerItemClicked = 0

        val parentProducts: CustomModelClassForThreeLevel?

        // Fall back to the globally selected account when no account list is available
        parentProducts = if (BalanceChargesDashboard.accountListSelected == null || BalanceChargesDashboard.accountListSelected.isEmpty()) {
            CustomModelClassForThreeLevel(
                    BalanceChargesDashboard.globallSelectedAccount[0].accountName,
                    BalanceChargesDashboard.globallSelectedAccount[0].accountCA_ID,
                    BalanceChargesDashboard.globallSelectedAccount[0].accountAddress,
                    Pair(
                            BalanceChargesDashboard.selectAccountPopupHeader,
                            BalanceChargesDashboard.selectAccountPopupChild
                    ))
        } else {
            CustomModelClassForThreeLevel(
                    BalanceChargesDashboard.accountListSelected[0].accountName,
                    BalanceChargesDashboard.accountListSelected[0].accountCA_ID,
                    BalanceChargesDashboard.accountListSelected[0].accountAddress,
                    Pair(BalanceChargesDashboard.selectAccountPopupHeader,
                                    BalanceChargesDashboard.selectAccountPopupChild)
            )
        }

        if (BalanceChargesDashboard.accountListSelected != null) {
            if (!::dialogRvChild.isInitialized) {
                dialogRvChild = CustExpListview(context!!)
            }

            val multiLevelDialFrag: MewMultiLevelDialogFrag = MewMultiLevelDialogFrag.newInstance(
                activity!!,
                parentProducts,
                dialogRvChild,
                onDialogFragClickEvents,
                1,
                true
            )
            multiLevelDialFrag.show(fragmentManager!!, "dialog")
        }
    }


    private fun afterTextIsChanged(
            s: String,
            accountsDataList: ArrayList<AccountsData>
    ): ArrayList<AccountsData> {
        val arrayList = ArrayList<AccountsData>()
        arrayList.clear()
        if (s.isEmpty()) {
            arrayList.addAll(accountsDataList)
        } else {
            accountsDataList.forEach {
                if (it.accountName!!.contains(s, ignoreCase = true) || it.accountID!!.contains(
                            s,
                                ignoreCase = true
                    )
                ) {
                    arrayList.add(it)
                }
            }
        }

        return arrayList

    }

    /**
     * Rebuilds the three global selection lists from the row at the given position, which must be
     * a valid index. listCivilIds gets that row's accountCA_ID. For a level 2 row,
     * globallSelectedAccount gets the row followed by its related rows, while
     * mCurrentSelectedAccount gets the related rows alone. Any other row goes into both lists by
     * itself. Example: level 2 row "P" with related R1 and R2 gives global [P, R1, R2], current
     * [R1, R2] and civil IDs [P's CA_ID].
     */
    fun initDefaultAccountCivilList(currentTappedPosition: Int) {
        BalanceChargesDashboard.listCivilIds.clear()
        BalanceChargesDashboard.mCurrentSelectedAccount.clear()
        BalanceChargesDashboard.globallSelectedAccount.clear()
        BalanceChargesDashboard.listCivilIds.add(BalanceChargesDashboard.accountListSelected[currentTappedPosition].accountCA_ID)
        if (BalanceChargesDashboard.accountListSelected[currentTappedPosition].bpLevel != null && BalanceChargesDashboard.accountListSelected[currentTappedPosition].bpLevel!!.toInt() == 2) {
            BalanceChargesDashboard.globallSelectedAccount.add(BalanceChargesDashboard.accountListSelected[currentTappedPosition])
            BalanceChargesDashboard.accountListSelected.forEach { accData ->
                if (accData.ccaRelated == BalanceChargesDashboard.accountListSelected[currentTappedPosition].accountID) {
                    BalanceChargesDashboard.mCurrentSelectedAccount.add(accData)
                    BalanceChargesDashboard.globallSelectedAccount.add(accData)
                }
            }
        } else {
            BalanceChargesDashboard.mCurrentSelectedAccount.add(BalanceChargesDashboard.accountListSelected[currentTappedPosition])
            BalanceChargesDashboard.globallSelectedAccount.add(BalanceChargesDashboard.accountListSelected[currentTappedPosition])
        }

    }

    /**
     * Selects the row at the given position and requests its dashboard. globallSelectedAccount
     * holds the row alone, mCurrentSelectedAccount gets its related rows when the row is at level
     * 2, and listCivilIds gets the row's accountCA_ID. Example: row 3, a level 3 CA, yields one
     * civil ID and an empty current list. When online, refreshBalanceAccountIDS sends that ID.
     * Offline, a dialog appears and the lists keep the new selection.
     */
    fun refreshBalanceForAccount(currentTappedPosition: Int) {

        BalanceChargesDashboard.listCivilIds.clear()
        BalanceChargesDashboard.mCurrentSelectedAccount.clear()
        BalanceChargesDashboard.globallSelectedAccount.clear()

        BalanceChargesDashboard.globallSelectedAccount.add(BalanceChargesDashboard.accountListSelected[currentTappedPosition])
        if (BalanceChargesDashboard.accountListSelected[currentTappedPosition].bpLevel != null && BalanceChargesDashboard.accountListSelected[currentTappedPosition].bpLevel!!.toInt() == 2) {
            BalanceChargesDashboard.accountListSelected.forEach { accData ->
                if (accData.ccaRelated == BalanceChargesDashboard.accountListSelected[currentTappedPosition].accountID) {
                    BalanceChargesDashboard.mCurrentSelectedAccount.add(accData)
                }
            }
        }

        BalanceChargesDashboard.listCivilIds.add(BalanceChargesDashboard.accountListSelected[currentTappedPosition].accountCA_ID)

        // A connectivity service that is not a ConnectivityManager, or no active network, counts
        // as offline.
        var isNetWorkConnected = false
        val connectivityManager =
                context!!.getSystemService(Context.CONNECTIVITY_SERVICE)
        if (connectivityManager is ConnectivityManager) {
            val networkInfo = connectivityManager.activeNetworkInfo
            isNetWorkConnected = networkInfo?.isConnected ?: false

        }

        if (isNetWorkConnected) {
            refreshBalanceAccountIDS(BalanceChargesDashboard.listCivilIds)
        } else {
            showNotifyUserDialog(
                MewConstants.noInternet,
                "",
                getString(R.string.btn_ok),
                this,
                true
            )
        }

    }


    // Rebuilds the selected accounts and the civil IDs for the chosen position,
    // then refreshes the balance when the device is online.
    fun refreshBalanceForAccount(
        accountSelectedPosition: Int,
        originalList: ArrayList<AccountsData>
    ) {
        // Both lists are cleared before either block below appends to them. The first block runs
        // when the public CCA list is non-empty. The prepaid/postpaid block after it runs in
        // either case and appends to the same lists. The nested lists are read with non-null
        // assertions, so a response whose publicUser or privateUser lists are null throws here.
        BalanceChargesDashboard.listCivilIds.clear()
        BalanceChargesDashboard.mCurrentSelectedAccount.clear()
        if (dashboardAccountsResponse.data.publicPrivateCAID.publicUser?.publicUserCCAIDModels!!.isNotEmpty()) {
            // Position 0 collects every postpaid ID of the private user. The request is sent only
            // when online, and no dialog is shown otherwise.
            if (accountSelectedPosition == 0) {
                dashboardAccountsResponse.data.publicPrivateCAID.privateUser?.listPostpaidIDs!!.forEach {
                    BalanceChargesDashboard.listCivilIds.add(it.ca ?: "")
                    BalanceChargesDashboard.mCurrentSelectedAccount.add(
                        AccountsData(
                            it.caname,
                            it.ca,
                            it.address,
                            it.accountType?.toIntOrNull(),
                            it.ca,
                            caStatus = it.castatus
                        )
                    )
                }
                if ((context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.activeNetworkInfo?.isConnected == true) {
                    refreshBalanceAccountIDS(BalanceChargesDashboard.listCivilIds)
                }
            } else {
                // Any other position sends the selected row alone, using its accountCA_ID, or an
                // empty string when that is null.
                BalanceChargesDashboard.listCivilIds.add(
                    BalanceChargesDashboard.accountListSelected[accountSelectedPosition].accountCA_ID
                        ?: ""
                )
                BalanceChargesDashboard.mCurrentSelectedAccount.add(
                    AccountsData(
                        BalanceChargesDashboard.accountListSelected[accountSelectedPosition].accountName,
                        BalanceChargesDashboard.accountListSelected[accountSelectedPosition].accountID,
                        BalanceChargesDashboard.accountListSelected[accountSelectedPosition].accountAddress,
                        BalanceChargesDashboard.accountListSelected[accountSelectedPosition].accountType,
                        BalanceChargesDashboard.accountListSelected[accountSelectedPosition].accountCA_ID,
                        caStatus = BalanceChargesDashboard.accountListSelected[accountSelectedPosition].caStatus
                    )
                )
                if ((context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.activeNetworkInfo?.isConnected == true) {
                    refreshBalanceAccountIDS(BalanceChargesDashboard.listCivilIds)
                } else {
                    showNotifyUserDialog(
                        MewConstants.noInternet,
                        "",
                        getString(R.string.btn_ok),
                        this,
                        true
                    )
                }
            }
        }
        // When both prepaid and postpaid IDs exist, the row's name decides. The all-prepaid label
        // collects every prepaid ID and switches the app to prepaid. The all-postpaid label
        // collects every postpaid ID. Any other row is sent alone, and switches to prepaid when
        // its accountType is 1.
        if (dashboardAccountsResponse.data.publicPrivateCAID.privateUser?.listPrepaidIDs!!.size > 0) {
            if (dashboardAccountsResponse.data.publicPrivateCAID.privateUser?.listPostpaidIDs!!.size > 0) {
                if (BalanceChargesDashboard.accountListSelected[accountSelectedPosition].accountName.equals(getString(R.string.all_prepaid_label))) {
                    dashboardAccountsResponse.data.publicPrivateCAID.privateUser?.listPrepaidIDs!!.forEach {
                        BalanceChargesDashboard.listCivilIds.add(it.ca ?: "")
                        BalanceChargesDashboard.mCurrentSelectedAccount.add(
                            AccountsData(
                                it.caname,
                                it.ca,
                                it.address,
                                it.accountType?.toIntOrNull(),
                                it.ca,
                                caStatus = it.castatus
                            )
                        )
                    }
                    // changePostpaidPrepaid starts a new MainActivity. The refresh request below
                    // is still made from this fragment afterwards.
                    changePostpaidPrepaid()
                    if ((context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.activeNetworkInfo?.isConnected == true) {
                        refreshBalanceAccountIDS(BalanceChargesDashboard.listCivilIds)
                    } else {
                        showNotifyUserDialog(
                            MewConstants.noInternet,
                            "",
                            getString(R.string.btn_ok),
                            this,
                            true
                        )
                    }
                } else if (BalanceChargesDashboard.accountListSelected[accountSelectedPosition].accountName.equals(
                        getString(R.string.all_postpaid_label)
                    )
                ) {
                    dashboardAccountsResponse.data.publicPrivateCAID.privateUser?.listPostpaidIDs!!.forEach {
                        BalanceChargesDashboard.listCivilIds.add(it.ca ?: "")
                        BalanceChargesDashboard.mCurrentSelectedAccount.add(
                            AccountsData(
                                it.caname,
                                it.ca,
                                it.address,
                                it.accountType?.toIntOrNull(),
                                it.ca,
                                it.castatus
                            )
                        )
                    }
                    if ((context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.activeNetworkInfo?.isConnected == true) {
                        refreshBalanceAccountIDS(BalanceChargesDashboard.listCivilIds)
                    }
                } else {
                    BalanceChargesDashboard.listCivilIds.add(BalanceChargesDashboard.accountListSelected[accountSelectedPosition].accountCA_ID
                        ?: "")
                    BalanceChargesDashboard.mCurrentSelectedAccount.add(
                        AccountsData(
                            BalanceChargesDashboard.accountListSelected[accountSelectedPosition].accountName,
                            BalanceChargesDashboard.accountListSelected[accountSelectedPosition].accountID,
                            BalanceChargesDashboard.accountListSelected[accountSelectedPosition].accountAddress,
                            BalanceChargesDashboard.accountListSelected[accountSelectedPosition].accountType,
                            BalanceChargesDashboard.accountListSelected[accountSelectedPosition].accountCA_ID,
                            caStatus = BalanceChargesDashboard.accountListSelected[accountSelectedPosition].caStatus
                        )
                    )
                    // A single row with accountType 1 switches the app to prepaid instead of
                    // requesting the dashboard from here.
                    if (BalanceChargesDashboard.accountListSelected[accountSelectedPosition].accountType == 1)
                        changePostpaidPrepaid()
                    else {
                        if ((context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.activeNetworkInfo?.isConnected == true) {
                            refreshBalanceAccountIDS(BalanceChargesDashboard.listCivilIds)
                        } else {
                            showNotifyUserDialog(
                                MewConstants.noInternet,
                                "",
                                getString(R.string.btn_ok),
                                this,
                                true
                            )
                        }
                    }
                }
            } else {
                // With only prepaid IDs, position 0 adds one placeholder row labelled all_prepaid
                // per prepaid ID. For example, three prepaid IDs give three identical placeholder
                // rows and three civil IDs.
                if (accountSelectedPosition == 0) {
                    dashboardAccountsResponse.data.publicPrivateCAID.privateUser?.listPrepaidIDs!!.forEach {
                        BalanceChargesDashboard.mCurrentSelectedAccount.add(
                            AccountsData(
                                getString(R.string.all_prepaid_label),
                                "",
                                "",
                                1,
                                ""
                            )
                        )
                        BalanceChargesDashboard.listCivilIds.add(it.ca ?: "")
                    }
                    if ((context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.activeNetworkInfo?.isConnected == true) {
                        refreshBalanceAccountIDS(BalanceChargesDashboard.listCivilIds)
                    } else {
                        showNotifyUserDialog(
                            MewConstants.noInternet,
                            "",
                            getString(R.string.btn_ok),
                            this,
                            true
                        )
                    }
                } else {
                    BalanceChargesDashboard.listCivilIds.add(BalanceChargesDashboard.accountListSelected[accountSelectedPosition].accountCA_ID
                        ?: "")
                    BalanceChargesDashboard.mCurrentSelectedAccount.add(
                        AccountsData(
                            BalanceChargesDashboard.accountListSelected[accountSelectedPosition].accountName,
                            BalanceChargesDashboard.accountListSelected[accountSelectedPosition].accountID,
                            BalanceChargesDashboard.accountListSelected[accountSelectedPosition].accountAddress,
                            BalanceChargesDashboard.accountListSelected[accountSelectedPosition].accountType,
                            BalanceChargesDashboard.accountListSelected[accountSelectedPosition].accountCA_ID,
                            caStatus = BalanceChargesDashboard.accountListSelected[accountSelectedPosition].caStatus
                        )
                    )
                    if ((context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.activeNetworkInfo?.isConnected == true) {
                        refreshBalanceAccountIDS(BalanceChargesDashboard.listCivilIds)
                    } else {
                        showNotifyUserDialog(
                            MewConstants.noInternet,
                            "",
                            getString(R.string.btn_ok),
                            this,
                            true
                        )
                    }
                }
            }
        } else {
            // With no prepaid IDs, position 0 sends every postpaid ID. Other positions send the
            // selected row, and an accountType of 1 switches to prepaid instead.
            if (dashboardAccountsResponse.data.publicPrivateCAID.privateUser?.listPostpaidIDs!!.isNotEmpty()) {
                if (accountSelectedPosition == 0) {
                    dashboardAccountsResponse.data.publicPrivateCAID.privateUser?.listPostpaidIDs!!.forEach {
                        BalanceChargesDashboard.listCivilIds.add(it.ca ?: "")
                        BalanceChargesDashboard.mCurrentSelectedAccount.add(
                            AccountsData(
                                it.caname,
                                it.ca,
                                it.address,
                                it.accountType?.toIntOrNull(),
                                it.ca,
                                it.castatus
                            )
                        )
                    }
                    if ((context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.activeNetworkInfo?.isConnected == true) {
                        refreshBalanceAccountIDS(BalanceChargesDashboard.listCivilIds)
                    }
                } else {
                    BalanceChargesDashboard.listCivilIds.add(BalanceChargesDashboard.accountListSelected[accountSelectedPosition].accountCA_ID
                        ?: "")
                    BalanceChargesDashboard.mCurrentSelectedAccount.add(
                        AccountsData(
                            BalanceChargesDashboard.accountListSelected[accountSelectedPosition].accountName,
                            BalanceChargesDashboard.accountListSelected[accountSelectedPosition].accountID,
                            BalanceChargesDashboard.accountListSelected[accountSelectedPosition].accountAddress,
                            BalanceChargesDashboard.accountListSelected[accountSelectedPosition].accountType,
                            BalanceChargesDashboard.accountListSelected[accountSelectedPosition].accountCA_ID,
                            caStatus = BalanceChargesDashboard.accountListSelected[accountSelectedPosition].caStatus
                        )
                    )
                    if (BalanceChargesDashboard.accountListSelected[accountSelectedPosition].accountType == 1) {
                        changePostpaidPrepaid()
                    } else {
                        if ((context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.activeNetworkInfo?.isConnected == true) {
                            refreshBalanceAccountIDS(BalanceChargesDashboard.listCivilIds)
                        } else {
                            showNotifyUserDialog(
                                MewConstants.noInternet,
                                "",
                                getString(R.string.btn_ok),
                                this,
                                true
                            )
                        }
                    }
                }
            }
        }
    }

    //To set Prepaid of Postpaid
    fun changePostpaidPrepaid() {

       // Starts a new MainActivity with the "showPrepaid" extra. NEW_TASK together with CLEAR_TASK
       // clears the current task, so this fragment's activity is finished. accountType and
       // dashBoardType are set before startActivity, so the new activity finds the prepaid values
       // in these shared objects.
       val intent = Intent(context, MainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                Intent.FLAG_ACTIVITY_CLEAR_TOP or
                Intent.FLAG_ACTIVITY_CLEAR_TASK
        intent.putExtra("showPrepaid",true)
        ApplicationClass.headerRequest.accountType = "1"// Setting it to Prepaid


        MewConstants.dashBoardType = 1
        context!!.startActivity(intent)
    }


    //Sizes the alert dialog to 85% of the screen height
    fun calculateHeightForAlertDialog(dialog: AlertDialog): WindowManager.LayoutParams {


        // Example: a display 1920 pixels high gives a dialog height of (1920 × 0.85).toInt() =
        // 1632. copyFrom keeps the dialog's other window attributes, and the dialog must already
        // have a window.
        val displayMetrics = DisplayMetrics()
        activity!!.windowManager.defaultDisplay.getMetrics(displayMetrics)




        val displayHeight: Int = displayMetrics.heightPixels

        val layoutParams = WindowManager.LayoutParams()
        layoutParams.copyFrom(dialog.window!!.attributes)
        val dialogWindowWidth = (displayHeight * 0.85f).toInt()

        layoutParams.height = dialogWindowWidth

        return layoutParams
    }


    //Reloads the dashboard data for the given CA IDs
    fun refreshBalanceAccountIDS(civilIDList: ArrayList<String>) {
        // Requests a dashboard for the given IDs. The spinner is shown first. accountListSelected
        // is cleared because the response rebuilds it through prepareAccountsList.
        Log.d(MewConstants.mewLogs, "CA ID's: $civilIDList")


        showLoading()

        // Until the response arrives, this list is empty. The swipe handler checks for that and
        // falls back to globallSelectedAccount.
        BalanceChargesDashboard.accountListSelected.clear()


        val dashboardAccountsRequest =
            DashboardAccountsRequest(
                civilIDList,
                2,
                BalanceChargesDashboard.accountSelctedPositionLevel

            )

        // Same switch reset as the swipe request; the meter-reading observer sets the switches
        // again.
        mHomeViewModelVar.showRecentConsumption = false
        mHomeViewModelVar.showUpdateMeter = false


        mHomeDashboardViewModel.getDashboardData(dashboardAccountsRequest)
    }

    //Prepare Account List
    fun prepareAccountsList(dashboardAccountsResponse: DashboardAccountsResponse){
        BalanceChargesDashboard.accountListSelected.clear()
        BalanceChargesDashboard.selectAccountPopupHeader = ArrayList()
        BalanceChargesDashboard.selectAccountPopupChild = HashMap()

        // A level of 0 is replaced by headerRequest.flag parsed as an Int, so the flag must be
        // non-null and numeric.
        if(BalanceChargesDashboard.accountSelctedPositionLevel==0)BalanceChargesDashboard.accountSelctedPositionLevel =
            ApplicationClass.headerRequest.flag!!.toInt()

            if(dashboardAccountsResponse.data.publicPrivateCAID.publicUser?.publicUserCCAIDModels!!.isNotEmpty()) {

                // The row named after bpname, with level "1" and the primary ID, is added only
                // when the login level is neither 2 nor 3 and bpname is present.
                if (LoginLevel.loginLevel != 2 && LoginLevel.loginLevel != 3) {
                    if(dashboardAccountsResponse.data.publicPrivateCAID.bpname!=null) {
                        BalanceChargesDashboard.accountListSelected.add(
                            AccountsData(
                                dashboardAccountsResponse.data.publicPrivateCAID.bpname,
                                ApplicationClass.headerRequest.primaryId,
                                "",
                                2,
                                ApplicationClass.headerRequest.primaryId,
                                "1"
                            )
                        )
                    }
                }



                for ((indexz,objz) in dashboardAccountsResponse.data.publicPrivateCAID.publicUser!!.publicUserCCAIDModels!!.withIndex()) {
                    // At login level 3 the CCA rows and popup entries are skipped, and only the
                    // level 3 CA rows are listed.
                    if(LoginLevel.loginLevel!=3) {
                        BalanceChargesDashboard.accountListSelected.add(
                            AccountsData(
                                objz.ccaname,
                                objz.cca,
                                "",
                                2,
                                objz.cca,
                                "2",
                                ApplicationClass.headerRequest.primaryId

                            )
                        )
                        BalanceChargesDashboard.selectAccountPopupHeader.add(
                            objz
                        )
                        // indexz is the CCA's index in the response, and the header list grows by
                        // one entry per CCA in the same order, so header[indexz] is this CCA.
                        BalanceChargesDashboard.selectAccountPopupChild[BalanceChargesDashboard.selectAccountPopupHeader[indexz]] =
                            objz.publicUserCAIDModels
                    }

                    // Each CA row records its parent CCA in ccaRelated.
                    // initDefaultAccountCivilList, refreshBalanceForAccount and onItemClick use
                    // that field to collect a CCA's related rows.
                    for(obj in objz.publicUserCAIDModels){


                        BalanceChargesDashboard.accountListSelected.add(
                            AccountsData(
                                obj.caname,
                                obj.ca,
                                obj.address,
                                obj.accountType?.toIntOrNull(),
                                obj.ca,
                                "3",
                                objz.cca,
                                obj.castatus
                            )
                        )

                    }

                }

            }

            // These fields feed the bill payment and Baladiya tile texts in prepareGridData, which
            // runs next.
            BalanceChargesDashboard.baladiya =
                dashboardAccountsResponse.data.balanceAndCharges.baladiya
            BalanceChargesDashboard.balance =
                dashboardAccountsResponse.data.balanceAndCharges.balance
            BalanceChargesDashboard.ca = dashboardAccountsResponse.data.balanceAndCharges.ca
            BalanceChargesDashboard.consumptionNextDue =
                dashboardAccountsResponse.data.balanceAndCharges.consumptionNextDue
            BalanceChargesDashboard.emergencyFlag =
                dashboardAccountsResponse.data.balanceAndCharges.emergencyFlag
            BalanceChargesDashboard.otherCharges =
                dashboardAccountsResponse.data.balanceAndCharges.otherCharges

            Log.d(MewConstants.mewLogs, "mCurrentCA: ${BalanceChargesDashboard.ca}")


            // The consumption response currently held in the view model supplies the division
            // tiles.
            val dashBoardPostpaidAccountResponseObserver =
                mHomeDashboardViewModel.dashBoardConsumptionSuccessResponse.value as MewLiveEventEvent<ConsumptionDashboardResposne>?

            if (dashBoardPostpaidAccountResponseObserver?.peekContent()?.data?.listDivisions != null) {
                // prepareGridData runs before the position reset below and itself indexes
                // accountListSelected at accountSelctedPosition. That position must therefore
                // already be valid for the rebuilt list.
                prepareGridData(
                    dashBoardPostpaidAccountResponseObserver?.peekContent()?.data?.listDivisions as ArrayList<Divisions>
                )
            } else {
                // With no consumption data, the grid still gets its fixed tiles, the banner, and
                // the graph tiles added by the "all_divs" pass.
                prepareGridData(emptyList())   //for null
            }

        //To set default positions
        if(BalanceChargesDashboard.accountListSelected.isNotEmpty()) {

            // The position is reset to 1, or to 0 for a one-entry list, when it has run one past the end; with an empty
            // list this branch is skipped, but a position above size is not caught here and the
            // lookups below would throw.
            if(BalanceChargesDashboard.accountSelctedPosition==BalanceChargesDashboard.accountListSelected.size)
                BalanceChargesDashboard.accountSelctedPosition = if (BalanceChargesDashboard.accountListSelected.size > 1) 1 else 0


            // The name turns blue when the selected row is the bpname row. A null bpname is
            // compared as an empty string.
            if(BalanceChargesDashboard.accountListSelected[BalanceChargesDashboard.accountSelctedPosition].accountName==dashboardAccountsResponse.data.publicPrivateCAID.bpname?:"") {
                homePostpaidView.findViewById<NormalText>(R.id.txtUserName)
                    .setTextColor(ContextCompat.getColor(context!!, R.color.colorTxtBlue))
            }else{
                homePostpaidView.findViewById<NormalText>(R.id.txtUserName)
                    .setTextColor(ContextCompat.getColor(context!!, R.color.colorTextdefault))
            }

            homePostpaidView.findViewById<NormalText>(R.id.txtUserName).text = BalanceChargesDashboard.accountListSelected[BalanceChargesDashboard.accountSelctedPosition].accountName
            homePostpaidView.findViewById<BoldText>(R.id.txtUserNumber).text = BalanceChargesDashboard.accountListSelected[BalanceChargesDashboard.accountSelctedPosition].accountID

            // The number line is hidden when it is empty or reads "-2".
            if(homePostpaidView.findViewById<BoldText>(R.id.txtUserNumber).text.isNullOrEmpty() || homePostpaidView.findViewById<BoldText>(R.id.txtUserNumber).text==""||homePostpaidView.findViewById<BoldText>(R.id.txtUserNumber).text=="-2")
                homePostpaidView.findViewById<BoldText>(R.id.txtUserNumber).visibility = View.GONE
            else
                homePostpaidView.findViewById<BoldText>(R.id.txtUserNumber).visibility = View.VISIBLE
        }
        // The new adapter is attached last, after menuTitles is complete.
        initHomeMenu()
    }




    // Applies the account chosen in the dialog: with no menu item tapped the balance is
    // refreshed, otherwise the tapped menu item's screen is opened for that account.
    override fun onSelectBtnClicked(isBtnSelect: Boolean) {
        // A false isBtnSelect does nothing.
        if(isBtnSelect){
            // On the header popup path, the stored consumption JSON is cleared and the header text
            // is updated in one case. headerRequest.accountType and dashBoardType then take the
            // row's accountType, and refreshBalanceForAccount requests the new dashboard. Example:
            // choosing row 4 with accountType 2 sets accountType to "2" and dashBoardType to 2,
            // then sends row 4's accountCA_ID.
            if(onRecyclerItemClicked == 0){
                var accountSelectedPosition = BalanceChargesDashboard.accountSelctedPosition
                // The stored consumption JSON is removed before switching accounts; the
                // consumption observer writes it again for the next response.
                PreferenceHelper.set(
                    mSharedPreference!!,
                    SharedPrefFlag.dashboardConsumptionResponsePostpaidPublic,
                    null
                )
                // The header is rewritten here only for position 0 with more than one row. Other
                // positions get their header from prepareAccountsList when the response arrives.
                if( BalanceChargesDashboard.accountSelctedPosition==0 && BalanceChargesDashboard.accountListSelected.size > 1){
                    var txtview_title: TextView = homePostpaidView.findViewById(R.id.txtview_title)
                    if(
                        BalanceChargesDashboard.accountListSelected[accountSelectedPosition].accountName == getString(
                            R.string.all_prepaid_label
                        )
                        || BalanceChargesDashboard.accountListSelected[accountSelectedPosition].accountName == getString(
                            R.string.all_postpaid_label
                        ) || BalanceChargesDashboard.accountListSelected[BalanceChargesDashboard.accountSelctedPosition].accountName == getString(
                            R.string.all_accounts_label)){
                        homePostpaidView.findViewById<NormalText>(R.id.txtUserName).setTextColor(ContextCompat.getColor(context!!, R.color.colorTxtBlue))
                    }else{
                        homePostpaidView.findViewById<NormalText>(R.id.txtUserName).setTextColor(
                            ContextCompat.getColor(
                                context!!,
                                R.color.colorTextdefault
                            )
                        )
                    }
                    // Show the selected account's name and number
                    homePostpaidView.findViewById<NormalText>(R.id.txtUserName).text = BalanceChargesDashboard.accountListSelected[BalanceChargesDashboard.accountSelctedPosition].accountName

                    homePostpaidView.findViewById<BoldText>(R.id.txtUserNumber).text = BalanceChargesDashboard.accountListSelected[BalanceChargesDashboard.accountSelctedPosition].accountID
                    if(homePostpaidView.findViewById<BoldText>(R.id.txtUserNumber).text.isNullOrEmpty()){
                        homePostpaidView.findViewById<BoldText>(R.id.txtUserNumber).visibility = View.GONE
                    }else{
                        // On this path, "-1" and "-2" also hide the number line.
                        if(homePostpaidView.findViewById<BoldText>(R.id.txtUserNumber).text != "-1" && homePostpaidView.findViewById<BoldText>(R.id.txtUserNumber).text != "-2"){
                            homePostpaidView.findViewById<BoldText>(R.id.txtUserNumber).visibility = View.VISIBLE
                        }else{
                            homePostpaidView.findViewById<BoldText>(R.id.txtUserNumber).visibility = View.GONE
                        }
                    }
                }
                // A null accountType becomes the text "null" through toString.
                ApplicationClass.headerRequest.accountType = BalanceChargesDashboard.accountListSelected[accountSelectedPosition].accountType.toString()
                BalanceChargesDashboard.accountListSelected[accountSelectedPosition].accountType
                MewConstants.dashBoardType = BalanceChargesDashboard.accountListSelected[accountSelectedPosition].accountType
                refreshBalanceForAccount(accountSelectedPosition)
            }else{
                if(isBtnSelect){
                    // Reset the previous selection state
                    BalanceChargesDashboard.onInnerParentSelected = -1
                    BalanceChargesDashboard.onInnerChildSelected = -1
                    BalanceChargesDashboard.listCivilIds.clear()
                    BalanceChargesDashboard.mCurrentSelectedAccount.clear()
                    BalanceChargesDashboard.publicAccountListSelected.clear()
                    BalanceChargesDashboard.selectedAccountByInnerDialog.clear()
                    // A level 2 account selects every account related to it
                    if(BalanceChargesDashboard.accountListSelected[selectedAccountIndex].bpLevel != null && BalanceChargesDashboard.accountListSelected[selectedAccountIndex].bpLevel!!.toInt() == 2){
                        BalanceChargesDashboard.selectedAccountByInnerDialog.add(
                            BalanceChargesDashboard.accountListSelected[selectedAccountIndex]
                        )
                        for (singleAccount in BalanceChargesDashboard.accountListSelected){
                            if(singleAccount.ccaRelated == BalanceChargesDashboard.accountListSelected[selectedAccountIndex].accountID){

                                BalanceChargesDashboard.mCurrentSelectedAccount.add(singleAccount)
                                BalanceChargesDashboard.listCivilIds.add(singleAccount.accountID)
                            }

                        }

                    }
                    else{
                        // Other levels add the row itself and put its accountCA_ID in
                        // listCivilIds. The level 2 branch above adds the related rows' accountIDs
                        // instead.
                        BalanceChargesDashboard.mCurrentSelectedAccount.add(
                            BalanceChargesDashboard.accountListSelected[selectedAccountIndex]
                        )
                        BalanceChargesDashboard.listCivilIds.add(BalanceChargesDashboard.accountListSelected[selectedAccountIndex].accountCA_ID)
                    }

                    // The fixed negative codes are checked first, then the consumption counters,
                    // then the graph counters. The first match opens its screen, and the rest are
                    // skipped.
                    if(onRecyclerItemClicked == baladiyaFragNum){
                        mHomeViewModelVar.replaceNewFragment(
                            BaldiyaFragment(), "Baladiya"
                        )
                    }else if(onRecyclerItemClicked == transactionHistoryFragNum){
                        mHomeViewModelVar.replaceNewFragment(
                            TransactionHistoryFragment(), "Transaction History"
                        )
                    }else if(onRecyclerItemClicked == instalmentFragNum){
                        mHomeViewModelVar.replaceNewFragment(
                            InstallmentsFragment(), "Installments"
                        )
                    }else if(onRecyclerItemClicked == electricityConsumptionNum){
                        var data_bundle = Bundle()
                        data_bundle.putString(MewConstants.dynamicDashboardMaping, "EL")
                        mHomeViewModelVar.replaceNewFragment(
                            ElectricityConsuptionFragment(), getString(R.string.fragmentname_electricity_consumption).toUpperCase(), data_bundle
                        )
                    }else if(onRecyclerItemClicked == fwConsumptionNum){
                        val data_bundle = Bundle()
                        data_bundle.putString(MewConstants.dynamicDashboardMaping, "FW")
                        // The unit is read again from the tile at the recorded position, so the
                        // grid must not have been rebuilt in a different order since the tap.
                        data_bundle.putString("unit",
                            menuTitles[fwConsumptionNum].menueTextAmount.split(" ")[1] )
                        mHomeViewModelVar.replaceNewFragment(
                            WaterConsuptionFragment(), getString(R.string.fresh_water).toUpperCase(),data_bundle
                        )
                    }else if(onRecyclerItemClicked == dwConsumptionNum){
                        val data_bundle = Bundle()
                        data_bundle.putString(MewConstants.dynamicDashboardMaping, "DW")
                        data_bundle.putString("unit",
                            menuTitles[dwConsumptionNum].menueTextAmount.split(" ")[1] )
                        mHomeViewModelVar.replaceNewFragment(
                            WaterConsuptionFragment(), getString(R.string.distilled_water).toUpperCase(),data_bundle
                        )
                    }else if(onRecyclerItemClicked == pwConsumptionNum){
                        val data_bundle = Bundle()
                        data_bundle.putString(MewConstants.dynamicDashboardMaping, "PW")
                        data_bundle.putString("unit",
                            menuTitles[pwConsumptionNum].menueTextAmount.split(" ")[1] )
                        mHomeViewModelVar.replaceNewFragment(
                            WaterConsuptionFragment(), getString(R.string.salt_water_pipe).toUpperCase(),data_bundle
                        )
                    }else if(onRecyclerItemClicked == swConsumptionNum){
                        val data_bundle = Bundle()
                        data_bundle.putString(MewConstants.dynamicDashboardMaping, "SW")
                        data_bundle.putString("unit",
                            menuTitles[swConsumptionNum].menueTextAmount.split(" ")[1] )
                        mHomeViewModelVar.replaceNewFragment(
                            WaterConsuptionFragment(), getString(R.string.salt_water_with_meter).toUpperCase(),data_bundle
                        )
                    }else if(onRecyclerItemClicked == twConsumptionNum){
                        val data_bundle = Bundle()
                        data_bundle.putString(MewConstants.dynamicDashboardMaping, "TW")
                        data_bundle.putString("unit",
                            menuTitles[twConsumptionNum].menueTextAmount.split(" ")[1] )
                        mHomeViewModelVar.replaceNewFragment(
                            WaterConsuptionFragment(), getString(R.string.treated_water).toUpperCase(),data_bundle
                        )
                    }else if (onRecyclerItemClicked == electricityGraphNum){
                        val data_bundle = Bundle()
                        data_bundle.putString(MewConstants.dynamicDashboardMaping, "EL")
                        data_bundle.putString("fragment_name", context!!.getString(R.string.elect_consum_graph))
                        mHomeViewModelVar.replaceNewFragment(
                            ConsumptionGraphFragment(),
                            context!!.getString(R.string.elect_consum_graph),data_bundle
                        )
                    }else if (onRecyclerItemClicked == fwConsumptionGraphNum){
                        val data_bundle = Bundle()
                        data_bundle.putString(MewConstants.dynamicDashboardMaping, "FW")
                        data_bundle.putString("fragment_name", context!!.getString(R.string.fresh_water_consum_graph))
                        mHomeViewModelVar.replaceNewFragment(
                            ConsumptionGraphFragment(),
                            context!!.getString(R.string.fresh_water_consum_graph),data_bundle
                        )
                    }else if (onRecyclerItemClicked == dwConsumptionGraphNum){
                        val data_bundle = Bundle()
                        data_bundle.putString(MewConstants.dynamicDashboardMaping, "DW")
                        data_bundle.putString("fragment_name", context!!.getString(R.string.dist_water_consum_graph))
                        mHomeViewModelVar.replaceNewFragment(
                            ConsumptionGraphFragment(),
                            context!!.getString(R.string.dist_water_consum_graph),data_bundle
                        )
                    }else if (onRecyclerItemClicked == pwConsumptionGraphNum){
                        val data_bundle = Bundle()
                        data_bundle.putString(MewConstants.dynamicDashboardMaping, "PW")
                        data_bundle.putString("fragment_name", context!!.getString(R.string.salt_water_pipe_consum_graph))
                        mHomeViewModelVar.replaceNewFragment(
                            ConsumptionGraphFragment(),
                            context!!.getString(R.string.salt_water_pipe_consum_graph),data_bundle
                        )
                    }else if (onRecyclerItemClicked == swConsumptionGraphNum){
                        val data_bundle = Bundle()
                        data_bundle.putString(MewConstants.dynamicDashboardMaping, "SW")
                        data_bundle.putString("fragment_name", context!!.getString(R.string.salt_water_consum_graph))
                        mHomeViewModelVar.replaceNewFragment(
                            ConsumptionGraphFragment(),
                            context!!.getString(R.string.salt_water_consum_graph),data_bundle
                        )
                    }else if (onRecyclerItemClicked == twConsumptionGraphNum){
                        val data_bundle = Bundle()
                        data_bundle.putString(MewConstants.dynamicDashboardMaping, "TW")
                        data_bundle.putString("fragment_name", context!!.getString(R.string.treated_water_consum_graph))
                        mHomeViewModelVar.replaceNewFragment(
                            ConsumptionGraphFragment(),
                            context!!.getString(R.string.treated_water_consum_graph),data_bundle
                        )
                    }





                }

            }
        }
    }

    /**
     * Stores the chosen row as the shared dashboard position, which prepareAccountsList, the swipe
     * request and makeConsumptionDashboardApiCall read.
     */
    override fun onAccountSelected(positon: Int) {
        BalanceChargesDashboard.accountSelctedPosition = positon
    }

    /**
     * Matches selectedCCA against each row's accountID, ignoring case. If several rows match, the
     * last one wins; if none matches, nothing changes. The header popup writes the shared position
     * and level, and a menu dialog writes selectedAccountIndex and the inner level. Example: a CCA
     * matching row 4 at level "2" sets position 4 and level 2.
     */
    override fun onClickParent(
        pos: Int,
        isImageView: Boolean,
        isParentView: Boolean,
        selectedCCA: String
    ) {
        Log.d(MewConstants.mewLogs, "on click parentGroup Pos $pos Group ca $selectedCCA")
        if (onRecyclerItemClicked == 0) {
            for (index in 0 until BalanceChargesDashboard.accountListSelected.size) {
                if (BalanceChargesDashboard.accountListSelected[index].accountID.equals(selectedCCA, ignoreCase = true)) {
                    BalanceChargesDashboard.accountSelctedPosition = index
                    BalanceChargesDashboard.accountSelctedPositionLevel =
                        BalanceChargesDashboard.accountListSelected[index].bpLevel.toInt()
                }
            }
        } else {
            for (index in 0 until BalanceChargesDashboard.accountListSelected.size) {
                if (BalanceChargesDashboard.accountListSelected[index].accountID.equals(selectedCCA, ignoreCase = true)) {
                    selectedAccountIndex = index
                    accountSelctedPositionLevelInner =
                        BalanceChargesDashboard.accountListSelected[index].bpLevel.toInt()
                }
            }
        }
        Log.d(MewConstants.mewLogs, "Group Child selected pos ${BalanceChargesDashboard.accountSelctedPosition}")
    }

    /**
     * Works like onClickParent on the child's CA and also stores the parent and child positions.
     * The header popup writes them to the shared pair. A menu dialog writes them to the inner
     * pair, which onSelectBtnClicked resets to -1.
     */
    override fun onClickChild(
        parentPost: Int,
        childPost: Int,
        selectedCa: String
    ) {
        Log.d(
            MewConstants.mewLogs,
            "on click child Group Parent $parentPost ChildPos $childPost selectedCa $selectedCa"
        )
        if (onRecyclerItemClicked == 0) {
            BalanceChargesDashboard.parentSelectedPostion = parentPost
            BalanceChargesDashboard.childSelectedPostion = childPost
            for (index in 0 until BalanceChargesDashboard.accountListSelected.size) {
                if (BalanceChargesDashboard.accountListSelected[index].accountID.equals(selectedCa, ignoreCase = true)) {
                    BalanceChargesDashboard.accountSelctedPosition = index
                    BalanceChargesDashboard.accountSelctedPositionLevel =
                        BalanceChargesDashboard.accountListSelected[index].bpLevel.toInt()
                }
            }
        } else {
            BalanceChargesDashboard.onInnerParentSelected = parentPost
            BalanceChargesDashboard.onInnerChildSelected = childPost
            for (innerindex in 0 until BalanceChargesDashboard.accountListSelected.size) {
                if (BalanceChargesDashboard.accountListSelected[innerindex].accountID.equals(
                        selectedCa,
                        ignoreCase = true
                    )
                ) {
                    selectedAccountIndex = innerindex
                    accountSelctedPositionLevelInner =
                        BalanceChargesDashboard.accountListSelected[innerindex].bpLevel.toInt()
                }
            }
        }
    }

     /**
      * Injects this fragment first, because HomeViewModelFactory is built from the injected
      * homeRepository. The view model is scoped to the activity, so later calls from the same
      * activity receive the same instance.
      */
     fun initHomeFragmentDashboardViewModel() {
        (activity!!.application as ApplicationClass).applicationComponent.inject(this)
        mHomeDashboardViewModel = ViewModelProviders.of(
            activity!!,
            HomeViewModelFactory(homeRepository)
        ).get(HomeFragmentViewModel::class.java)
    }


    /**
     * With the default call flag set, the request carries an empty ID list and the current level.
     * Otherwise the current listCivilIds are refreshed when online, or a no-internet dialog is
     * shown.
     */
    fun makeDashboardApiCall(identifier: String) {
        if (BalanceChargesDashboard.defaultDashboardCall) {
            showLoading()
            val billingId = ArrayList<String>()
            val request = DashboardAccountsRequest(
                billingId,
                2,
                BalanceChargesDashboard.accountSelctedPositionLevel
            )
            mHomeViewModelVar.showRecentConsumption = false
            mHomeViewModelVar.showUpdateMeter = false
            mHomeDashboardViewModel.getDashboardData(request)
        } else {
            var networkStatus = false
            val connectivityManager =
                context!!.getSystemService(Context.CONNECTIVITY_SERVICE)
            if (connectivityManager is ConnectivityManager) {
                val activeNetworkInfo = connectivityManager.activeNetworkInfo
                if (activeNetworkInfo != null) {
                    networkStatus = activeNetworkInfo.isConnected
                }
            }
            if (networkStatus) {
                refreshBalanceAccountIDS(BalanceChargesDashboard.listCivilIds)
            } else {
                showNotifyUserDialog(
                    MewConstants.noInternet,
                    "",
                    getString(R.string.btn_ok),
                    this,
                    true
                )
            }
        }
    }

    /**
     * Handles each consumption response once. It caches the JSON and the English weekday name of
     * the fetch, for example "Monday", and stores the divisions in lastBilledConsumption. Without
     * graph data yet, it requests the graph, whose observer rebuilds the grid. Otherwise it stops
     * the spinners, rebuilds now and writes the response to room. Cache hits posted by
     * makeConsumptionDashboardApiCall also pass through here and are written to room again.
     */
    fun observeDashbaordConsumptionResponse() {
        mHomeDashboardViewModel.dashBoardConsumptionSuccessResponse.observe(this,
            Observer { consumptionResponse ->
                consumptionResponse?.getContentIfNotHandled()?.let {
                    val json = Gson().toJson(it)
                    Log.d(MewConstants.mewLogs, "prepaid json: $json")
                    consumptionSummaryDashboard = it
                    // Cache the response and the weekday it was fetched on
                    PreferenceHelper.set(
                        mSharedPreference!!,
                        SharedPrefFlag.dashboardConsumptionResponsePostpaidPublic,
                        json
                    )
                    val calendar = Calendar.getInstance()
                    val realDate = calendar.time
                    // The weekday uses Locale.ENGLISH, so the stored text does not change with the
                    // app language.
                    val date = SimpleDateFormat("EEEE", Locale.ENGLISH).format(realDate.time)
                    PreferenceHelper.set(
                        mSharedPreference!!,
                        SharedPrefFlag.dashboardConsumptionResponsePostpaidTimePublic,
                        date
                    )
                    Log.d(MewConstants.mewLogs, "prepaid data cached: true")

                    if (it.data != null) {
                        BalanceChargesDashboard.lastBilledConsumption = it.data!!.listDivisions
                    }
                    // The graph is requested while ApplicationClass holds no graph response. Once
                    // one is stored, later consumption responses reuse it.
                    if (ApplicationClass.dashboardGraphSuccessResponsePostpaid == null) {
                        getDashboardGraphApiCall()
                    } else {
                        if (doFirstDashBoardCall) {
                            doFirstDashBoardCall = false
                        }
                        hideLoading()
                        if (homePostpaidView.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_home).isRefreshing) {
                            homePostpaidView.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_home).isRefreshing =
                                false
                        }
                        prepareAccountsList(dashboardAccountsResponse)
                        testConsumptionRoomDbApi(it)
                    }
                }
            })
    }

    /**
     * On a consumption failure, the divisions of the last successful response are cleared in
     * place, so the rebuilt grid shows no consumption tiles. With graph data present it rebuilds
     * at once. Without it, it requests the graph and leaves the rebuild to that observer.
     */
    fun observeConsumptionDashboardError() {
        mHomeDashboardViewModel.dashBoardConsumptionFailureResponse.observe(this, Observer {
            hideLoading()
            if (homePostpaidView.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_home).isRefreshing) {
                homePostpaidView.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_home).isRefreshing =
                    false
            }
            mHomeDashboardViewModel.dashBoardConsumptionSuccessResponse.value?.peekContent()?.data?.listDivisions?.clear()
            if (ApplicationClass.dashboardGraphSuccessResponsePostpaid != null) {
                hideLoading()
                if (homePostpaidView.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_home).isRefreshing) {
                    homePostpaidView.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_home).isRefreshing =
                        false
                }
                prepareAccountsList(dashboardAccountsResponse)
            } else {
                getDashboardGraphApiCall()
            }
        })
    }

    /**
     * Gson returns null for a null string and throws JsonSyntaxException for malformed JSON.
     */
    fun parseDashbordConsumptionResponse(convertingObject: String): ConsumptionDashboardResposne {
        val gson = Gson()
        return gson.fromJson(
            convertingObject,
            ConsumptionDashboardResposne::class.java
        )
    }

    /**
     * Looks up cached consumption for the selected row's accountID and the header user type on an
     * io thread, and handles the result on the main thread. A cached entry is posted into
     * dashBoardConsumptionSuccessResponse as the list's first element. An empty result or an error
     * requests the data from the network, with the spinner shown.
     */
    fun makeConsumptionDashboardApiCall() {
        val mStatementDate: String? = with(PreferenceHelper) {
            mSharedPreference!!
                .getValue(SharedPrefFlag.dashboardConsumptionResponsePostpaidPublic, String::class)
        }
        val calendar = Calendar.getInstance()
        val currentdate: Date = calendar.time

        Log.d(
            MewConstants.mewLogs,
            " accountID before: " + BalanceChargesDashboard.accountListSelected.get(BalanceChargesDashboard.accountSelctedPosition)
                .accountID.toString()
        )
        // Use the cached consumption data of the selected account, or request it when nothing is cached
        mewAppRoomDb.apiHeaderDao().getConsumptionDashboardResponse(
            BalanceChargesDashboard.accountListSelected.get(BalanceChargesDashboard.accountSelctedPosition)
                .accountID.toString(), ApplicationClass.headerRequest.userType!!.toInt()
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                Consumer<List<ConsumptionDashboardResposne>> {
                override fun accept(consumptionDashboardDataList: List<ConsumptionDashboardResposne>?) {
                    if (consumptionDashboardDataList == null || consumptionDashboardDataList.isEmpty()) {
                        showLoading()
                        Log.d(MewConstants.mewLogs, "postpaid public data cached  notfound: true")
                        // Levels 0 and 1 send an empty CA; other levels send the selected row's
                        // accountCA_ID.
                        if (BalanceChargesDashboard.accountSelctedPositionLevel == 0 || BalanceChargesDashboard.accountSelctedPositionLevel == 1) {
                            mHomeDashboardViewModel.getDashboardConsumptionData(
                                ConsumptionDashboardRequest(
                                    ApplicationClass.headerRequest.userType!!.toInt(), "",
                                    BalanceChargesDashboard.accountSelctedPositionLevel
                                )
                            )
                        } else {
                            mHomeDashboardViewModel.getDashboardConsumptionData(
                                ConsumptionDashboardRequest(
                                    ApplicationClass.headerRequest.userType!!.toInt(),
                                    BalanceChargesDashboard.accountListSelected.get(BalanceChargesDashboard.accountSelctedPosition)
                                        .accountCA_ID,
                                    BalanceChargesDashboard.accountSelctedPositionLevel
                                )
                            )
                        }
                    } else {
                        hideLoading()
                        if (homePostpaidView.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_home).isRefreshing) {
                            homePostpaidView.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_home).isRefreshing = false
                        }
                        // Assigning value needs the main thread, which
                        // observeOn(AndroidSchedulers.mainThread()) provides.
                        mHomeDashboardViewModel.dashBoardConsumptionSuccessResponse.value =
                            MewLiveEventEvent(consumptionDashboardDataList[0])

                    }
                }
            }, object : Consumer<Throwable> {
                // On a room error the network request uses an empty CA, whatever the level.
                override fun accept(t: Throwable?) {
                    showLoading()
                    Log.d(MewConstants.mewLogs, "pospaid public data cached  notfound: true")
                    mHomeDashboardViewModel.getDashboardConsumptionData(
                        ConsumptionDashboardRequest(
                            ApplicationClass.headerRequest.userType!!.toInt(), "",
                            BalanceChargesDashboard.accountSelctedPositionLevel
                        )
                    )
                }
            })
        val format = SimpleDateFormat("EEEE", Locale.ENGLISH)
        format.format(currentdate.time)
        val mNeedDateRefresh: String? = with(PreferenceHelper) {
            mSharedPreference!!
                .getValue(SharedPrefFlag.dashboardConsumptionResponsePostpaidTimePublic, String::class)
        }

    }


    /**
     * Registers the consumption observers, the meter-reading observer and the dashboard observer.
     * onCreate calls it once per fragment instance.
     */
    fun observeDashboardSuccessResponse() {
        Log.d(MewConstants.mewLogs, "okht PostPAid")

        observeDashbaordConsumptionResponse()
        observeConsumptionDashboardError()
        // Copies the two switches from the meter-reading response and rebuilds the grid so the
        // meter and recent tiles can appear. A handled event or missing data throws inside the try
        // and is printed, and the grid stays as it was.
        mHomeDashboardViewModel.getMeterReadingDetailsResponse.observe(this,{ dasboardEvent ->
            try {
                hideLoading()
                var dashBoardResponse = dasboardEvent?.getContentIfNotHandled()
                mHomeViewModelVar.showRecentConsumption = dashBoardResponse!!.data!!.switches.showRecentConsumption
                mHomeViewModelVar.showUpdateMeter = dashBoardResponse!!.data!!.switches.showUpdateMeter
                prepareAccountsList(dashboardAccountsResponse)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })


        // Handles each dashboard response once. A default call that returns dashboardType 1
        // switches the app to prepaid and stops. Otherwise it sends the push token, stores the
        // response and registers the graph observers. It then rebuilds the list, starts the
        // consumption lookup, selects row 0 on the default call or keeps the current row
        // otherwise, requests the profile, and may restart for a language change.
        mHomeDashboardViewModel.dashBoardSuccessResponse.observe(this,{ dasboardEvent ->
            dasboardEvent?.let {

                var dashBoardResponse = dasboardEvent.getContentIfNotHandled()
                if (dashBoardResponse?.data != null) {
                    if (BalanceChargesDashboard.defaultDashboardCall && dashBoardResponse != null && dashBoardResponse.data?.dashboardType == 1) {
                        MewConstants.dashBoardType = 1
                        ApplicationClass.headerRequest.accountType = dashBoardResponse!!.data!!.dashboardType.toString()
                        changePostpaidPrepaid()
                        if (doFirstDashBoardCall)
                            doFirstDashBoardCall = false
                        hideLoading()
                        if (homePostpaidView.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_home).isRefreshing) {
                            homePostpaidView.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_home).isRefreshing = false
                        }
                        return@observe

                    }
                    observeNotificationSuccessResponse()
                    observeNotificationFailureResponse()
                    sendNotificationPushToken()
                    // Stored first, because the graph observers and later rebuilds read this
                    // field.
                    dashboardAccountsResponse = dashBoardResponse
                    dashBoardResponse?.let {
                        MewConstants.dashBoardType = dashBoardResponse!!.data!!.dashboardType
                        // Login level 1 stores "0" as the account type; other levels store the
                        // response's dashboardType.
                        PreferenceHelper.set(mSharedPreference!!,SharedPrefFlag.loginAccountType, if(LoginLevel.loginLevel == 1)"0" else dashBoardResponse!!.data!!.dashboardType.toString())
                        observeDashboardGraphSuccessResponse(dashBoardResponse!!)
                        observeDashboardGraphFailureResponse(dashBoardResponse!!)
                        prepareAccountsList(dashBoardResponse!!)
                        makeConsumptionDashboardApiCall()
                        // The default call selects row 0. Otherwise the row at
                        // accountSelctedPosition, which the header popup set, is kept.
                        if (BalanceChargesDashboard.defaultDashboardCall)
                            initDefaultAccountCivilList(0)
                        else
                            initDefaultAccountCivilList(BalanceChargesDashboard.accountSelctedPosition)
                    }
                    // Runs after initDefaultAccountCivilList, so the globallSelectedAccount[0]
                    // read by getUserProfileApiCall is the row just selected.
                    getUserProfileApiCall(MewConstants.mCurrentUserCA)
                    // Cleared after the first handled response, so later refreshes keep the
                    // current row instead of going back to row 0.
                    BalanceChargesDashboard.defaultDashboardCall = false

                    // Restarts only when both the stored session flag and languageChanged are set.
                    // recreateSplashActivity clears the stored flag before it restarts.
                    if (PreferenceHelper.get(mSharedPreference!!,SharedPrefFlag.sessionLanguageUpdated,false)!! && languageChanged
                    ) {
                        recreateSplashActivity()
                    }


                }
            }


        })
    }

    /**
     * On a graph failure, the spinners stop and the grid is rebuilt from the stored dashboard
     * response and whatever graph data ApplicationClass still holds. A consumption response
     * already received is written to room.
     */
    private fun observeDashboardGraphFailureResponse(
        dashBoardResponse: DashboardAccountsResponse)
    {
        mHomeDashboardViewModel.dashBoardGraphFailureReponse.observe(this, { dashBoardError ->
            hideLoading()
            if(homePostpaidView.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_home).isRefreshing)
                homePostpaidView.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_home).isRefreshing = false
            if (doFirstDashBoardCall)
                doFirstDashBoardCall = false
            prepareAccountsList(dashboardAccountsResponse)
            if(this::consumptionSummaryDashboard.isInitialized){
                testConsumptionRoomDbApi(consumptionSummaryDashboard)
            }
        })
    }

    /**
     * Stores the graph response in ApplicationClass, where addConsumptionGraphTile reads it. It
     * then rebuilds the grid and writes any received consumption response to room.
     */
    private fun observeDashboardGraphSuccessResponse(
        dashBoardResponse: DashboardAccountsResponse)
    {
        mHomeDashboardViewModel.dashboardGraphSuccessResponse.observe(this,{ dashBoardError ->
            hideLoading()
            dashBoardError?.let {
                val response = dashBoardError.getContentIfNotHandled()
                response?.let {
                    hideLoading()
                    if(homePostpaidView.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_home).isRefreshing)
                        homePostpaidView.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_home).isRefreshing = false

                    // Held on ApplicationClass rather than on this fragment, so later rebuilds
                    // after view recreation still find it.
                    ApplicationClass.dashboardGraphSuccessResponsePostpaid = response!!
                    if (doFirstDashBoardCall)
                        doFirstDashBoardCall = false
                    prepareAccountsList(dashboardAccountsResponse)
                    if(this::consumptionSummaryDashboard.isInitialized)
                        testConsumptionRoomDbApi(consumptionSummaryDashboard)
                }
            }
        })
    }

    private fun updateAdapterAfterRecieveingData(dashboardGraphInput: MutableList<Division>) {
        // Menu positions of the tiles that receive the FW and EL graph data, -1 if not present
        val index1 = menuTitles.indices.firstOrNull { menuTitles[it].menueLabel == context!!.resources.getStringArray(R.array.menu_titles_postpaidlist)[8] } ?: -1
        val index2 = menuTitles.indices.firstOrNull { menuTitles[it].menueLabel == context!!.resources.getStringArray(R.array.menu_titles_postpaidlist)[5] } ?: -1
        dashboardGraphInput.forEach {

            when (it.division) {
                "EL","el" -> menuTitles[index2].menueGraphData = (it)
                "FW", "fw" -> menuTitles[index1].menueGraphData = (it)
            }
        }

        homePostPaidAdapter.notifyDataSetChanged()
    }

    //=======================================================
    //    Hitting Get Dashboard
    //=======================================================
    private fun getDashboardGraphApiCall() {
        if(!ApplicationClass.headerRequest.accountType.isNullOrEmpty()) {

            val request =
                DashboardGraphRequest((ApplicationClass.headerRequest.accountType ?: "").toInt())
            mHomeDashboardViewModel.getDashboardGraphData(request)
        }
    }

    /**
     * Stops the spinners on each failure event, even one already handled, while the error itself
     * is handled once. Codes outside the logout set show the response description with an OK
     * button.
     */
    fun observeDashboardFailureResponse() {
        mHomeDashboardViewModel.dashBoardFailureResponse.observe(this) {

            hideLoading()

            if (homePostpaidView.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_home).isRefreshing) {
                homePostpaidView.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_home).isRefreshing = false
            }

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

    /**
     * Sends the stored push token with an empty CA at login level 1. Otherwise it sends the CA
     * from the stored login data, or an empty string. The token is read with a non-null assertion,
     * so it must be stored.
     */
    private fun sendNotificationPushToken()
    {
         fcmToken = PreferenceHelper.get<String>(mSharedPreference!!,
            SharedPrefFlag.fcmToken,
            null
        )!!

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

    /**
     * Records that the token was accepted. The event is consumed, but its content is not used.
     */
    fun observeNotificationSuccessResponse() {
        mHomeDashboardViewModel.notificationPushTokenSuccessResponse.observe(this) {

           it?.getContentIfNotHandled()

            PreferenceHelper[mSharedPreference!!, SharedPrefFlag.fcmTokenSent] = true

        }
    }

    /**
     * Records a failed send, so the stored flag reads false.
     */
    fun observeNotificationFailureResponse() {
        mHomeDashboardViewModel.notificationPushTokenFailureResponse.observe(this) {


            PreferenceHelper[mSharedPreference!!, SharedPrefFlag.fcmTokenSent] = false

        }
    }

    /**
     * Does nothing while MewConstants.languageChangedFromSettings is set. Otherwise it registers
     * the profile observers and requests the profile. At login level 1 it sends an empty CA.
     * Otherwise it sends the given CA, or an empty string, together with the bpLevel of
     * globallSelectedAccount[0], which must exist.
     */
    fun getUserProfileApiCall(caId : String?)
    {

        if(!MewConstants.languageChangedFromSettings) {

            observeUserProfileResponse()
            observeUserProfileError()


            if (LoginLevel.loginLevel == 1) {

                val profileUserResponse = GetProfileRequest("")
                mHomeDashboardViewModel.getUserProfileApiCall(profileUserResponse)
            } else {

                val profileUserResponse = GetProfileRequest(
                    caId ?: "",
                    BalanceChargesDashboard.globallSelectedAccount[0].bpLevel
                )

                mHomeDashboardViewModel.getUserProfileApiCall(profileUserResponse)

            }
        }


    }

    fun observeUserProfileResponse() {
        // Observes with this fragment as owner; its earlier observers are removed first, so each
        // call to getUserProfileApiCall leaves a single observer on the LiveData.
        mHomeDashboardViewModel.userProfileResponse.removeObservers(this)
        mHomeDashboardViewModel.userProfileResponse.observe(this) {

            // Only a response code of 200 is saved. Its first profile's plant becomes
            // headerRequest.branchCode, and its lang becomes sapLanguage.
            it?.getContentIfNotHandled()?.let { success ->

                if(success != null && success.responseCode == 200)
                {

                    val isNotEmpty: Boolean? = success.data?.listProfile?.isNotEmpty()

                    if (isNotEmpty == true) {
                        // A null plant gives an empty branch code.
                        ApplicationClass.headerRequest.branchCode = success.data?.listProfile?.get(0)?.plant ?: ""
                    }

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

        if (currentLanguage.equals(LocaleManagerMew.mArabicFlag) && sapLanguage.equals("E", ignoreCase = true)) {

            val listEmail: MutableList<Email> = mutableListOf()
            val listMobile: MutableList<Mobile> = mutableListOf()


            val updateProfileRequest = ProfileUpdateRequest(listEmail, listMobile, "A")

            mHomeDashboardViewModel.updateUserProfileSapLanguage(updateProfileRequest)

        } else if (currentLanguage.equals(LocaleManagerMew.mEnglishFlag) && sapLanguage.equals("A", ignoreCase = true)) {
            val listEmail: MutableList<Email> = mutableListOf()
            val listMobile: MutableList<Mobile> = mutableListOf()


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

    /**
     * Stored under the key that onCreateView reads, so the next view creation parses this profile
     * into loginProfileData.
     */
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




    /**
     * Switches the app language between Arabic and English and restarts MainActivity
     */
    fun recreateSplashActivity() {
        // Flips the stored language: Arabic becomes English and English becomes Arabic, updating
        // headerRequest.language, the persisted preference and the resources. Any other value
        // leaves the language unchanged. The session flag is cleared before the restart, so the
        // next dashboard response does not restart again. MainActivity then starts in a cleared
        // task with the "recreate" and "hasUserProfileData" extras.
        val localeManger = LocaleManagerMew
        val context = activity!!
        val oldLocaleValue = localeManger.getSelectedLanguage(context)

        if(oldLocaleValue== LocaleManagerMew.mArabicFlag){
            ApplicationClass.headerRequest.language = localeManger.mEnglishFlag
            localeManger.persistLanguagePreference(activity!!, localeManger.mEnglishFlag)
            localeManger.updateResources(activity!!, localeManger.mEnglishFlag)
        } else if (oldLocaleValue == LocaleManagerMew.mEnglishFlag) {
            ApplicationClass.headerRequest.language = localeManger.mArabicFlag
            localeManger.persistLanguagePreference(activity!!, localeManger.mArabicFlag)
            localeManger.updateResources(activity!!, localeManger.mArabicFlag)

        }
        //clear the session language update flag
        PreferenceHelper.set(mSharedPreference!!, SharedPrefFlag.sessionLanguageUpdated, false)
        //restart app
        val refresh = Intent(activity!!,
            MainActivity::class.java)
        refresh.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        refresh.putExtra("recreate",true)
        refresh.putExtra("hasUserProfileData", true)
        startActivity(refresh)

    }

    /**
     * Stops the loading indicator and any active pull-to-refresh spinner.
     */
    override fun stopScreen() {
        hideLoading()
        if(homePostpaidView.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_home)!!.isRefreshing){
            homePostpaidView.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_home)!!.isRefreshing = false

        }
    }
    /**
     * homePostpaidView is still referenced after the view is destroyed, so its swipe layout can be
     * read here to stop the spinner.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        hideLoading()
        if(homePostpaidView.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_home)!!.isRefreshing){
            homePostpaidView.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_home)!!.isRefreshing = false
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
        if(userVisibleHint){
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            // Refresh your fragment here
            if(isResumed) {
                Log.d(
                    MewConstants.mewLogs,
                    "On HomePost setUSerIn"
                )
                onResume()
            }
        }
        Log.d(MewConstants.mewLogs, "On HomePost setUSerOut")
    }

    /**
     * Writes the consumption response to room under the selected row's accountID, the key
     * makeConsumptionDashboardApiCall reads, so the next lookup for that row finds it.
     * accountSelctedPosition must index a row whose accountID is non-null.
     */
    private fun testConsumptionRoomDbApi(consumptionResponse: ConsumptionDashboardResposne) {
        var roomDb = mewAppRoomDb
        var apiHeaderDao = roomDb.apiHeaderDao()

        Log.d(MewConstants.mewLogs, "accountID after: ${homePostpaidView.findViewById<BoldText>(R.id.txtUserNumber)!!.text}")
        Log.d(MewConstants.mewLogs, "accountList Position: ${BalanceChargesDashboard.accountSelctedPosition}Item: ${BalanceChargesDashboard.accountListSelected[BalanceChargesDashboard.accountSelctedPosition]!!.accountID}")
        InsertConsumptionDashboardResponse(apiHeaderDao).execute(consumptionResponse, BalanceChargesDashboard.accountListSelected[BalanceChargesDashboard.accountSelctedPosition]!!.accountID!!.toString())

    }

    override fun onStartScreen() {}
}
