package com.evterex.mewpay.ui.consumption

import android.util.Log
import android.view.View
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.google.android.material.tabs.TabLayout
import com.evterex.mewpay.R
import com.evterex.mewpay.data.consumption.graph.ca.Year
import com.evterex.mewpay.data.dashboard.balance.BalanceChargesDashboard
import com.evterex.mewpay.ui.BaseFragment
import com.evterex.mewpay.utils.MewConstants
import com.evterex.mewpay.widgets.NDSpinner
import kotlinx.android.synthetic.main.fragment_consumption_graph.view.*
import org.koin.android.ext.android.inject

/**
 * This fragment draws yearly consumption for the chosen account and meter. It also acts as the
 * chart's axis formatter and as a spinner and year-selection callback.
 */
class ConsumptionGraphFragment : BaseFragment(),
        IAxisValueFormatter,
        NDSpinner.StorageSpinnerSelectionCallback,
        IYearSelected {

    lateinit var consumptionFragmentView: View
    val consumptionViewModel: ConsumptionViewModel by inject()

    var selectedAccountNo :  String?=""
    var selectedCaID :  String?=""
    var selectedAccountIndex :  Int=0
    var spinnerValueAccount = ArrayList<String>()
    private lateinit var xAxisList :  ArrayList<String>
    private lateinit var yAxisList : HashMap<Int,Float>
    private lateinit var tab: TabLayout
    private var limitLineValue : String=""
    var isAllAccountSelected = false


    /**
     * Handles account spinner changes and rebuilds the labels, meter picker, graph, legend and
     * year list for the chosen entry.
     */
    private val onAccountSelected = object : NDSpinner.StorageSpinnerSelectionCallback {
        override fun onItemSelected(position: Int) {
            // The meter selection is cleared on every account change.
            isMeterSelected = false
            selectedAccountIndex = position

            // Position 0 counts as "All accounts" only when its text equals the localized label.
            // Otherwise position 0 is an ordinary account.
            isAllAccountSelected = if(position == 0 && spinnerValueAccount[position] == context!!.getString(R.string.all_accounts_label)){
                true
            }else{
                false
            }

            //set account and meter number in the labels
            if(position == 0 && spinnerValueAccount[position] == context!!.getString(R.string.all_accounts_label)){
                isAllAccountSelected = true
                selectedAccountNo = context!!.getString(R.string.all_accounts_label)
                consumptionFragmentView.txtAccountgraphConsumption.text =
                    spinnerValueAccount[position]
                consumptionFragmentView.txtAccountgraphConsumptionCAN.text = ""
                consumptionFragmentView.spinner_select_meter.visibility = View.INVISIBLE
                consumptionFragmentView.txtMeterLabel.visibility = View.INVISIBLE
                val listYear : List<Year>?
                val listConsumptionUnit: String
                // User type 2 reads the CCA models for the account picked in the inner dialog.
                // Other users read the all-accounts summary.
                if(MewConstants.mCurrentUserType!!.toInt() == 2){
                    val accountID : String
                    val selected = BalanceChargesDashboard.selectedAccountByInnerDialog
                    // The inner-dialog account is used only when its first entry has bpLevel 2.
                    accountID = if(selected != null && selected.isNotEmpty() && selected[0].bpLevel?.toInt() == 2){
                        selected[0].accountID as String
                    }else{
                        ""
                    }
                    // Indexing [0] expects at least one CCA model whose cca equals accountID. An
                    // empty filter result throws.
                    listYear = (consumptionViewModel.consumptionGraphCaResponse.value)?.peekContent()?.data?.allCCAAccountsConsumption?.ccaModels?.let {
                        it.filter { accountID == it.cca }[0].listYear
                    }
                    listConsumptionUnit = (consumptionViewModel.consumptionGraphCaResponse.value)?.peekContent()?.data?.allCCAAccountsConsumption?.ccaModels!!.filter { accountID == it.cca }[0].unit
                }else {
                    listYear = (consumptionViewModel.consumptionGraphCaResponse.value)?.peekContent()?.data?.allAccountsConsumptionSummary?.listYear
                    listConsumptionUnit = (consumptionViewModel.consumptionGraphCaResponse.value)?.peekContent()?.data?.allAccountsConsumptionSummary!!.unit
                }

                // The combined view passes an empty limit-line value, while a single CA passes its
                // average premise consumption.
                setLimitLineValue("")
                populateGraphData(listYear!!)
                populatePeekLegend(listConsumptionUnit)
                populateRecyclerView(listYear)

            }else{

                var isFound = false
                // Index 0 reaching this branch means position 0 holds a real account and there is
                // no "All accounts" entry, so the index is used without the shift.
                if(selectedAccountIndex == 0){
                    if (selectedAccountIndex >= 0 && position >= 0) {
                        consumptionFragmentView.txtAccountgraphConsumption.text =
                            spinnerValueAccount[position]
                        consumptionFragmentView.txtAccountgraphConsumptionCAN.text =
                            BalanceChargesDashboard.mCurrentSelectedAccount[selectedAccountIndex].accountID

                        selectedAccountNo = (consumptionViewModel.consumptionGraphCaResponse.value)?.peekContent()?.data?.listCA!!.get(
                                selectedAccountIndex
                        ).ca
                        // Subtracting one from 0 gives a negative index, so index 0 falls back to
                        // mCurrentSelectedAccount[0].
                        selectedCaID =
                            if (selectedAccountIndex - 1 < 0)
                                BalanceChargesDashboard.mCurrentSelectedAccount[selectedAccountIndex].accountCA_ID
                            else
                                BalanceChargesDashboard.mCurrentSelectedAccount[selectedAccountIndex - 1].accountCA_ID


                        val isSelectedAccountAvailable =
                            (consumptionViewModel.consumptionGraphCaResponse.value)?.peekContent()?.data?.listCA!!
                                    .firstOrNull {
                               (selectedCaID) == it.ca
                            }
                        isSelectedAccountAvailable?.let {
                            initMeterSelectionView(it.meterNos)
                            consumptionFragmentView.spinner_select_meter.visibility = View.VISIBLE
                            consumptionFragmentView.txtMeterLabel.visibility = View.VISIBLE
                        }

                    }
                } else {

                    // With the "All accounts" entry at position 0, spinner positions are shifted
                    // by one against mCurrentSelectedAccount and listCA. For example, position 3
                    // reads mCurrentSelectedAccount[2] and listCA[2].
                    consumptionFragmentView.txtAccountgraphConsumption.text =
                        spinnerValueAccount[position]
                    consumptionFragmentView.txtAccountgraphConsumptionCAN.text =
                        BalanceChargesDashboard.mCurrentSelectedAccount[selectedAccountIndex - 1].accountID
                    val isSelectedAccountAvailable = (consumptionViewModel.consumptionGraphCaResponse.value)?.peekContent()?.data?.listCA!!
                            .find {
                      BalanceChargesDashboard.mCurrentSelectedAccount[selectedAccountIndex - 1].accountCA_ID == it.ca
                    }
                    // When no CA matches the selected account, the account number and CA id are
                    // cleared.
                    if (isSelectedAccountAvailable == null) {
                        selectedCaID = ""
                        selectedAccountNo = ""
                    }else{
                        selectedCaID = BalanceChargesDashboard.mCurrentSelectedAccount[selectedAccountIndex - 1].accountCA_ID
                        selectedAccountNo =
                            (consumptionViewModel.consumptionGraphCaResponse.value)?.peekContent()?.data?.listCA!!.get(
                                    selectedAccountIndex - 1
                            ).ca

                        //Display spinner unit's number
                        val isAllAccountSelected = (consumptionViewModel.consumptionGraphCaResponse.value)?.peekContent()?.data?.listCA!!
                        .firstOrNull { BalanceChargesDashboard.mCurrentSelectedAccount[selectedAccountIndex - 1].accountCA_ID == it.ca}
                        isAllAccountSelected?.let {
                            initMeterSelectionView(it.meterNos)
                            consumptionFragmentView.spinner_select_meter.visibility = View.VISIBLE
                            consumptionFragmentView.txtMeterLabel.visibility = View.VISIBLE
                        }
                    }
                }

                Log.d(MewConstants.mewLogs, "selected from account list$selectedAccountNo")
                // The meter picker is shown for every single-account choice. The no-match case
                // below hides it again.
                consumptionFragmentView.spinner_select_meter.visibility = View.VISIBLE
                consumptionFragmentView.txtMeterLabel.visibility = View.VISIBLE

                // This recomputes the CA id with the same offset rule. It overwrites the empty
                // value set above when no CA matched, and the graph lookup below uses this value.
                selectedCaID = if(selectedAccountIndex - 1 < 0){
                    BalanceChargesDashboard.mCurrentSelectedAccount[selectedAccountIndex].accountCA_ID
                } else {
                    BalanceChargesDashboard.mCurrentSelectedAccount[selectedAccountIndex -1].accountCA_ID
                }

                (consumptionViewModel.consumptionGraphCaResponse.value)?.peekContent()?.data?.listCA.let {
                    // Every CA whose id matches repopulates the views, so the last match
                    // determines what is shown.
                    it!!.forEach {
                        if (it.ca == selectedCaID) {
                            isFound = true
                            setLimitLineValue(it.avgPremiseAvgConsumption)
                            populateGraphData(it.listYear)
                            populatePeekLegend(it.unit)
                            populateRecyclerView(it.listYear)
                        }
                    }
                }

                // Without a match, empty year lists clear the graph and the list, and the meter
                // picker shown above is hidden again.
                if (!isFound) {
                    val noYearList = listOf<Year>()
                    populateGraphData(noYearList)
                    populateRecyclerView(noYearList)
                    consumptionFragmentView.spinner_select_meter.visibility = View.INVISIBLE
                    consumptionFragmentView.txtMeterLabel.visibility = View.INVISIBLE
                }

            }

        }

    }

}
