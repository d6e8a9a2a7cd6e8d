package com.evterex.mewpay.ui.home

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.evterex.mewpay.ApplicationClass
import com.evterex.mewpay.R
import com.evterex.mewpay.data.dashboard.balance.BalanceChargesDashboard
import com.evterex.mewpay.sharedprefdb.PreferenceHelper
import com.evterex.mewpay.sharedprefdb.SharedPrefFlag
import com.evterex.mewpay.ui.BaseFragment
import com.evterex.mewpay.ui.baldiya.BaldiyaFragment
import com.evterex.mewpay.ui.consumption.ConsumptionGraphFragment
import com.evterex.mewpay.ui.consumption.ElectricityConsuptionFragment
import com.evterex.mewpay.ui.consumption.WaterConsuptionFragment
import com.evterex.mewpay.ui.home.homedialogfrag.OnDialogFragClickEvents
import com.evterex.mewpay.ui.installments.InstallmentsFragment
import com.evterex.mewpay.ui.main.OnItemClickListener
import com.evterex.mewpay.ui.transactionhistory.TransactionHistoryFragment
import com.evterex.mewpay.utils.MewConstants
import com.evterex.mewpay.widgets.BoldText
import com.evterex.mewpay.widgets.NormalText

/**
 * Dashboard screen for public postpaid accounts; it also takes the callbacks from the
 * account-selection dialog, so menu navigation and account switching meet in one place.
 */
class HomePostpaidPublicFragment: BaseFragment(), OnItemClickListener, AccountItemSelcted, OnDialogFragClickEvents {
    lateinit var homePostpaidView: View
    lateinit var mHomeViewModelVar: HomeViewModel
    /**
     * Index of the last tapped menu item, compared against the *Num fields below; 0 is kept for
     * "no menu item tapped" and means the dialog only switches the account.
     */
    private var onRecyclerItemClicked = 0
    private var menuTitles: ArrayList<MenueTilesData> = ArrayList()

    /**
     * Stays -1 until a row is picked, and is used as a list index without a range check, so the
     * menu branch of onSelectBtnClicked must run only after a selection has set it.
     */
    private var selectedAccountIndex = -1
    /**
     * These indexes all start at 1 and are matched in order in onSelectBtnClicked, so while two of
     * them share a value only the first matching branch opens; they must be set to distinct menu
     * positions before a menu tap is handled.
     */
    private var electricityConsumptionNum = 1
    private var fwConsumptionNum = 1
    private var dwConsumptionNum = 1
    private var pwConsumptionNum = 1
    private var swConsumptionNum = 1
    private var twConsumptionNum = 1

    private var electricityGraphNum = 1
    private var fwConsumptionGraphNum = 1
    private var dwConsumptionGraphNum = 1
    private var pwConsumptionGraphNum = 1
    private var swConsumptionGraphNum = 1
    private var twConsumptionGraphNum = 1
    /**
     * Declared without initializers, so every constructor path has to assign these before the
     * fragment is used.
     */
    private val transactionHistoryFragNum: Int
    private val instalmentFragNum: Int
    private val baladiyaFragNum: Int


