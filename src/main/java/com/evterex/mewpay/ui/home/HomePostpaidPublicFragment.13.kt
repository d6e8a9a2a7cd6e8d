package com.evterex.mewpay.ui.home

import android.util.Log
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.evterex.mewpay.ApplicationClass
import com.evterex.mewpay.R
import com.evterex.mewpay.data.dashboard.accounts.DashboardAccountsResponse
import com.evterex.mewpay.data.dashboard.balance.BalanceChargesDashboard
import com.evterex.mewpay.data.dashboard.consumption.ConsumptionDashboardResposne
import com.evterex.mewpay.data.dashboard.graph.DashboardGraphRequest
import com.evterex.mewpay.data.dashboard.graph.Division
import com.evterex.mewpay.sharedprefdb.PreferenceHelper
import com.evterex.mewpay.sharedprefdb.SharedPrefFlag
import com.evterex.mewpay.ui.BaseFragment
import com.evterex.mewpay.ui.home.homedialogfrag.OnDialogFragClickEvents
import com.evterex.mewpay.ui.home.viewmodel.HomeFragmentViewModel
import com.evterex.mewpay.ui.login.LoginLevel
import com.evterex.mewpay.ui.main.OnItemClickListener
import com.evterex.mewpay.ui.main.languageChanged
import com.evterex.mewpay.utils.MewConstants

/**
 * Home screen for postpaid accounts. It reacts to the dashboard, meter, graph and consumption
 * responses from the view model and fills the menu tiles.
 */
class HomePostpaidPublicFragment : BaseFragment(), OnItemClickListener, AccountItemSelcted, OnDialogFragClickEvents {

    companion object {
        /**
         * This is held in the companion object, so it is shared by every instance of this fragment
         * and by other classes.
         */
        var doProfileCallOnDataChanged: Boolean = false
    }

    lateinit var homePostPaidAdapter: HomePostpaidItemAdapterNew
    lateinit var mHomeViewModelVar: HomeViewModel
    lateinit var mHomeDashboardViewModel: HomeFragmentViewModel
    lateinit var consumptionSummaryDashboard: ConsumptionDashboardResposne
    private var menuTitles: ArrayList<MenueTilesData> = arrayListOf()

