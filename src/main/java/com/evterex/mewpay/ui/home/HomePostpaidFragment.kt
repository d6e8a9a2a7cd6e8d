/*
 * Drives the postpaid dashboard from three server answers held in HomeFragmentViewModel: the
 * accounts with their balances, the consumption per division, and the graph data. Each answer is
 * observed here and each ends in prepareGridData, which rebuilds the tile list the grid adapter
 * shows. A dashboard answer fills the shared account selection through listCustomerAccounts, then
 * starts the consumption and graph requests, the push token send and the profile fetch. State is
 * shared through static holders (BalanceChargesDashboard, MewConstants, ApplicationClass) that
 * other screens read, so the order of writes there matters.
 */
package com.evterex.mewpay.ui.home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.evterex.mewpay.ApplicationClass
import com.evterex.mewpay.R
import com.evterex.mewpay.data.dashboard.DashboardAccountsRequest
import com.evterex.mewpay.data.dashboard.accounts.DashboardAccountsResponse
import com.evterex.mewpay.data.dashboard.balance.BalanceChargesDashboard
import com.evterex.mewpay.data.dashboard.consumption.ConsumptionDashboardRequest
import com.evterex.mewpay.data.dashboard.consumption.ConsumptionDashboardResposne
import com.evterex.mewpay.data.dashboard.graph.DashboardGraphRequest
import com.evterex.mewpay.data.dashboard.graph.Division
import com.evterex.mewpay.data.error.ErrorResponse
import com.evterex.mewpay.data.notification.NotificationPushRequest
import com.evterex.mewpay.data.profileupdate.ProfileUpdateRequest
import com.evterex.mewpay.data.user.profile.getprofile.GetProfileRequest
import com.evterex.mewpay.roomdb.asyncUtil.InsertConsumptionDashboardResponse
import com.evterex.mewpay.roomdb.db.MewAppLocalDb
import com.evterex.mewpay.sharedprefdb.PreferenceHelper
import com.evterex.mewpay.sharedprefdb.SharedPrefFlag
import com.evterex.mewpay.ui.BaseFragment
import com.evterex.mewpay.ui.accounts.AccountsFragment
import com.evterex.mewpay.ui.baldiya.BaldiyaFragment
import com.evterex.mewpay.ui.billpayment.BillPaymentServicesFragment
import com.evterex.mewpay.ui.home.viewmodel.HomeFragmentViewModel
import com.evterex.mewpay.ui.home.viewmodel.HomeRepository
import com.evterex.mewpay.ui.home.viewmodel.HomeViewModelFactory
import com.evterex.mewpay.ui.installments.InstallmentsFragment
import com.evterex.mewpay.ui.login.LoginLevel
import com.evterex.mewpay.ui.main.MainActivity
import com.evterex.mewpay.ui.main.OnItemClickListener
import com.evterex.mewpay.ui.main.gotProfileDataFromApiCall
import com.evterex.mewpay.ui.main.sapLanguage
import com.evterex.mewpay.ui.main.showingPostpaid
import com.evterex.mewpay.ui.main.showingPrepaid
import com.evterex.mewpay.ui.reading.MeterReadingFragment
import com.evterex.mewpay.ui.recentconsumptiongraph.RecentConsumptionFragment
import com.evterex.mewpay.ui.redirectiontowebview.FragmentBannerWebview
import com.evterex.mewpay.ui.request.TrackRequestFragment
import com.evterex.mewpay.ui.storelocater.StoreLocaterFragment
import com.evterex.mewpay.ui.transactionhistory.TransactionHistoryFragment
import com.evterex.mewpay.utils.LocaleManagerMew
import com.evterex.mewpay.utils.MewConstants
import com.evterex.mewpay.utils.MewLiveEventEvent
import com.evterex.mewpay.utils.isNetworkAvailable
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * Dashboard of a customer's postpaid accounts: the selected account in the header, tiles from
 * menu_titles_postpaidlist with the balance and Baladiya amounts, and one tile per consumption
 * division followed by its graph tile. The header opens the customer's account list; picking a
 * prepaid entry there moves to the prepaid dashboard.
 */
class HomePostpaidFragment : BaseFragment(), OnItemClickListener, AccountItemSelcted {

    /**
     * Filled by the component's inject call in onCreate, which must come before homeRepository is
     * used for the view model factory.
     */
    @Inject
    lateinit var homeRepository: HomeRepository

