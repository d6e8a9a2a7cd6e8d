package com.evterex.mewpay.ui.home

import android.content.Context
import android.net.ConnectivityManager
import android.util.Log
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.Gson
import com.evterex.mewpay.ApplicationClass
import com.evterex.mewpay.R
import com.evterex.mewpay.data.dashboard.DashboardAccountsRequest
import com.evterex.mewpay.data.dashboard.balance.BalanceChargesDashboard
import com.evterex.mewpay.data.dashboard.consumption.ConsumptionDashboardResposne
import com.evterex.mewpay.sharedprefdb.PreferenceHelper
import com.evterex.mewpay.sharedprefdb.SharedPrefFlag
import com.evterex.mewpay.ui.BaseFragment
import com.evterex.mewpay.ui.home.homedialogfrag.OnDialogFragClickEvents
import com.evterex.mewpay.ui.home.viewmodel.HomeFragmentViewModel
import com.evterex.mewpay.ui.home.viewmodel.HomeRepository
import com.evterex.mewpay.ui.home.viewmodel.HomeViewModelFactory
import com.evterex.mewpay.ui.main.OnItemClickListener
import com.evterex.mewpay.utils.MewConstants
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject

/**
 * Handles account selection from two list contexts; onRecyclerItemClicked picks which one, 0 for
 * the shared dashboard selection and anything else for this fragment's inner fields.
 */
