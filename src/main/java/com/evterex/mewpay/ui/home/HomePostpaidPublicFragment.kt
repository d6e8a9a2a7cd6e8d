package com.evterex.mewpay.ui.home

import android.view.View
import android.widget.ExpandableListView
import com.evterex.mewpay.data.dashboard.accounts.DashboardAccountsResponse
import com.evterex.mewpay.data.dashboard.balance.BalanceChargesDashboard
import com.evterex.mewpay.data.dashboard.consumption.ConsumptionDashboardResposne
import com.evterex.mewpay.data.user.login.LoginResponse
import com.evterex.mewpay.data.user.profile.ProfileUserResponse
import com.evterex.mewpay.roomdb.db.MewAppLocalDb
import com.evterex.mewpay.ui.BaseFragment
import com.evterex.mewpay.ui.home.homedialogfrag.OnDialogFragClickEvents
import com.evterex.mewpay.ui.home.homeexpandableadapter.CustExpListview
import com.evterex.mewpay.ui.home.homeexpandableadapter.RootHomePublicExpandableAdapter
import com.evterex.mewpay.ui.home.viewmodel.HomeFragmentViewModel
import com.evterex.mewpay.ui.home.viewmodel.HomeRepository
import com.evterex.mewpay.ui.login.LoginLevel
import com.evterex.mewpay.ui.main.OnItemClickListener
import java.util.ArrayList
import javax.inject.Inject

// Home screen for public postpaid accounts. Holds the screen's shared state: its companion
// flag, its view-model and adapter references, the account and consumption counters.
class HomePostpaidPublicFragment : BaseFragment(), OnItemClickListener, AccountItemSelcted,
    OnDialogFragClickEvents {

    lateinit var homePostPaidAdapter: HomePostpaidItemAdapterNew
    /**
     * Nullable, unlike the lateinit child list below, so callers must check it before use.
     */
    var dialogRv: ExpandableListView? = null
    lateinit var dialogRvChild: CustExpListview
    var onRecyclerItemClicked = 0
    /**
     * These default to this fragment, so any code that reads the listener fields gets this
     * instance unless they are reassigned.
     */
    var onItemClickListener: OnItemClickListener = this
    var onDialogFragClickEvents: OnDialogFragClickEvents = this
    val menuIcons = ArrayList<Int>()
    var menuTitles: ArrayList<MenueTilesData> = ArrayList()
    lateinit var mHomeDashboardViewModel: HomeFragmentViewModel
    lateinit var mHomeViewModelVar: HomeViewModel
    lateinit var dashboardAccountsResponse: DashboardAccountsResponse
    var onAccountItemSelcted: AccountItemSelcted = this
    var mCurrentLanguage: String? = ""
    var fcmToken: String = ""
    var doFirstDashBoardCall = false
    var loginDataConverted: LoginResponse? = null
    var loginProfileData: ProfileUserResponse? = null
    var hasDashboardData = false
    /**
     * Starts at -1, so no account is selected until one is chosen.
     */
    var selectedAccountIndex: Int = -1
    /**
     * The consumption counters and the graph counters below all start at 1, not 0.
     */
    var electricityConsumptionNum = 1
    var fwConsumptionNum = 1
    var dwConsumptionNum = 1
    var pwConsumptionNum = 1
    var swConsumptionNum = 1
    var twConsumptionNum = 1


    var electricityGraphNum = 1
    var fwConsumptionGraphNum = 1
    var dwConsumptionGraphNum = 1
    var pwConsumptionGraphNum = 1
    var swConsumptionGraphNum = 1
    var twConsumptionGraphNum = 1
    val transactionHistoryFragNum = -4
    val instalmentFragNum = -2
    val baladiyaFragNum = -3
    var motivationText: String? = null
    var bannerText: String? = null
    var accountSelctedPositionLevelInner: Int = 0

    lateinit var customAdapter: RootHomePublicExpandableAdapter
    /**
     * Injected fields are lateinit and must not be read before injection runs, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var homeRepository: HomeRepository

    @Inject
    lateinit var mewAppRoomDb: MewAppLocalDb
    lateinit var homePostpaidView: View
    lateinit var consumptionSummaryDashboard: ConsumptionDashboardResposne

    /**
     * Runs at construction, before any view exists, so the shared dashboard state takes the
     * current login level whenever a new instance is made.
     */
    init {
        BalanceChargesDashboard.setAccountSelctedPositionLevel(LoginLevel.loginLevel)
    }

    companion object {
        /**
         * A companion field, so its value is shared by every instance of this fragment and
         * survives the fragment being recreated.
         */
        var doProfileCallOnDataChanged = false
    }

    override fun onPause() {

        BalanceChargesDashboard.listCivilIds = BalanceChargesDashboard.listCivilIds
        super.onPause()
    }

}