    @Inject
    lateinit var mewAppRoomDb: MewAppLocalDb
    /**
     * Holds the last consumption answer shown; reads check isInitialized because no answer may
     * have arrived yet.
     */
    lateinit var consumptionSummaryDashboard: ConsumptionDashboardResposne
    lateinit var mHomeDashboardViewModel: HomeFragmentViewModel
    lateinit var mHomeViewModelVar: HomeViewModel
    lateinit var homePostpaidView: View
    lateinit var homePostPaidAdapter: HomePostpaidItemAdapterNew
    /**
     * The grid adapter is built with this list. prepareGridData clears and refills it and then
     * notifies the adapter, and onItemClick reads a tapped tile from it by position.
     */
    var menuTitles: ArrayList<MenueTilesData> = ArrayList()
    /**
     * makeDashboardApiCall clears this, so the argument forces only one fresh request.
     */
    var doFirstDashBoardCall = false
    /**
     * The row picked in the account popup, or -1 when none has been picked since the popup opened.
     */
    var selectedAccountIndex = -1
    /**
     * Label of the banner tile; onItemClick compares a tapped label with it after the fixed
     * titles.
     */
    var bannerText: String? = null

    companion object {
        /**
         * Set by the profile screen after an update, so the profile is fetched again when this
         * dashboard is shown next.
         */
        var doProfileCallOnDataChanged = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity!!.application as ApplicationClass).applicationComponent.inject(this)
        // Scoped to the activity, so its answers outlive this fragment and onCreateView can show a
        // dashboard that is already loaded.
        mHomeDashboardViewModel = ViewModelProviders.of(activity!!, HomeViewModelFactory(homeRepository))
            .get(HomeFragmentViewModel::class.java)
        // MainActivity asks for a fresh dashboard call when it opens this screen after a switch
        doFirstDashBoardCall = arguments?.getBoolean("firstCallAllowed") ?: false
        // Removed again in onDestroy.
        fragmentManager!!.addOnBackStackChangedListener(HomePostpaidBackStackListener)
        // Observers are registered before onCreateView can send the first request. Each takes its
        // value through getContentIfNotHandled and returns on null.
        observeDashboardSuccessResponse()
        observeDashboardFailureResponse()
        observeConsumptionDashboard()
        observeDashboardGraph()
        observeNotificationPushToken()
        observeUserProfile()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        homePostpaidView = inflater.inflate(R.layout.fragment_home, container, false)
        // Marks which dashboard is on screen in the shared flags of the main package.
        showingPostpaid = true
        showingPrepaid = false
        // Activity-scoped model that holds the meter switches and opens the other screens through
        // replaceNewFragment.
        mHomeViewModelVar = ViewModelProviders.of(activity as MainActivity).get(HomeViewModel::class.java)
        homePostpaidView.findViewById<RecyclerView>(R.id.rv_home).layoutManager = GridLayoutManager(activity!!, 2)
        homePostPaidAdapter = HomePostpaidItemAdapterNew(context!!, menuTitles, this)
        homePostpaidView.findViewById<RecyclerView>(R.id.rv_home).adapter = homePostPaidAdapter
        homePostpaidView.findViewById<CardView>(R.id.headerCardView).setOnClickListener { showSelectAccountPopup() }
        val swipeRefresh = homePostpaidView.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_home)
        swipeRefresh.setColorSchemeResources(R.color.colorAccent)
        // A swipe goes through makeDashboardApiCall, so it gets the same network check and account
        // ids as any other reload.
        swipeRefresh.setOnRefreshListener { makeDashboardApiCall() }

        // Coming back to the dashboard shows the data already loaded, unless a payment or voucher
        // result was just closed
        val loaded = mHomeDashboardViewModel.dashBoardSuccessResponse.value?.peekContent()
        // Example: on a return from a detail screen with an answer held and no flag set, the list
        // is rebuilt from peekContent and no request is sent.
        if (!MewConstants.isFromKnetOrVoucher && loaded != null && !doFirstDashBoardCall) {
            prepareAccountsList(loaded)
        } else {
            makeDashboardApiCall()
        }
        // Reset after the check, so a payment or voucher return forces only one reload.
        MewConstants.isFromKnetOrVoucher = false
        if (doProfileCallOnDataChanged) {
            doProfileCallOnDataChanged = false
            // An answer that came while this screen was hidden predates the change: not saved over it
            mHomeDashboardViewModel.userProfileResponse.value?.getContentIfNotHandled()
            // The flag is cleared first, so one profile change leads to one fetch.
            getUserProfileApiCall()
        }
        return homePostpaidView
    }

    fun makeDashboardApiCall() {
        // Without a network, the spinner a swipe may have started is stopped and the user is told;
        // nothing else changes.
        if (!isNetworkAvailable(context!!)) {
            stopRefreshing()
            showNotifyUserDialog(MewConstants.noInternet, "", getString(R.string.btn_ok), this, true)
            return
        }
        showLoading()
        // Cleared so later returns to this screen can reuse the answer instead of calling again.
        doFirstDashBoardCall = false
        // Both switches stay off until a meter reading details answer sets them again, so the
        // meter and recent consumption tiles drop out of any rebuild in between.
        mHomeViewModelVar.showRecentConsumption = false
        mHomeViewModelVar.showUpdateMeter = false
        // The first call asks for every account; later ones for the accounts picked in the header
        val caids = if (BalanceChargesDashboard.defaultDashboardCall) ArrayList() else ArrayList(BalanceChargesDashboard.listCivilIds)
        // Example: while defaultDashboardCall is true, the list sent is empty. After a summary row
        // has been picked, it holds every CA id of that kind.
        mHomeDashboardViewModel.getDashboardData(DashboardAccountsRequest(caids, 2, LoginLevel.loginLevel))
    }

    fun observeDashboardSuccessResponse() {
        mHomeDashboardViewModel.dashBoardSuccessResponse.observe(this, Observer {
            val response = it?.getContentIfNotHandled() ?: return@Observer
            hideLoading()
            stopRefreshing()
            // A customer whose accounts are prepaid is moved to the prepaid dashboard once
            if (BalanceChargesDashboard.defaultDashboardCall && response.data.dashboardType == 1) {
                // Cleared so that only the first answer can redirect, and the postpaid CA ids are
                // dropped before the prepaid dashboard starts.
                BalanceChargesDashboard.defaultDashboardCall = false
                BalanceChargesDashboard.listCivilIds.clear()
                changePostpaidPrepaid()
                return@Observer
            }
            // From here on the dashboard is postpaid: the shared type, the request header and the
            // stored login account type all say so ("0" at login level 1, else "2").
            BalanceChargesDashboard.defaultDashboardCall = false
            MewConstants.dashBoardType = 2
            ApplicationClass.headerRequest.accountType = "2"
            PreferenceHelper.set(mSharedPreference!!, SharedPrefFlag.loginAccountType, if (LoginLevel.loginLevel == 1) "0" else "2")
            prepareAccountsList(response)
            // Runs after prepareAccountsList because it reads listCivilIds, which the new
            // selection has just set.
            makeConsumptionDashboardApiCall()
            // Graph data is cached app-wide in ApplicationClass, so it is requested only while
            // that cache is empty, and later reloads reuse it.
            if (ApplicationClass.dashboardGraphSuccessResponsePostpaid == null) {
                mHomeDashboardViewModel.getDashboardGraphData(DashboardGraphRequest(2))
            }
            // The push token send and the profile fetch follow each successful dashboard answer,
            // and each skips the call once it is already done.
            sendNotificationPushToken()
            if (!gotProfileDataFromApiCall) {
                getUserProfileApiCall()
            }
        })
        mHomeDashboardViewModel.getMeterReadingDetailsResponse.observe(this, Observer {
            // An answer without switches changes nothing.
            val switches = it?.getContentIfNotHandled()?.data?.switches ?: return@Observer
            mHomeViewModelVar.showRecentConsumption = switches.showRecentConsumption
            mHomeViewModelVar.showUpdateMeter = switches.showUpdateMeter
            // Rebuilt so the meter and recent consumption tiles follow the new switches.
            prepareGridData()
        })
    }

    fun observeDashboardFailureResponse() {
        mHomeDashboardViewModel.dashBoardFailureResponse.observe(this, Observer {
            val error = it?.getContentIfNotHandled() ?: return@Observer
            hideLoading()
            stopRefreshing()
            // These response codes end the user session
            if (error.responseCode == 993 || error.responseCode == 994 || error.responseCode == 995 || error.responseCode == 996) {
                logoutUserSession(context!!)
            } else {
                showNotifyUserDialog(error.responseDesc, "", getString(R.string.ok), this, false)
            }
        })
    }

    fun prepareAccountsList(response: DashboardAccountsResponse) {
        // firstType 2 puts postpaid rows first. The header is updated only when some row exists,
        // while the grid is rebuilt either way.
        if (listCustomerAccounts(context!!, response, 2)) {
            showSelectedCustomerAccount(homePostpaidView)
        }
        prepareGridData()
    }

    /**
     * Rebuilds the tiles from the balances, the meter switches, the consumption divisions and the
     * graph data held so far.
     */
    fun prepareGridData() {
        // Observers can fire before the view exists or after the fragment has lost its context; in
        // both cases it returns with the tiles unchanged.
        if (!this::homePostpaidView.isInitialized || context == null) return
        // Tiles use the fixed indices 0 to 8 of this array, and onItemClick maps the same indices
        // to screens, so the array and both places must keep one order.
        val titles = context!!.resources.getStringArray(R.array.menu_titles_postpaidlist)
        menuTitles.clear()
        // Balance and Baladiya show an empty amount when no value is held.
        menuTitles.add(MenueTilesData(titles[0], BalanceChargesDashboard.balance ?: "", R.drawable.ic_bill_payment, null))
        menuTitles.add(MenueTilesData(titles[1], BalanceChargesDashboard.baladiya ?: "", R.drawable.ic_baldaya, null))
        if (mHomeViewModelVar.showUpdateMeter) {
            menuTitles.add(MenueTilesData(titles[2], "", R.drawable.ic_update_meter_reading, null))
        }
        menuTitles.add(MenueTilesData(titles[3], "", R.drawable.ic_icon_accounts, null))
        menuTitles.add(MenueTilesData(titles[4], "", R.drawable.ic_viewtransaction_arrows, null))
        menuTitles.add(MenueTilesData(titles[5], "", R.drawable.ic_installments, null))
        menuTitles.add(MenueTilesData(titles[6], "", R.drawable.ic_understand_bill, null))
        menuTitles.add(MenueTilesData(titles[7], "", R.drawable.map2, null))
        if (mHomeViewModelVar.showRecentConsumption) {
            menuTitles.add(MenueTilesData(titles[8], "", R.drawable.recent_consumption_icon, null))
        }
        // With no consumption answer yet there are no division tiles, though graph tiles can still
        // follow from the graph data.
        val divisions = if (this::consumptionSummaryDashboard.isInitialized) consumptionSummaryDashboard.data?.listDivisions.orEmpty() else emptyList()
        val graphDivisions = selectedGraphDivisions()
        val arabic = LocaleManagerMew.getLanguage(activity) == LocaleManagerMew.mArabicFlag
        for (division in divisions) {
            // Divisions with an unknown code get no tile.
            val tile = ConsumptionTile.of(division.division) ?: continue
            val unit = if (arabic) division.unitAR else division.unit
            if (tile == ConsumptionTile.EL) {
                // Only the electricity and fresh water totals and units are copied to the shared
                // holder.
                BalanceChargesDashboard.aggregatedConsumptionElectricity = division.aggregateConsumption
                BalanceChargesDashboard.electricityUnit = unit
                BalanceChargesDashboard.electricityDivision = getString(R.string.electricity)
            } else if (tile == ConsumptionTile.FW) {
                BalanceChargesDashboard.aggregatedConsumptionFWater = division.aggregateConsumption
                BalanceChargesDashboard.fwUnit = unit
            }
            // openConsumptionTile splits this text on the space to get the unit back, so the
            // format must stay: total, one space, unit.
            menuTitles.add(MenueTilesData(getString(tile.title), "${division.aggregateConsumption} $unit", tile.icon, null))
            // The graph tile, if there is one, comes right after its consumption tile.
            addGraphTile(tile, graphDivisions)
        }
        // Graph tiles of divisions with no consumption tile come after the others
        graphDivisions.forEach { ConsumptionTile.of(it.division)?.let { tile -> addGraphTile(tile, graphDivisions) } }
        // The banner tile is added only when the stored flag is the string "true", using the name
        // in the app's language; a missing name adds no tile.
        if (mSharedPreference!!.getString(SharedPrefFlag.bannerFlag, null) == "true") {
            bannerText = mSharedPreference!!.getString(if (arabic) SharedPrefFlag.bannerNameArabic else SharedPrefFlag.bannerNameEnglish, null)
            bannerText?.let { menuTitles.add(MenueTilesData(it, "", R.drawable.banner_logo, null)) }
        }
        homePostPaidAdapter.notifyDataSetChanged()
    }

    private fun addGraphTile(tile: ConsumptionTile, graphDivisions: List<Division>) {
        // Division codes match without case, and a division absent from the graph data adds
        // nothing.
        val graph = graphDivisions.firstOrNull { it.division.equals(tile.name, true) } ?: return
        // Checked by label, so the second pass over the graph divisions adds only the graphs not
        // yet shown.
        if (menuTitles.none { it.menueLabel == getString(tile.graphTitle) }) {
            menuTitles.add(MenueTilesData(getString(tile.graphTitle), "", tile.graphIcon, graph))
        }
    }

    /**
     * Graph data of the selection: all accounts together for a summary row, else the one CA's.
     */
    private fun selectedGraphDivisions(): List<Division> {
        // Empty until both graph data and a selection exist.
        val graph = ApplicationClass.dashboardGraphSuccessResponsePostpaid?.data ?: return emptyList()
        val picked = BalanceChargesDashboard.globallSelectedAccount.firstOrNull() ?: return emptyList()
        // Example: a selected summary row gives the combined divisions, while CA X gives the
        // divisions of X's entry in listCA, or none if X has no entry.
        return if (picked.accountCA_ID.isEmpty()) {
            graph.allConsumptionGraphDashboard?.divisions.orEmpty()
        } else {
            graph.listCA.orEmpty().firstOrNull { it.ca == picked.accountCA_ID }?.divisions.orEmpty()
        }
    }

    /**
     * Consumption of the selection from the local cache, else from the server: one CA, or all of
     * the selected kind with an empty CA.
     */
    fun makeConsumptionDashboardApiCall() {
        // One selected CA id gives that id, while none or several give "", which asks for every
        // account of the kind. The answer is cached under the same key.
        val caId = BalanceChargesDashboard.listCivilIds.singleOrNull() ?: ""
        // The local database is checked first, keyed by CA and dashboard type. The query runs on
        // the io scheduler and its result comes back on the main thread.
        mewAppRoomDb.apiHeaderDao().getConsumptionDashboardResponse(caId, MewConstants.dashBoardType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ cached ->
                if (cached.isNullOrEmpty()) {
                    mHomeDashboardViewModel.getDashboardConsumptionData(ConsumptionDashboardRequest(2, caId, LoginLevel.loginLevel))
                } else {
                    showConsumption(cached[0])
                }
            }, {
                mHomeDashboardViewModel.getDashboardConsumptionData(ConsumptionDashboardRequest(2, caId, LoginLevel.loginLevel))
            })
    }

    fun observeConsumptionDashboard() {
        mHomeDashboardViewModel.dashBoardConsumptionSuccessResponse.observe(this, Observer {
            val response = it?.getContentIfNotHandled() ?: return@Observer
            // Caches the answer under the CA key of the current selection.
            InsertConsumptionDashboardResponse(mewAppRoomDb.apiHeaderDao())
                .execute(response, BalanceChargesDashboard.listCivilIds.singleOrNull() ?: "")
            showConsumption(response)
        })
        mHomeDashboardViewModel.dashBoardConsumptionFailureResponse.observe(this, Observer {
            // Only the handling of the event matters; its value is not read.
            it?.getContentIfNotHandled() ?: return@Observer
            // No stale consumption stays on the tiles
            if (this::consumptionSummaryDashboard.isInitialized) {
                (ConsumptionSummaryDashboardFailureProperty(this).get() as ConsumptionDashboardResposne).data?.listDivisions?.clear()
            }
            prepareGridData()
        })
    }

    private fun showConsumption(response: ConsumptionDashboardResposne) {
        ConsumptionSummaryDashboardSuccessProperty(this).set(response)
        // The divisions are also copied to the shared holder, as an empty list when the answer has
        // none.
        BalanceChargesDashboard.lastBilledConsumption = response.data?.listDivisions.orEmpty()
        prepareGridData()
    }

    fun observeDashboardGraph() {
        mHomeDashboardViewModel.dashboardGraphSuccessResponse.observe(this, Observer {
            // Null or already handled events return before the cache is written, so the cache
            // keeps the last real answer.
            ApplicationClass.dashboardGraphSuccessResponsePostpaid = it?.getContentIfNotHandled() ?: return@Observer
            prepareGridData()
        })
    }

    private fun sendNotificationPushToken() {
        // With no stored token there is nothing to send, and a token already sent is not sent
        // again.
        val token = PreferenceHelper.get<String>(mSharedPreference!!, SharedPrefFlag.fcmToken, null) ?: return
        if (PreferenceHelper.get(mSharedPreference!!, SharedPrefFlag.fcmTokenSent, false) == true) return
        // Login level 1 sends an empty CA.
        val ca = if (LoginLevel.loginLevel == 1) "" else MewConstants.mCurrentUserCA ?: ""
        mHomeDashboardViewModel.sendNotificationToken(NotificationPushRequest(ca, token))
    }

    fun observeNotificationPushToken() {
        mHomeDashboardViewModel.notificationPushTokenSuccessResponse.observe(this, Observer {
            // The flag records the outcome, so after a failure the next dashboard answer tries
            // again.
            PreferenceHelper[mSharedPreference!!, SharedPrefFlag.fcmTokenSent] = true
        })
        mHomeDashboardViewModel.notificationPushTokenFailureResponse.observe(this, Observer {
            PreferenceHelper[mSharedPreference!!, SharedPrefFlag.fcmTokenSent] = false
        })
    }

    fun getUserProfileApiCall() {
        // A language just changed in the settings keeps the profile as it is
        if (MewConstants.languageChangedFromSettings) return
        // The private password login level sends an empty identifier; other levels send the
        // current CA.
        val identifier = if (LoginLevel.loginLevel == MewConstants.privateLoginPasswordLevel) "" else MewConstants.mCurrentUserCA ?: ""
        mHomeDashboardViewModel.getUserProfileApiCall(GetProfileRequest(identifier))
    }

    @Suppress("UNCHECKED_CAST")
    fun observeUserProfile() {
        mHomeDashboardViewModel.userProfileResponse.observe(this, Observer {
            val profile = it?.getContentIfNotHandled() ?: return@Observer
            // Answers other than 200 leave the stored profile and the flags as they were.
            if (profile.responseCode != 200) return@Observer
            // The branch code comes from the first profile entry's plant, when there is one.
            profile.data.listProfile.firstOrNull()?.plant?.let { plant -> ApplicationClass.headerRequest.branchCode = plant }
            PreferenceHelper[mSharedPreference!!, SharedPrefFlag.loginUserProfileDataKey] = Gson().toJson(profile)
            // Set after a good answer, so later dashboard answers stop asking for the profile.
            gotProfileDataFromApiCall = true
            profile.data.lang?.let { lang ->
                sapLanguage = lang
                // Then the server's language is compared with the app's.
                updateSapLanguage()
            }
        })
        (mHomeDashboardViewModel.userProfileError as LiveData<MewLiveEventEvent<ErrorResponse>?>)
            .observe(this, ObserveUserProfileErrorObserver)
        mHomeDashboardViewModel.updateSapLanguageResponse.observe(this, ObserveSapLanguageChangeResponseObserver)
        (mHomeDashboardViewModel.updateSapErrorResponse as LiveData<MewLiveEventEvent<ErrorResponse>?>)
            .observe(this, ObserveSapLanguageChangeErrorObserver)
    }

    /**
     * The account's language on the server follows the app's: "A" for Arabic, "E" for English.
     */
    private fun updateSapLanguage() {
        val language = LocaleManagerMew.getLanguage(activity?.applicationContext)
        // Example: an app in Arabic with server language "e" sends "A". An app in Arabic with
        // server language "A", or any other pairing, returns without a request.
        val sapCode = when {
            language == LocaleManagerMew.mArabicFlag && sapLanguage.equals("E", true) -> "A"
            language == LocaleManagerMew.mEnglishFlag && sapLanguage.equals("A", true) -> "E"
            else -> return
        }
        mHomeDashboardViewModel.updateUserProfileSapLanguage(ProfileUpdateRequest(emptyList(), emptyList(), sapCode))
    }

    fun showSelectAccountPopup() {
        if (BalanceChargesDashboard.accountListSelected.isEmpty()) return
        // Reset so that confirming without a new pick does nothing.
        selectedAccountIndex = -1
        val dialogView = layoutInflater.inflate(R.layout.dialog_select_account, null)
        // The dialog layout's search field is hidden here.
        dialogView.findViewById<View>(R.id.etSearchFaqs).visibility = View.GONE
        val accountsRv = dialogView.findViewById<RecyclerView>(R.id.select_account_rv_popup)
        accountsRv.layoutManager = LinearLayoutManager(activity!!)
        // The adapter shows accountListSelected itself, so a picked position indexes that list.
        accountsRv.adapter = SelectAccountItemAdapter(activity!!, this, BalanceChargesDashboard.accountListSelected)
        val dialog = AlertDialog.Builder(activity!!).setView(dialogView).create()
        dialogView.findViewById<ImageView>(R.id.imgCancelDialog).setOnClickListener(DismissDialogClickListener(dialog))
        dialogView.findViewById<TextView>(R.id.btnSelectedAccount).setOnClickListener {
            dialog.dismiss()
            // Confirming with no pick only closes the dialog.
            if (selectedAccountIndex >= 0) {
                refreshBalanceForAccount(selectedAccountIndex)
            }
        }
        dialog.show()
    }

    override fun onAccountSelected(positon: Int) {
        // Only remembered here; the pick is applied when the confirm button is pressed.
        selectedAccountIndex = positon
    }

    /**
     * A postpaid pick reloads this dashboard for it; a prepaid pick opens the prepaid dashboard,
     * which loads it.
     */
    fun refreshBalanceForAccount(position: Int) {
        // The selection is written to the shared holder first, so the screen that loads next finds
        // it.
        selectCustomerAccounts(position)
        if (BalanceChargesDashboard.accountListSelected[position].accountType == 1) {
            changePostpaidPrepaid()
        } else {
            showSelectedCustomerAccount(homePostpaidView)
            makeDashboardApiCall()
        }
    }

    fun changePostpaidPrepaid() {
        val intent = Intent(context, MainActivity::class.java)
        // MainActivity starts in a cleared task with showPrepaid set, and the type and header are
        // switched before the start.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
        intent.putExtra("showPrepaid", true)
        ApplicationClass.headerRequest.accountType = "1"
        MewConstants.dashBoardType = 1
        context!!.startActivity(intent)
    }

    override fun onItemClick(postition: Int) {
        val tile = menuTitles[postition]
        val titles = context!!.resources.getStringArray(R.array.menu_titles_postpaidlist)
        // Labels are matched against the localized titles. A label matching none of them and not
        // the banner goes to openConsumptionTile.
        when (tile.menueLabel) {
            titles[0] -> {
                val bundle = Bundle()
                bundle.putString(MewConstants.nextDueDate, BalanceChargesDashboard.consumptionNextDue ?: "")
                mHomeViewModelVar.replaceNewFragment(BillPaymentServicesFragment(), tile.menueLabel, bundle)
            }
            titles[1] -> mHomeViewModelVar.replaceNewFragment(BaldiyaFragment(), tile.menueLabel)
            titles[2] -> mHomeViewModelVar.replaceNewFragment(MeterReadingFragment(), tile.menueLabel)
            titles[3] -> mHomeViewModelVar.replaceNewFragment(AccountsFragment(), tile.menueLabel)
            titles[4] -> mHomeViewModelVar.replaceNewFragment(TransactionHistoryFragment.newInstance(""), tile.menueLabel)
            titles[5] -> mHomeViewModelVar.replaceNewFragment(InstallmentsFragment(), tile.menueLabel)
            titles[6] -> mHomeViewModelVar.replaceNewFragment(TrackRequestFragment(), tile.menueLabel)
            titles[7] -> mHomeViewModelVar.replaceNewFragment(StoreLocaterFragment(), tile.menueLabel)
            titles[8] -> mHomeViewModelVar.replaceNewFragment(RecentConsumptionFragment(), tile.menueLabel)
            bannerText -> mHomeViewModelVar.replaceNewFragment(FragmentBannerWebview(), tile.menueLabel)
            else -> openConsumptionTile(mHomeViewModelVar, tile, context!!)
        }
    }

    private fun stopRefreshing() {
        // May run before the view exists, from an observer or from stopScreen.
        if (this::homePostpaidView.isInitialized) {
            homePostpaidView.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_home).isRefreshing = false
        }
    }

    override fun onDestroy() {
        fragmentManager?.removeOnBackStackChangedListener(HomePostpaidBackStackListener)
        super.onDestroy()
    }

    override fun onStartScreen() {}

    override fun stopScreen() {
        hideLoading()
        stopRefreshing()
    }
}