class HomePostpaidPublicFragment : BaseFragment(), OnItemClickListener, AccountItemSelcted,
    OnDialogFragClickEvents {

    override fun onAccountSelected(positon: Int) {
        BalanceChargesDashboard.accountSelctedPosition = positon
    }

    override fun onClickParent(
        pos: Int,
        isImageView: Boolean,
        isParentView: Boolean,
        selectedCCA: String
    ) {
        Log.d(MewConstants.mewLogs, "on click parentGroup Pos $pos Group ca $selectedCCA")
        // When 0, the match writes the shared BalanceChargesDashboard selection used by dashboard
        // requests; otherwise only this fragment's inner index and level change.
        if (onRecyclerItemClicked == 0) {
            // Matching is case-insensitive and the loop does not stop at the first hit, so with
            // duplicate account IDs the last match wins. With no match the previous selection is
            // kept unchanged.
            for (index in 0 until BalanceChargesDashboard.accountListSelected.size) {
                if (BalanceChargesDashboard.accountListSelected[index].accountID.equals(selectedCCA, ignoreCase = true)) {
                    BalanceChargesDashboard.accountSelctedPosition = index
                    // bpLevel.toInt() throws NumberFormatException if the matched account's level
                    // is not numeric text.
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

    override fun onClickChild(
        parentPost: Int,
        childPost: Int,
        selectedCa: String
    ) {
        Log.d(
            MewConstants.mewLogs,
            "on click child Group Parent $parentPost ChildPos $childPost selectedCa $selectedCa"
        )
        // Parent and child positions are stored before the ID lookup, so they are updated even
        // when selectedCa matches no account.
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

    lateinit var mHomeViewModelVar: HomeViewModel

    /**
     * Selects which set of selection fields the click handlers write; 0 means the shared dashboard
     * selection.
     */
    private var onRecyclerItemClicked = 0

    private var accountSelctedPositionLevelInner = 0

    /**
     * -1 means no inner account has been matched yet.
     */
    private var selectedAccountIndex = -1

     lateinit var consumptionSummaryDashboard: ConsumptionDashboardResposne

     @Inject
    lateinit var homeRepository: HomeRepository
    lateinit var mHomeDashboardViewModel: HomeFragmentViewModel

     fun initHomeFragmentDashboardViewModel() {
        (activity!!.application as ApplicationClass).applicationComponent.inject(this)
        mHomeDashboardViewModel = ViewModelProviders.of(
            activity!!,
            HomeViewModelFactory(homeRepository)
        ).get(HomeFragmentViewModel::class.java)
    }


    fun makeDashboardApiCall(identifier: String) {
        // The default call sends an empty billing ID list with the currently selected level; the
        // identifier parameter is not used on either branch.
        if (BalanceChargesDashboard.defaultDashboardCall) {
            showLoading()
            val billingId = ArrayList<String>()
            val request = DashboardAccountsRequest(
                billingId,
                2,
                BalanceChargesDashboard.accountSelctedPositionLevel
            )
            // Recent consumption and meter update sections are hidden while the default dashboard
            // data loads.
            mHomeViewModelVar.showRecentConsumption = false
            mHomeViewModelVar.showUpdateMeter = false
            mHomeDashboardViewModel.getDashboardData(request)
        } else {
            var networkStatus = false
            val connectivityManager =
                context!!.getSystemService(Context.CONNECTIVITY_SERVICE)
            // Connectivity counts only if there is an active network that reports connected; a
            // missing service or no active network is treated as offline.
            if (connectivityManager is ConnectivityManager) {
                val activeNetworkInfo = connectivityManager.activeNetworkInfo
                if (activeNetworkInfo != null) {
                    networkStatus = activeNetworkInfo.isConnected
                }
            }
            if (networkStatus) {
                // Online refresh goes through the civil ID list rather than the default dashboard
                // request.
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

    fun observeDashbaordConsumptionResponse() {
        mHomeDashboardViewModel.dashBoardConsumptionSuccessResponse.observe(this,
            Observer { consumptionResponse ->
                consumptionResponse?.contentIfNotHandled?.let {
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
                    // Only the English weekday name is stored, e.g. "Monday", so a cache read a
                    // week later on the same weekday cannot be told apart by this value alone.
                    val date = SimpleDateFormat("EEEE", Locale.ENGLISH).format(realDate.time)
                    PreferenceHelper.set(
                        mSharedPreference!!,
                        SharedPrefFlag.dashboardConsumptionResponsePostpaidTimePublic,
                        date
                    )
                    Log.d(MewConstants.mewLogs, "prepaid data cached: true")

                    // lastBilledConsumption is left untouched when the response carries no data.
                    if (it.data != null) {
                        BalanceChargesDashboard.lastBilledConsumption = it.data!!.listDivisions
                    }
                    // The graph response must be present before the accounts list is built; if it
                    // is missing it is fetched first and the refresh state is left for that path
                    // to finish.
                    if (ApplicationClass.dashboardGraphSuccessResponsePostpaid == null) {
                        getDashboardGraphApiCall()
                    } else {
                        if (doFirstDashBoardCall) {
                            doFirstDashBoardCall = false
                        }
                        hideLoading()
                        // The spinner is stopped only if it is running, so the loading-finished
                        // path can run after a normal load as well as after a pull-to-refresh.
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

    fun observeConsumptionDashboardError() {
        mHomeDashboardViewModel.dashBoardConsumptionFailureResponse.observe(this, Observer {
            hideLoading()
            if (homePostpaidView.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_home).isRefreshing) {
                homePostpaidView.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_home).isRefreshing =
                    false
            }
            // On failure the divisions of the last successful response are cleared in place, so
            // later readers of that value see no stale consumption.
            mHomeDashboardViewModel.dashBoardConsumptionSuccessResponse.value?.peekContent()?.data?.listDivisions?.clear()
            // The failure path still builds the accounts list when graph data exists, so the
            // screen shows accounts without consumption.
            if (ApplicationClass.dashboardGraphSuccessResponsePostpaid != null) {
                // Loading and refresh were already cleared above; repeating it here has no further
                // effect.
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
     * Rebuilds the response from the JSON cached by observeDashbaordConsumptionResponse; Gson
     * throws JsonSyntaxException on malformed text.
     */
    fun parseDashbordConsumptionResponse(convertingObject: String): ConsumptionDashboardResposne {
        val gson = Gson()
        return gson.fromJson(
            convertingObject,
            ConsumptionDashboardResposne::class.java
        )
    }

    companion object {
        var doProfileCallOnDataChanged = false
    }
}
