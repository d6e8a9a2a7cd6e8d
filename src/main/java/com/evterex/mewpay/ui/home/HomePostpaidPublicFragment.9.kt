package com.evterex.mewpay.ui.home

import android.content.Intent
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.evterex.mewpay.ApplicationClass
import com.evterex.mewpay.R
import com.evterex.mewpay.data.dashboard.DashboardAccountsRequest
import com.evterex.mewpay.data.dashboard.accounts.DashboardAccountsResponse
import com.evterex.mewpay.data.dashboard.balance.BalanceChargesDashboard
import com.evterex.mewpay.data.dashboard.consumption.ConsumptionDashboardResposne
import com.evterex.mewpay.data.dashboard.consumption.Divisions
import com.evterex.mewpay.ui.BaseFragment
import com.evterex.mewpay.ui.accounts.AccountsData
import com.evterex.mewpay.ui.home.homedialogfrag.OnDialogFragClickEvents
import com.evterex.mewpay.ui.home.viewmodel.HomeFragmentViewModel
import com.evterex.mewpay.ui.login.LoginLevel
import com.evterex.mewpay.ui.main.MainActivity
import com.evterex.mewpay.ui.main.OnItemClickListener
import com.evterex.mewpay.utils.MewConstants
import com.evterex.mewpay.utils.MewLiveEventEvent
import com.evterex.mewpay.widgets.BoldText
import com.evterex.mewpay.widgets.NormalText
import java.util.ArrayList
import java.util.HashMap

class HomePostpaidPublicFragment : BaseFragment(), OnItemClickListener, OnDialogFragClickEvents, AccountItemSelcted {


    lateinit var mHomeDashboardViewModel: HomeFragmentViewModel
    lateinit var mHomeViewModelVar: HomeViewModel
    lateinit var homePostpaidView: View


    //To set Prepaid of Postpaid
    fun changePostpaidPrepaid() {

       val intent = Intent(context, MainActivity::class.java)
        // Clearing the task drops the whole back stack, so back never returns to the postpaid
        // screens.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                Intent.FLAG_ACTIVITY_CLEAR_TOP or
                Intent.FLAG_ACTIVITY_CLEAR_TASK
        intent.putExtra("showPrepaid",true)
        // The header and dashboard type are switched to prepaid before the restart, so
        // MainActivity starts from the new values.
        ApplicationClass.headerRequest.accountType = "1"// Setting it to Prepaid


        MewConstants.dashBoardType = 1
        context!!.startActivity(intent)
    }


    //Sizes the alert dialog to 85% of the screen height
    fun calculateHeightForAlertDialog(dialog: AlertDialog): WindowManager.LayoutParams {


        val displayMetrics = DisplayMetrics()
        activity!!.windowManager.defaultDisplay.getMetrics(displayMetrics)




        val displayHeight: Int = displayMetrics.heightPixels

        val layoutParams = WindowManager.LayoutParams()
        // Copying the current attributes keeps width, gravity and other settings; only the height
        // is replaced.
        layoutParams.copyFrom(dialog.window!!.attributes)
        // Despite its name this holds the height: on a 2000-pixel display it is 1700.
        val dialogWindowWidth = (displayHeight * 0.85f).toInt()

        layoutParams.height = dialogWindowWidth

        return layoutParams
    }


    //Reloads the dashboard data for the given CA IDs
    fun refreshBalanceAccountIDS(civilIDList: ArrayList<String>) {
        Log.d(MewConstants.mewLogs, "CA ID's: $civilIDList")


        showLoading()

        // The selected list is cleared before the request, so the screen holds no accounts until
        // the response rebuilds them.
        BalanceChargesDashboard.accountListSelected.clear()


        val dashboardAccountsRequest =
            DashboardAccountsRequest(
                civilIDList,
                2,
                BalanceChargesDashboard.accountSelctedPositionLevel

            )

        // These flags are turned off so the consumption and meter sections stay hidden until fresh
        // data arrives.
        mHomeViewModelVar.showRecentConsumption = false
        mHomeViewModelVar.showUpdateMeter = false


        mHomeDashboardViewModel.getDashboardData(dashboardAccountsRequest)
    }