    fun observeDashboardSuccessResponse() {
        Log.d(MewConstants.mewLogs, "okht PostPAid")

        observeDashbaordConsumptionResponse()
        observeConsumptionDashboardError()
        mHomeDashboardViewModel.getMeterReadingDetailsResponse.observe(this,{ dasboardEvent ->
            try {
                hideLoading()
                // getContentIfNotHandled yields the content only once. A repeated delivery gives
                // null, the !! below throws, and the catch swallows it, so nothing is updated.
                var dashBoardResponse = dasboardEvent?.getContentIfNotHandled()
                mHomeViewModelVar.setShowRecentConsumption(dashBoardResponse!!.data!!.switches.showRecentConsumption)
                mHomeViewModelVar.setShowUpdateMeter(dashBoardResponse!!.data!!.switches.showUpdateMeter)
                prepareAccountsList(getDashboardAccountsResponse())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })


        mHomeDashboardViewModel.dashBoardSuccessResponse.observe(this,{ dasboardEvent ->
            dasboardEvent?.let {

                var dashBoardResponse = dasboardEvent.getContentIfNotHandled()
                if (dashBoardResponse?.data != null) {
                    // On the first default call, dashboard type 1 switches the screen with
                    // changePostpaidPrepaid() and returns early. Notifications, the profile call
                    // and resetting defaultDashboardCall are skipped, so the flag stays true for
                    // the next response.
                    if (BalanceChargesDashboard.defaultDashboardCall && dashBoardResponse != null && dashBoardResponse.data?.dashboardType == 1) {
                        MewConstants.dashBoardType = 1
                        ApplicationClass.headerRequest.accountType = dashBoardResponse!!.data!!.dashboardType.toString()
                        changePostpaidPrepaid()
                        if (getDoFirstDashBoardCall())
                            setDoFirstDashBoardCall(false)
                        hideLoading()
                        // Stop the pull-to-refresh spinner, because this path returns before the
                        // graph observers would do it.
                        if (getHomePostpaidView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_home).isRefreshing) {
                            getHomePostpaidView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_home).isRefreshing = false
                        }
                        return@observe

                    }
                    observeNotificationSuccessResponse()
                    observeNotificationFailureResponse()
                    sendNotificationPushToken()
                    setDashboardAccountsResponse(dashBoardResponse)
                    dashBoardResponse?.let {
                        MewConstants.dashBoardType = dashBoardResponse!!.data!!.dashboardType
                        // Login level 1 always stores "0" as the account type, whatever the
                        // dashboard type is.
                        PreferenceHelper.set(mSharedPreference!!,SharedPrefFlag.loginAccountType, if(LoginLevel.loginLevel == 1)"0" else dashBoardResponse!!.data!!.dashboardType.toString())
                        observeDashboardGraphSuccessResponse(dashBoardResponse!!)
                        observeDashboardGraphFailureResponse(dashBoardResponse!!)
                        prepareAccountsList(dashBoardResponse!!)
                        makeConsumptionDashboardApiCall()
                        if (BalanceChargesDashboard.defaultDashboardCall)
                            initDefaultAccountCivilList(0)
                        else
                            initDefaultAccountCivilList(BalanceChargesDashboard.accountSelctedPosition)
                    }
                    getUserProfileApiCall(MewConstants.mCurrentUserCA)
                    // This is cleared only after a full postpaid pass. Later responses then
                    // restore the account at accountSelctedPosition instead of position 0.
                    BalanceChargesDashboard.defaultDashboardCall = false

                    // The splash activity is recreated only when the stored session flag and
                    // languageChanged are both true.
                    if (PreferenceHelper.get(mSharedPreference!!,SharedPrefFlag.sessionLanguageUpdated,false)!! && languageChanged
                    ) {
                        recreateSplashActivity()
                    }


                }
            }


        })
    }

    private fun observeDashboardGraphFailureResponse(
        dashBoardResponse: DashboardAccountsResponse)
    {
        mHomeDashboardViewModel.dashBoardGraphFailureReponse.observe(this, { dashBoardError ->
            hideLoading()
            if(getHomePostpaidView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_home).isRefreshing)
                getHomePostpaidView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_home).isRefreshing = false
            // The first-call flag is cleared on failure as well as on success, so one failed graph
            // call does not leave it set.
            if (getDoFirstDashBoardCall())
                setDoFirstDashBoardCall(false)
            prepareAccountsList(getDashboardAccountsResponse())
            // consumptionSummaryDashboard is lateinit. The check avoids an exception when the
            // graph result arrives before the consumption data.
            if(this::consumptionSummaryDashboard.isInitialized){
                testConsumptionRoomDbApi(consumptionSummaryDashboard)
            }
        })
    }

    private fun observeDashboardGraphSuccessResponse(
        dashBoardResponse: DashboardAccountsResponse)
    {
        mHomeDashboardViewModel.dashboardGraphSuccessResponse.observe(this,{ dashBoardError ->
            hideLoading()
            dashBoardError?.let {
                val response = dashBoardError.getContentIfNotHandled()
                response?.let {
                    hideLoading()
                    if(getHomePostpaidView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_home).isRefreshing)
                        getHomePostpaidView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_home).isRefreshing = false

                    // The graph result is kept in ApplicationClass, so it outlives this fragment.
                    ApplicationClass.dashboardGraphSuccessResponsePostpaid = response!!
                    if (getDoFirstDashBoardCall())
                        setDoFirstDashBoardCall(false)
                    prepareAccountsList(getDashboardAccountsResponse())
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

            // Only the exact spellings "EL"/"el" and "FW"/"fw" match. Any other case or value is
            // ignored, so its tile gets no graph data.
            when (it.division) {
                "EL","el" -> menuTitles[index2].setMenueGraphData((it))
                "FW", "fw" -> menuTitles[index1].setMenueGraphData((it))
            }
        }

        // All tiles are redrawn, because several tiles may have changed.
        homePostPaidAdapter.notifyDataSetChanged()
    }

    //=======================================================
    //    Hitting Get Dashboard
    //=======================================================
    private fun getDashboardGraphApiCall() {
        // Skipped while no account type is set. A non-numeric value would still make toInt()
        // throw.
        if(!ApplicationClass.headerRequest.accountType.isNullOrEmpty()) {

            val request =
                DashboardGraphRequest((ApplicationClass.headerRequest.accountType ?: "").toInt())
            mHomeDashboardViewModel.getDashboardGraphData(request)
        }
    }
}
