package com.evterex.mewpay.ui.consumption

import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.evterex.mewpay.R
import com.evterex.mewpay.data.consumption.graph.ca.Year
import com.evterex.mewpay.data.dashboard.balance.BalanceChargesDashboard
import com.evterex.mewpay.sharedprefdb.PreferenceHelper
import com.evterex.mewpay.ui.BaseFragment
import com.evterex.mewpay.ui.consumption.viewmodel.ConsumptionViewModel
import com.evterex.mewpay.utils.LocaleManagerMew
import com.evterex.mewpay.utils.MewConstants
import com.evterex.mewpay.widgets.NDSpinner
import io.reactivex.disposables.CompositeDisposable

/**
 * Draws a consumption graph, its legend and a year list. It reacts to year picks and spinner
 * selections, and formats the chart axis labels.
 */
class ConsumptionGraphFragment : BaseFragment(), IAxisValueFormatter,
        NDSpinner.StorageSpinnerSelectionCallback, IYearSelected {

    lateinit var consumptionViewModel: ConsumptionViewModel
    /**
     * True when the response being drawn is the meter consumption response and not the account
     * one.
     */
    private var meterSelected = false
    lateinit var onYearSelected: IYearSelected
    /**
     * 0 and 1 both point at the first entry in listCA, and n above 1 points at entry n-1.
     */
    private var selectedAccountIndex = 0
    private var selectedYearPosition = 0
    private var selectedAccountNo = ""
    /**
     * False selects the water branch, which uses year positions without the offset used for
     * electricity.
     */
    private var electricitySelected = true
    /**
     * An empty value marks all-accounts views. Account views hold a premise average consumption.
     */
    private var limitLineValue = ""
    /**
     * Stays null until a year is picked.
     */
    private var selectedYearName: String? = null

    // Language stored in the preferences, English when none has been saved
    private val currentLanguage: String
        get() {
            // Throws when the fragment is not attached to an activity.
            val context = activity!!
            // The shared preference handle is created on first use and then reused on later reads.
            if (LocaleManagerMew.mSharedPreference == null) {
                LocaleManagerMew.mSharedPreference = PreferenceHelper.defaultPrefs(context)
            }
            // A missing stored language is treated as English.
            return LocaleManagerMew.mSharedPreference!!.getString(LocaleManagerMew.SELECTED_LANGUAGE, null)
                ?: LocaleManagerMew.mEnglishFlag
        }

    // Redraws the graph, the legend and the year list for the year picked in the selector
    override fun onYearSelected(position: Int, yearName: String){
        // The selection is stored before any early exit, so it is kept even when no response has
        // arrived yet.
        selectedYearPosition = position
        selectedYearName = yearName
        if(meterSelected) {
            var meterConsumptionResponseEvent = consumptionViewModel.consumptionGraphCaMeterResponse?.value
            var meterConsumptionResponse = meterConsumptionResponseEvent?.peekContent()
            // The meter graph is only redrawn once a meter response is present. Before that, the
            // call only records the selection.
            if (meterConsumptionResponse != null) {
                var queriedMeter = meterConsumptionResponse.data
                if (yearName == getString(R.string._all)) {
                    var listYear = queriedMeter.ca.listYear
                    // Only the Arabic and English flags are matched here, so any other stored
                    // language leaves the legend as it was while the graph still redraws.
                    when (currentLanguage) {
                        LocaleManagerMew.mArabicFlag -> populatePeekLegend(queriedMeter.ca.unitAR)
                        LocaleManagerMew.mEnglishFlag -> populatePeekLegend(queriedMeter.ca.unit)
                    }
                    populateGraphData(listYear)
                    populateRecyclerView(listYear)
                } else {
                    // Year selector position 0 and position 1 both read the first year; a position
                    // n above 1 reads year n-1.
                    var selectedYear = listOf(queriedMeter.ca.listYear[if(position ==0) position else position-1])
                    when (currentLanguage) {
                        LocaleManagerMew.mArabicFlag -> populatePeekLegend(queriedMeter.ca.unitAR)
                        LocaleManagerMew.mEnglishFlag -> populatePeekLegend(queriedMeter.ca.unit)
                    }
                    populateGraphData(selectedYear)
                    populateRecyclerView(selectedYear)
                }
            }
        }else {
            if (electricitySelected) {
                if (position == 0) {
                    if(yearName== getString(R.string._all)){
                        if(selectedAccountNo == context!!.getString(R.string.all_accounts_label)){

                            var legend = ""
                            var listYear: List<Year>? = null
                            // mCurrentUserType must be set and numeric; a null value or
                            // non-numeric text throws here.
                            if(MewConstants.mCurrentUserType!!.toInt() == 2){
                                var selectedAccount = BalanceChargesDashboard.selectedAccountByInnerDialog
                                var selectedAccountID: String? = ""
                                if(selectedAccount != null && selectedAccount.isNotEmpty()){
                                    var selectedAccountBPLevel = selectedAccount[0].bpLevel
                                    if(selectedAccountBPLevel?.toInt() == 2){
                                        selectedAccountID = selectedAccount[0].accountID
                                    }
                                }
                                var graphResponseEvent = consumptionViewModel.consumptionGraphCaResponse.value
                                // For user type 2, the CCA model is chosen by the accountID of the
                                // first account picked in the inner dialog, and only when that
                                // account's bpLevel is 2. Otherwise the ID stays at its initial
                                // value. get(0) throws if no model's cca matches.
                                listYear = graphResponseEvent?.peekContent()?.data?.allCCAAccountsConsumption?.ccaModels?.filter{selectedAccountID == it.cca}?.get(0)?.listYear
                                when (currentLanguage) {
                                    // The same filter as for listYear is repeated, so the legend
                                    // and the data come from the same CCA model.
                                    LocaleManagerMew.mArabicFlag -> legend = graphResponseEvent?.peekContent()?.data?.allCCAAccountsConsumption?.ccaModels?.filter{selectedAccountID == it.cca}!![0].unitAR
                                    LocaleManagerMew.mEnglishFlag -> legend = graphResponseEvent?.peekContent()?.data?.allCCAAccountsConsumption?.ccaModels?.filter{selectedAccountID == it.cca}!![0].unit
                                }
                            } else {
                                var graphResponseEvent = consumptionViewModel.consumptionGraphCaResponse.value
                                listYear = graphResponseEvent?.peekContent()?.data?.allAccountsConsumptionSummary?.listYear
                                when (currentLanguage) {
                                    // Every language other than Arabic falls back to the English
                                    // unit.
                                    LocaleManagerMew.mArabicFlag -> legend =
                                        graphResponseEvent?.peekContent()?.data?.allAccountsConsumptionSummary!!.unitAR
                                    else -> legend =
                                        graphResponseEvent?.peekContent()?.data?.allAccountsConsumptionSummary!!.unit
                                }
                            }
                            // An empty limit value is set for every all-accounts view. Only
                            // account-specific views set a premise average.
                            limitLineValue =""
                            populateGraphData(listYear!!)
                            populatePeekLegend(legend)
                            populateRecyclerView(listYear!!)
                        }else{

                            // Index 0 reads listCA[0] directly. The other indexes are shifted down
                            // by one in the branch below.
                            if(selectedAccountIndex == 0){
                                var graphResponseEvent = consumptionViewModel.consumptionGraphCaResponse.value
                                var listCA = graphResponseEvent?.peekContent()?.data?.listCA
                                // An empty listCA redraws nothing and leaves the previous graph
                                // and legend on screen.
                                listCA!!.let {
                                    when {
                                        listCA.isNotEmpty() -> {
                                            // The all-years view takes the account's overall
                                            // avgPremiseAvgConsumption. A single-year view takes
                                            // that year's premiseAvgConsumption.
                                            limitLineValue = listCA[selectedAccountIndex].avgPremiseAvgConsumption
                                            populateGraphData(listCA[selectedAccountIndex].listYear)
                                            when (currentLanguage) {
                                                LocaleManagerMew.mArabicFlag -> populatePeekLegend(listCA[selectedAccountIndex].unitAR)
                                                else -> populatePeekLegend(listCA[selectedAccountIndex].unit)
                                            }
                                        }
                                    }
                                }
                            }else if (selectedAccountIndex != 0){
                                var graphResponseEvent = consumptionViewModel.consumptionGraphCaResponse.value
                                var listCA = graphResponseEvent?.peekContent()?.data?.listCA
                                // When selectedAccountIndex is not 0, listCA is read one slot
                                // lower, so indexes 0 and 1 both show the first entry in listCA.
                                limitLineValue =listCA!![selectedAccountIndex-1].avgPremiseAvgConsumption
                                populateGraphData(listCA!![selectedAccountIndex-1].listYear)
                                when (currentLanguage) {
                                    LocaleManagerMew.mArabicFlag -> populatePeekLegend(listCA!![selectedAccountIndex-1].unitAR)
                                    else -> populatePeekLegend(listCA!![selectedAccountIndex-1].unit)
                                }
                                populateRecyclerView(listCA!![selectedAccountIndex-1].listYear)
                            }
                        }
                    }else{
                        if (position == 0) {
                            var graphResponseEvent = consumptionViewModel.consumptionGraphCaResponse.value
                            var listCA = graphResponseEvent?.peekContent()?.data?.listCA
                            if(selectedAccountIndex != 0){
                                // The year is always the first one here, because this branch only
                                // runs when position is 0.
                                var selectedYear = listOf(listCA!![selectedAccountIndex-1].listYear[position])
                                var legend = ""
                                when (currentLanguage) {
                                    LocaleManagerMew.mArabicFlag -> legend = listCA!![selectedAccountIndex-1].unitAR
                                    else -> legend = listCA!![selectedAccountIndex-1].unit
                                }
                                limitLineValue = listCA!![selectedAccountIndex-1].listYear[position].premiseAvgConsumption
                                populateGraphData(selectedYear)
                                populatePeekLegend(legend)
                                populateRecyclerView(selectedYear)
                            } else {
                                var selectedYear = listOf(listCA!![selectedAccountIndex].listYear[position])
                                var legend = ""
                                when (currentLanguage) {
                                    LocaleManagerMew.mArabicFlag -> legend = listCA!![selectedAccountIndex].unitAR
                                    else -> legend = listCA!![selectedAccountIndex].unit
                                }
                                limitLineValue = listCA!![selectedAccountIndex].listYear[position].premiseAvgConsumption
                                populateGraphData(selectedYear)
                                populatePeekLegend(legend)
                                populateRecyclerView(selectedYear)
                            }
                        } else {
                            if(selectedAccountIndex != 0){
                                var graphResponseEvent = consumptionViewModel.consumptionGraphCaResponse.value
                                var listCA = graphResponseEvent?.peekContent()?.data?.listCA
                                var selectedYear = listOf(listCA!![selectedAccountIndex-1].listYear[position - 1])
                                var legend = ""
                                when (currentLanguage) {
                                    LocaleManagerMew.mArabicFlag -> legend = listCA!![selectedAccountIndex-1].unitAR
                                    else -> legend = listCA!![selectedAccountIndex-1].unit
                                }
                                limitLineValue = listCA!![selectedAccountIndex-1].listYear[position-1].premiseAvgConsumption
                                populateGraphData(selectedYear)
                                populatePeekLegend(legend)
                                populateRecyclerView(selectedYear)
                            } else{
                                var graphResponseEvent = consumptionViewModel.consumptionGraphCaResponse.value
                                var listCA = graphResponseEvent?.peekContent()?.data?.listCA
                                var selectedYear = listOf(listCA!![selectedAccountIndex].listYear[position - 1])
                                var legend = ""
                                when (currentLanguage) {
                                    LocaleManagerMew.mArabicFlag -> legend = listCA!![selectedAccountIndex].unitAR
                                    else -> legend = listCA!![selectedAccountIndex].unit
                                }
                                limitLineValue = listCA!![selectedAccountIndex].listYear[position-1].premiseAvgConsumption
                                populateGraphData(selectedYear)
                                populatePeekLegend(legend)
                                populateRecyclerView(selectedYear)
                            }
                        }
                    }
                } else {
                    // Positions other than 0 never show all years. They select one year from the
                    // chosen list.
                    if(selectedAccountNo == context!!.getString(R.string.all_accounts_label)){
                        var legend = ""
                        var listCA: List<Year>? = null
                        if(MewConstants.mCurrentUserType!!.toInt() == 2){
                            var selectedAccount = BalanceChargesDashboard.selectedAccountByInnerDialog
                            var selectedAccountID: String? = ""
                            if(selectedAccount != null && selectedAccount.isNotEmpty()){
                                var selectedAccountBPLevel = selectedAccount[0].bpLevel
                                if(selectedAccountBPLevel?.toInt() == 2){
                                    selectedAccountID = selectedAccount[0].accountID
                                }
                            }
                            var graphResponseEvent = consumptionViewModel.consumptionGraphCaResponse.value
                            listCA = graphResponseEvent?.peekContent()?.data?.allCCAAccountsConsumption?.ccaModels?.filter{selectedAccountID == it.cca}?.get(0)?.listYear
                            when (currentLanguage) {
                                LocaleManagerMew.mArabicFlag -> legend = graphResponseEvent?.peekContent()?.data?.allCCAAccountsConsumption?.ccaModels?.filter{selectedAccountID == it.cca}!![0].unitAR
                                else -> legend = graphResponseEvent?.peekContent()?.data?.allCCAAccountsConsumption?.ccaModels?.filter{selectedAccountID == it.cca}!![0].unit
                            }

                        } else {
                            var graphResponseEvent = consumptionViewModel.consumptionGraphCaResponse.value
                            listCA = graphResponseEvent?.peekContent()?.data?.allAccountsConsumptionSummary?.listYear
                            when (currentLanguage) {
                                LocaleManagerMew.mArabicFlag -> legend = graphResponseEvent?.peekContent()?.data?.allAccountsConsumptionSummary!!.unitAR
                                else -> legend = graphResponseEvent?.peekContent()?.data?.allAccountsConsumptionSummary!!.unit
                            }
                        }
                        // Any position other than 0 reads year position-1 of the all-accounts
                        // list, so position 3 shows the third year, at index 2.
                        var selectedYear = listOf(listCA!![position - 1])
                        limitLineValue =""
                        populateGraphData(selectedYear)
                        populatePeekLegend(legend)
                        populateRecyclerView(selectedYear)
                    }else{
                        if(selectedAccountIndex != 0){
                            var graphResponseEvent = consumptionViewModel.consumptionGraphCaResponse.value
                            var listCA = graphResponseEvent?.peekContent()?.data?.listCA
                            var selectedYear = listOf(listCA!![selectedAccountIndex-1].listYear[position - 1])
                            // This is the English unit by default. It is replaced when the stored
                            // language is Arabic.
                            var legend = listCA!![selectedAccountIndex-1].unit
                            when (currentLanguage) {
                                LocaleManagerMew.mArabicFlag -> legend = listCA!![selectedAccountIndex-1].unitAR
                                else -> legend = listCA!![selectedAccountIndex-1].unit
                            }
                            limitLineValue = listCA!![selectedAccountIndex-1].listYear[position-1].premiseAvgConsumption
                            populateGraphData(selectedYear)
                            populatePeekLegend(legend)
                            populateRecyclerView(selectedYear)
                        } else{
                            var graphResponseEvent = consumptionViewModel.consumptionGraphCaResponse.value
                            var listCA = graphResponseEvent?.peekContent()?.data?.listCA
                            var selectedYear = listOf(listCA!![selectedAccountIndex].listYear[position - 1])
                            var legend = listCA!![selectedAccountIndex].unit
                            when (currentLanguage) {
                                LocaleManagerMew.mArabicFlag -> legend = listCA!![selectedAccountIndex].unitAR
                                else -> legend = listCA!![selectedAccountIndex].unit
                            }
                            limitLineValue = listCA!![selectedAccountIndex].listYear[position-1].premiseAvgConsumption
                            populateGraphData(selectedYear)
                            populatePeekLegend(legend)
                            populateRecyclerView(selectedYear)
                        }
                    }
                }
            } else {
                //Water selected
                if(selectedAccountNo == context!!.getString(R.string.all_accounts_label)){
                    var graphResponseEvent = consumptionViewModel.consumptionGraphCaResponse.value
                    var listYear = graphResponseEvent?.peekContent()?.data?.allAccountsConsumptionSummary?.listYear
                    var legend = graphResponseEvent?.peekContent()?.data?.allAccountsConsumptionSummary!!.unit
                    when (currentLanguage) {
                        LocaleManagerMew.mArabicFlag -> legend = graphResponseEvent?.peekContent()?.data?.allAccountsConsumptionSummary!!.unitAR
                        else -> legend = graphResponseEvent?.peekContent()?.data?.allAccountsConsumptionSummary!!.unit
                    }
                    // Water positions index listYear directly with no offset, unlike the
                    // electricity branch, so position 0 is the first year.
                    populateGraphData(listOf(listYear!![position]))
                    populatePeekLegend(legend)
                    populateRecyclerView(listOf(listYear[position]))
                }else{
                    if(selectedAccountIndex != 0){
                        var graphResponseEvent = consumptionViewModel.consumptionGraphCaResponse.value
                        var listCA = graphResponseEvent?.peekContent()?.data?.listCA
                        var selectedYear = listOf(listCA!![selectedAccountIndex-1].listYear[position])
                        var legend = listCA!![selectedAccountIndex-1].unit
                        when (currentLanguage) {
                            LocaleManagerMew.mArabicFlag -> legend = listCA!![selectedAccountIndex-1].unitAR
                            else -> legend = listCA!![selectedAccountIndex-1].unit
                        }
                        limitLineValue = listCA!![selectedAccountIndex-1].listYear[position].premiseAvgConsumption
                        populateGraphData(selectedYear)
                        populatePeekLegend(legend)
                        populateRecyclerView(selectedYear)
                    } else{
                        var graphResponseEvent = consumptionViewModel.consumptionGraphCaResponse.value
                        var listCA = graphResponseEvent?.peekContent()?.data?.listCA
                        var selectedYear = listOf(listCA!![selectedAccountIndex].listYear[position])
                        var legend = listCA!![selectedAccountIndex].unit
                        when (currentLanguage) {
                            LocaleManagerMew.mArabicFlag -> legend = listCA!![selectedAccountIndex].unitAR
                            else -> legend = listCA!![selectedAccountIndex].unit
                        }
                        limitLineValue = listCA!![selectedAccountIndex].listYear[position].premiseAvgConsumption
                        populateGraphData(selectedYear)
                        populatePeekLegend(legend)
                        populateRecyclerView(selectedYear)
                    }
                }
            }
        }
     }

    /**
     * Disposed in onStop. After that, the CompositeDisposable disposes anything added to it at
     * once, so later subscriptions need a new instance.
     */
    private var disposable = CompositeDisposable()


    override fun onStartScreen() {
    }

    override fun stopScreen() {
    }

    override fun onStop() {
        super.onStop()
        // The check stops dispose from running a second time when onStop is called again.
        if (!disposable.isDisposed) {
            disposable.dispose()
        }
    }

    fun getBarEntry(index: Int) {
    }
}
