package com.evterex.mewpay.ui.home

import android.util.Log
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.evterex.mewpay.ApplicationClass
import com.evterex.mewpay.R
import com.evterex.mewpay.data.dashboard.balance.BalanceChargesDashboard
import com.evterex.mewpay.data.dashboard.consumption.ConsumptionDashboardRequest
import com.evterex.mewpay.data.dashboard.consumption.ConsumptionDashboardResposne
import com.evterex.mewpay.roomdb.db.MewAppLocalDb
import com.evterex.mewpay.sharedprefdb.PreferenceHelper
import com.evterex.mewpay.sharedprefdb.SharedPrefFlag
import com.evterex.mewpay.ui.BaseFragment
import com.evterex.mewpay.ui.accounts.AccountsData
import com.evterex.mewpay.ui.home.homedialogfrag.OnDialogFragClickEvents
import com.evterex.mewpay.ui.home.viewmodel.HomeFragmentViewModel
import com.evterex.mewpay.ui.main.OnItemClickListener
import com.evterex.mewpay.utils.MewConstants
import com.evterex.mewpay.utils.MewLiveEventEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.inject.Inject

class HomePostpaidPublicFragment : BaseFragment(), OnItemClickListener,
    AccountItemSelcted, OnDialogFragClickEvents {

    /**
     * Shared across all instances of this fragment through the companion object, so a change here
     * is seen by every instance.
     */
    companion object {
        var doProfileCallOnDataChanged: Boolean = false
    }

    lateinit var mHomeDashboardViewModel: HomeFragmentViewModel

    @Inject
    lateinit var mewAppRoomDb: MewAppLocalDb

    /**
     * Reads the selected entry of BalanceChargesDashboard.accountListSelected with no bounds
     * check, so accountSelctedPosition must be a valid index before this is called.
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
            " accountID before: " + (BalanceChargesDashboard.accountListSelected.get(BalanceChargesDashboard.accountSelctedPosition) as AccountsData)
                .accountID.toString()
        )
        // Use the cached consumption data of the selected account, or request it when nothing is cached
        mewAppRoomDb.apiHeaderDao().getConsumptionDashboardResponse(
            (BalanceChargesDashboard.accountListSelected.get(BalanceChargesDashboard.accountSelctedPosition) as AccountsData)
                .accountID.toString(), ApplicationClass.headerRequest.userType!!.toInt()
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                Consumer<List<ConsumptionDashboardResposne>> {
                // Runs on the main thread because of observeOn, so the loading calls and view
                // access here are made on the UI thread.
                override fun accept(consumptionDashboardDataList: List<ConsumptionDashboardResposne>?) {
                    // A null or empty list counts as a cache miss, and the loader stays visible
                    // until the view model's network response arrives.
                    if (consumptionDashboardDataList == null || consumptionDashboardDataList.isEmpty()) {
                        showLoading()
                        Log.d(MewConstants.mewLogs, "postpaid public data cached  notfound: true")
                        // Levels 0 and 1 send an empty CA ID, while deeper levels send the
                        // selected account's accountCA_ID, so the request scope follows the
                        // selection level.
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
                                    (BalanceChargesDashboard.accountListSelected.get(BalanceChargesDashboard.accountSelctedPosition) as AccountsData)
                                        .accountCA_ID,
                                    BalanceChargesDashboard.accountSelctedPositionLevel
                                )
                            )
                        }
                    } else {
                        hideLoading()
                        // The spinner is stopped only when a pull-to-refresh started it, so a
                        // cached result ends the refresh gesture without touching other state.
                        if (homePostpaidView.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_home).isRefreshing) {
                            homePostpaidView.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_home).isRefreshing = false
                        }
                        // Only the first cached row is published, so with more than one row for
                        // the same account and user type, the rest are ignored.
                        mHomeDashboardViewModel.dashBoardConsumptionSuccessResponse.value =
                            MewLiveEventEvent(consumptionDashboardDataList[0])

                    }
                }
            }, object : Consumer<Throwable> {
                // A failed cache read falls back to a network request with an empty CA ID whatever
                // the selection level, unlike the empty-cache branch.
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
        // The weekday name uses Locale.ENGLISH so it does not change with the device language.
        val format = SimpleDateFormat("EEEE", Locale.ENGLISH)
        format.format(currentdate.time)
        val mNeedDateRefresh: String? = with(PreferenceHelper) {
            mSharedPreference!!
                .getValue(SharedPrefFlag.dashboardConsumptionResponsePostpaidTimePublic, String::class)
        }

    }


}
