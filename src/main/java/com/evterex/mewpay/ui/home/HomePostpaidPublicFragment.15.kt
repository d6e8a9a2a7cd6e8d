package com.evterex.mewpay.ui.home

import android.content.Intent
import android.util.Log
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.evterex.mewpay.ApplicationClass
import com.evterex.mewpay.R
import com.evterex.mewpay.data.dashboard.balance.BalanceChargesDashboard
import com.evterex.mewpay.data.dashboard.consumption.ConsumptionDashboardResposne
import com.evterex.mewpay.roomdb.asyncUtil.InsertConsumptionDashboardResponse
import com.evterex.mewpay.roomdb.db.MewAppLocalDb
import com.evterex.mewpay.sharedprefdb.PreferenceHelper
import com.evterex.mewpay.sharedprefdb.SharedPrefFlag
import com.evterex.mewpay.ui.BaseFragment
import com.evterex.mewpay.ui.home.homedialogfrag.OnDialogFragClickEvents
import com.evterex.mewpay.ui.main.MainActivity
import com.evterex.mewpay.ui.main.OnItemClickListener
import com.evterex.mewpay.utils.LocaleManagerMew
import com.evterex.mewpay.utils.MewConstants
import com.evterex.mewpay.widgets.BoldText
import javax.inject.Inject

class HomePostpaidPublicFragment : BaseFragment(),OnItemClickListener, AccountItemSelcted, OnDialogFragClickEvents {

    companion object {
        /**
         * Companion state is shared by every instance of this fragment and survives view
         * recreation.
         */
        var doProfileCallOnDataChanged = false
    }
    lateinit var homePostpaidView : View


    /**
     * Switches the app language between Arabic and English and restarts MainActivity
     */
    fun recreateSplashActivity() {
        val localeManger = LocaleManagerMew
        val context = activity!!
        val oldLocaleValue = localeManger.getSelectedLanguage(context)

        // Only the two known flags toggle; any other stored value leaves the language unchanged
        // but the activity is still restarted.
        if(oldLocaleValue== LocaleManagerMew.mArabicFlag){
            ApplicationClass.headerRequest.setLanguage(localeManger.mEnglishFlag)
            // The choice is persisted before the restart so the relaunched activity reads the new
            // language rather than the old one.
            localeManger.persistLanguagePreference(activity!!, localeManger.mEnglishFlag)
            localeManger.updateResources(activity!!, localeManger.mEnglishFlag)
        } else if (oldLocaleValue == LocaleManagerMew.mEnglishFlag) {
            ApplicationClass.headerRequest.setLanguage(localeManger.mArabicFlag)
            localeManger.persistLanguagePreference(activity!!, localeManger.mArabicFlag)
            localeManger.updateResources(activity!!, localeManger.mArabicFlag)

        }
        //clear the session language update flag
        PreferenceHelper.set(mSharedPreference!!, SharedPrefFlag.sessionLanguageUpdated, false)
        //restart app
        val refresh = Intent(activity!!,
            MainActivity::class.java)
        // CLEAR_TASK with NEW_TASK discards the whole back stack, so the new MainActivity starts
        // as the only activity and every screen is rebuilt under the new locale.
        refresh.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        refresh.putExtra("recreate",true)
        refresh.putExtra("hasUserProfileData", true)
        startActivity(refresh)

    }

    override fun stopScreen() {
        hideLoading()
        // The layout lookup is repeated on each call; if homePostpaidView was never assigned, this
        // throws before any view is touched.
        if(homePostpaidView.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_home)!!.isRefreshing){
            homePostpaidView.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_home)!!.isRefreshing = false

        }
    }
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
                // Calls onResume directly because a fragment already resumed gets no lifecycle
                // callback when it becomes visible in a pager.
                onResume()
            }
        }
        Log.d(MewConstants.mewLogs, "On HomePost setUSerOut")
    }
    @Inject
    lateinit var mewAppRoomDb: MewAppLocalDb

    private fun testConsumptionRoomDbApi(consumptionResponse: ConsumptionDashboardResposne) {
        var roomDb = mewAppRoomDb
        var apiHeaderDao = roomDb.apiHeaderDao()

        Log.d(MewConstants.mewLogs, "accountID after: ${homePostpaidView.findViewById<BoldText>(R.id.txtUserNumber)!!.text}")
        Log.d(MewConstants.mewLogs, "accountList Position: ${BalanceChargesDashboard.accountSelctedPosition}Item: ${BalanceChargesDashboard.accountListSelected[BalanceChargesDashboard.accountSelctedPosition]!!.accountID}")
        // The account ID comes from the shared selection, so the stored consumption response is
        // keyed to whichever account is selected at save time; an out-of-range position or null
        // entry throws.
        InsertConsumptionDashboardResponse(apiHeaderDao).execute(consumptionResponse, BalanceChargesDashboard.accountListSelected[BalanceChargesDashboard.accountSelctedPosition]!!.accountID!!.toString())

    }

    override fun onStartScreen() {}

}