    //Prepare Account List
    fun prepareAccountsList(dashboardAccountsResponse: DashboardAccountsResponse){
        // Every popup structure is replaced on each response, so entries from an earlier response
        // never mix with the new ones.
        BalanceChargesDashboard.accountListSelected.clear()
        BalanceChargesDashboard.selectAccountPopupHeader = ArrayList()
        BalanceChargesDashboard.selectAccountPopupChild = HashMap()

        // A level of 0 means none has been chosen yet, so it falls back to the header flag; a
        // non-numeric flag makes toInt throw.
        if(BalanceChargesDashboard.accountSelctedPositionLevel==0)BalanceChargesDashboard.accountSelctedPositionLevel =
            ApplicationClass.headerRequest.flag!!.toInt()

            // The account lists are built only when the public user has CCA entries; a null
            // publicUser or null list throws here instead of skipping.
            if(dashboardAccountsResponse.data.publicPrivateCAID.publicUser?.publicUserCCAIDModels!!.isNotEmpty()) {

                // Login levels 2 and 3 get no business-partner row at the top.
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
                    // At login level 3 the CCA rows and the popup header and child maps are
                    // skipped, leaving only CA rows in the list.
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
                        // The child map is keyed by the header just added at the same index, so
                        // header and list index stay in step only while no entry is skipped inside
                        // this loop.
                        BalanceChargesDashboard.selectAccountPopupChild[BalanceChargesDashboard.selectAccountPopupHeader[indexz]] =
                            objz.publicUserCAIDModels
                    }

                    // CA rows follow their parent CCA row, which keeps each group contiguous in
                    // the selected list; the CCA code is stored with each one.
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


            // The last consumption result is read with peekContent, so the grid is rebuilt from
            // cached data without marking the event handled.
            val dashBoardPostpaidAccountResponseObserver =
                mHomeDashboardViewModel.dashBoardConsumptionSuccessResponse.value as MewLiveEventEvent<ConsumptionDashboardResposne>?

            if (dashBoardPostpaidAccountResponseObserver?.peekContent()?.data?.listDivisions != null) {
                prepareGridData(
                    dashBoardPostpaidAccountResponseObserver?.peekContent()?.data?.listDivisions as ArrayList<Divisions>
                )
            } else {
                // Without divisions the grid is still rebuilt, empty, so stale tiles from a
                // previous account do not stay on screen.
                prepareGridData(emptyList())   //for null
            }

        //To set default positions
        if(BalanceChargesDashboard.accountListSelected.isNotEmpty()) {

            // The position is reset to 1, not 0, when it has run one past the end; with an empty
            // list this branch is skipped, but a position above size is not caught here and the
            // lookups below would throw.
            if(BalanceChargesDashboard.accountSelctedPosition==BalanceChargesDashboard.accountListSelected.size)
                BalanceChargesDashboard.accountSelctedPosition = 1


            // The selected row is shown in blue only when it is the business-partner row, matched
            // by name; a null bpname compares against the empty string instead.
            if(BalanceChargesDashboard.accountListSelected[BalanceChargesDashboard.accountSelctedPosition].accountName==dashboardAccountsResponse.data.publicPrivateCAID.bpname?:"") {
                homePostpaidView.findViewById<NormalText>(R.id.txtUserName)
                    .setTextColor(ContextCompat.getColor(context!!, R.color.colorTxtBlue))
            }else{
                homePostpaidView.findViewById<NormalText>(R.id.txtUserName)
                    .setTextColor(ContextCompat.getColor(context!!, R.color.colorTextdefault))
            }

            homePostpaidView.findViewById<NormalText>(R.id.txtUserName).text = BalanceChargesDashboard.accountListSelected[BalanceChargesDashboard.accountSelctedPosition].accountName
            homePostpaidView.findViewById<BoldText>(R.id.txtUserNumber).text = BalanceChargesDashboard.accountListSelected[BalanceChargesDashboard.accountSelctedPosition].accountID

            // The number is hidden when it is empty or "-2", so rows without a usable ID show the
            // name alone.
            if(homePostpaidView.findViewById<BoldText>(R.id.txtUserNumber).text.isNullOrEmpty() || homePostpaidView.findViewById<BoldText>(R.id.txtUserNumber).text==""||homePostpaidView.findViewById<BoldText>(R.id.txtUserNumber).text=="-2")
                homePostpaidView.findViewById<BoldText>(R.id.txtUserNumber).visibility = View.GONE
            else
                homePostpaidView.findViewById<BoldText>(R.id.txtUserNumber).visibility = View.VISIBLE
        }
        initHomeMenu()
    }




}