    // Applies the account chosen in the dialog: with no menu item tapped the balance is
    // refreshed, otherwise the tapped menu item's screen is opened for that account.
    override fun onSelectBtnClicked(isBtnSelect: Boolean) {
        if(isBtnSelect){
            if(onRecyclerItemClicked == 0){
                var accountSelectedPosition = BalanceChargesDashboard.accountSelctedPosition
                // The cached consumption response is cleared first, so the dashboard reloads for
                // the newly chosen account instead of showing the previous account's figures.
                PreferenceHelper.set(
                    mSharedPreference!!,
                    SharedPrefFlag.dashboardConsumptionResponsePostpaidPublic,
                    null
                )
                // The header labels are only rewritten for position 0 in a list with more than one
                // entry; for any other position the name and number already shown stay as they
                // are.
                if( BalanceChargesDashboard.accountSelctedPosition==0 && BalanceChargesDashboard.accountListSelected.size > 1){
                    var txtview_title: TextView = homePostpaidView.findViewById(R.id.txtview_title)
                    // The aggregate "all" entries are shown in the blue colour and single accounts
                    // in the default colour, so the colour tells the two apart.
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
                    // The number row is hidden when the ID is empty and when it is "-1" or "-2";
                    // those two values are treated as markers rather than account numbers, as the
                    // aggregate entries carry them.
                    if(homePostpaidView.findViewById<BoldText>(R.id.txtUserNumber).text.isNullOrEmpty()){
                        homePostpaidView.findViewById<BoldText>(R.id.txtUserNumber).visibility = View.GONE
                    }else{
                        if(homePostpaidView.findViewById<BoldText>(R.id.txtUserNumber).text != "-1" && homePostpaidView.findViewById<BoldText>(R.id.txtUserNumber).text != "-2"){
                            homePostpaidView.findViewById<BoldText>(R.id.txtUserNumber).visibility = View.VISIBLE
                        }else{
                            homePostpaidView.findViewById<BoldText>(R.id.txtUserNumber).visibility = View.GONE
                        }
                    }
                }
                // The request header and MewConstants.dashBoardType both take the account type
                // before the refresh, so the reload below uses the new account type.
                ApplicationClass.headerRequest.accountType = BalanceChargesDashboard.accountListSelected[accountSelectedPosition].accountType.toString()
                // This expression is evaluated and discarded; it has no effect.
                BalanceChargesDashboard.accountListSelected[accountSelectedPosition].accountType
                MewConstants.dashBoardType = BalanceChargesDashboard.accountListSelected[accountSelectedPosition].accountType
                // Runs last, after the cache is cleared and the account type is set, so the fetch
                // sees both changes.
                refreshBalanceForAccount(accountSelectedPosition)
            }else{
                // This test always holds here because the outer branch already checked
                // isBtnSelect.
                if(isBtnSelect){
                    // Reset the previous selection state
                    BalanceChargesDashboard.onInnerParentSelected = -1
                    // The shared selection lists are cleared before they are filled again, so a
                    // screen opened next sees only the current selection and not one left over
                    // from an earlier dialog.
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
                                // For related accounts the list gets accountID, but the
                                // single-account branch below adds accountCA_ID, so what
                                // listCivilIds holds depends on the branch taken.
                                BalanceChargesDashboard.listCivilIds.add(singleAccount.accountID)
                            }

                        }

                    }
                    else{
                        BalanceChargesDashboard.mCurrentSelectedAccount.add(
                            BalanceChargesDashboard.accountListSelected[selectedAccountIndex]
                        )
                        BalanceChargesDashboard.listCivilIds.add(BalanceChargesDashboard.accountListSelected[selectedAccountIndex].accountCA_ID)
                    }

                    // Only one screen opens per tap; when no index matches, the selection state is
                    // still rebuilt and nothing is opened.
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
                        // The two-letter code (EL, FW, DW, PW, SW, TW) selects the utility shown
                        // by the consumption screen.
                        data_bundle.putString(MewConstants.dynamicDashboardMaping, "EL")
                        mHomeViewModelVar.replaceNewFragment(
                            ElectricityConsuptionFragment(), getString(R.string.fragmentname_electricity_consumption).toUpperCase(), data_bundle
                        )
                    }else if(onRecyclerItemClicked == fwConsumptionNum){
                        val data_bundle = Bundle()
                        data_bundle.putString(MewConstants.dynamicDashboardMaping, "FW")
                        // The unit is the second space-separated word of the tile's amount text,
                        // e.g. "120 m3" gives "m3". Text with no space makes index 1 throw, and
                        // the tile is looked up by the water index, not by the tapped position.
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
                        // The graph screen gets its title both in the bundle and as the fragment
                        // name, so the two always carry the same localized string.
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
}
