/*
 * Shows a bar chart, a unit legend, a month-by-year table and a year filter for the accounts in
 * BalanceChargesDashboard.mCurrentSelectedAccount. onCreate injects dependencies, builds the
 * ConsumptionViewModel and registers the observers. onCreateView inflates the layout and wires the
 * buttons and spinners. It then posts a response the ViewModel already holds, or loads one from
 * Room and falls back to the network. The account spinner, meter spinner, year filter, mode
 * buttons and both observers each end by calling populateGraphData, populatePeekLegend and
 * populateRecyclerView with a list of years. Those three calls read shared fields such as
 * selectedAccountIndex, selectedYearPosition, selectedYearName, electricitySelected, meterSelected
 * and graphColorList, so callers set these first. Choosing a meter after the "all meters" entry
 * sends a meter request; its response replaces the drawn data and is stored in shared preferences
 * together with the weekday name.
 */
package com.evterex.mewpay.ui.consumption

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.LegendEntry
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.formatter.IValueFormatter
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.utils.ViewPortHandler
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.evterex.mewpay.ApplicationClass
import com.evterex.mewpay.R
import com.evterex.mewpay.data.consumption.graph.ca.CA
import com.evterex.mewpay.data.consumption.graph.ca.ConsumptionGraphCaResponse
import com.evterex.mewpay.data.consumption.graph.ca.ConsumptionGraphRequest
import com.evterex.mewpay.data.consumption.graph.ca.Year
import com.evterex.mewpay.data.consumption.graph.ca.meter.MeterGraphCaMeterResponse
import com.evterex.mewpay.data.consumption.graph.ca.meter.MeterGraphRequestCA
import com.evterex.mewpay.data.dashboard.balance.BalanceChargesDashboard
import com.evterex.mewpay.data.error.ErrorResponse
import com.evterex.mewpay.netrepository.ConsumptionRepository
import com.evterex.mewpay.roomdb.asyncUtil.InsertConsumptionGraphCaResponse
import com.evterex.mewpay.roomdb.db.MewAppLocalDb
import com.evterex.mewpay.sharedprefdb.PreferenceHelper
import com.evterex.mewpay.sharedprefdb.SharedPrefFlag
import com.evterex.mewpay.ui.BaseFragment
import com.evterex.mewpay.ui.accounts.AccountsData
import com.evterex.mewpay.ui.consumption.adapter.ConsumptionFeedItemAdapter
import com.evterex.mewpay.ui.consumption.adapter.data.ConsumptionFeedModel
import com.evterex.mewpay.ui.consumption.viewmodel.ConsumptionViewModel
import com.evterex.mewpay.ui.consumption.viewmodel.ConsumptionViewModelFactory
import com.evterex.mewpay.utils.GraphColor
import com.evterex.mewpay.utils.LocaleManagerMew
import com.evterex.mewpay.utils.MewConstants
import com.evterex.mewpay.utils.MewLiveEventEvent
import com.evterex.mewpay.widgets.NDSpinner
import com.evterex.mewpay.widgets.NormalText
import com.ryanharter.android.tooltips.ToolTip
import com.ryanharter.android.tooltips.ToolTipLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_consumption_graph.view.*
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.Locale
import javax.inject.Inject

// Shows and hides the aggregate text views depending on the selected account and year,
// and holds the selected year.
/**
 * The fragment implements its own axis formatter and selection callbacks, so the lateinit callback
 * fields can point back to it.
 *
 * This fragment draws yearly consumption for the chosen account and meter. It also acts as the
 * chart's axis formatter and as a spinner and year-selection callback.
 *
 * The fragment itself serves as the spinner selection callback, chart axis formatter and
 * year-selection listener, so it can be passed wherever any of these is expected.
 *
 * Acts as its own axis formatter, meter-selection callback and year-selected callback, and assigns
 * itself to the matching fields in onCreateView.
 *
 * Draws one bar group per month for each year in the list, in electricity mode (stacked
 * consumption and peak bars) or feed-in mode (a feed-in bar beside a consumption bar). It also
 * acts as an axis formatter, a spinner callback and a year-selection listener.
 *
 * Draws a consumption graph, its legend and a year list. It reacts to year picks and spinner
 * selections, and formats the chart axis labels.
 */
class ConsumptionGraphFragment : BaseFragment(), IAxisValueFormatter,
    NDSpinner.StorageSpinnerSelectionCallback, IYearSelected{

    /**
     * Root of the inflated fragment_consumption_graph layout, set at the start of onCreateView.
     * Every handler and populate method finds its widgets through it, so none of them may run
     * earlier. The observers registered in onCreate only receive values once the fragment is
     * started, which is after this view exists.
     */
    lateinit var consumptionFragmentView: View
    /**
     * Month labels for the x axis, rebuilt by populateGraphData on each draw and read by
     * getFormattedValue. In stacked mode only the first year adds labels, so 12 months give 12
     * labels. In feed-in mode every drawn year appends its own months, so two years of 12 months
     * would give 24.
     */
    private val xAxisValues = ArrayList<String>()

    /**
     * Filled by the application component in initViewModel and passed to
     * ConsumptionViewModelFactory. It must be injected before the ViewModel is requested, or
     * reading the lateinit fails.
     */
    @Inject
    lateinit var consumptionRepository: ConsumptionRepository

    /**
     * Room database whose apiHeaderDao supplies the stored account graph response in
     * makeGraphCaCall and receives new responses through insertConsumptionGraphCaResponseDB.
     */
    @Inject lateinit var mewAppRoomDb: MewAppLocalDb

    /**
     * Objects
     */
    lateinit var iAxisValueFormatter: IAxisValueFormatter
    /**
     * Set to this fragment in onCreateView. initMeterSelectionView passes it to the meter spinner,
     * so the spinner must be built after that assignment. The response observer ensures this
     * because it only runs once the fragment is started.
     */
    lateinit var onMeterSelected: NDSpinner.StorageSpinnerSelectionCallback
    /**
     * Set to this fragment in onCreateView before any year filter is built. Both year-filter
     * builders pass it to ConsumptionYearFilterAdapter, and initYearFilterFeedIn also calls it
     * directly to select the first entry.
     */
    lateinit var onYearSelected: IYearSelected

    /**
     * Size of the meter list of the CA found by the meter spinner handler, or 0 when the chosen
     * account is missing from the response.
     */
    private var meteListSize = 0
    /**
     * This is false while the whole account is shown and true once a single meter is chosen.
     *
     * True when the response being drawn is the meter consumption response and not the account
     * one.
     */
    private var meterSelected = false

    /**
     * Items of the meter spinner. initMeterSelectionView puts the all_meter_ids label first
     * whenever the account has meters, so with items [All, M1, M2] spinner position 2 gives
     * meterNos[1]. An account without meters leaves the list empty.
     */
    private val spinnerValueMeterId = ArrayList<String>()

    private var monthValuesAdded = false

    /**
     * Position last picked in the year filter, set by onYearSelected. populateGraphData uses it to
     * choose the bar colour: 0 takes graphColorList[0], and 1 or 2 take graphColorList[position -
     * 1]. In a list [All, 2022, 2023], picking 2023 at position 2 gives graphColorList[1]. Any
     * other position leaves the chart's default colour.
     */
    private var selectedYearPosition = 0

    /**
     * Maps a month number to its short label. Keys 1 to 12 hold the month strings and 13 maps to
     * an empty label. makeMonthsData must fill it before any draw, because both populate methods
     * unwrap the lookup with !!, so a month outside 1 to 13 throws.
     */
    private val hashMapOfMonths = HashMap<Int, String>()

    /**
     * Defaults to true, so electricity is selected until changed.
     *
     * False selects the water branch, which uses year positions without the offset used for
     * electricity.
     */
    private var electricitySelected = true

    lateinit var consumptionViewModel: ConsumptionViewModel

    private var title = arrayOf("Period","Year 2016", "Year 2016")

    /**
     * Header row of the table: the period label followed by one label per year. It is cleared and
     * refilled on every populateRecyclerView call and stays empty when no years are given.
     */
    private val titles = ArrayList<String>()

    /**
     * Rows passed to ConsumptionFeedItemAdapter: the header row first, then one row per month. It
     * is cleared on every rebuild and in the no-data case of the account observer.
     */
    private var recyclerData = ArrayList<ConsumptionFeedModel>()


    /**
     * Holds Rx subscriptions so they can all be disposed together in one call.
     *
     * Disposed in onStop. After that, the CompositeDisposable disposes anything added to it at
     * once, so later subscriptions need a new instance.
     */
    private var disposable = CompositeDisposable()

    // RECYCLER TOOL TIP
    lateinit var recyclerViewToolTip: RecyclerView

    // RECYLER TOOL TIP ADAPTER
    lateinit var tooltipRecyclerAdapter: ConsumptionYearFilterAdapter

    /**
     * Layout that holds the year filter tooltip. initYearFilter adds the tooltip here to show it.
     * initYearFilter and populateGraphData both dismiss it when it is shown, so a redraw closes an
     * open filter.
     */
    lateinit var toolTipContainer: ToolTipLayout
    lateinit var contentViewTool: View
    /**
     * Built once in initTooltipView and anchored below the filter icon, with the horizontal year
     * list as its content. initYearFilter adds this same instance again each time the filter
     * opens.
     */
    lateinit var tooltipFilter: ToolTip
    private var isDismisedToolTip: Boolean = false

    /**
     * Starts at 0, the first account entry.
     *
     * Spinner position. Whether it is offset by one depends on how many accounts are selected (see
     * the year filter handler).
     *
     * 0 and 1 both point at the first entry in listCA, and n above 1 points at entry n-1.
     */
    private var selectedAccountIndex = 0
    /**
     * CA number of the account being drawn, or the all_accounts_label text while the aggregate is
     * shown. Several handlers compare it with that label to choose the aggregate path. It becomes
     * empty when the chosen account has no CA in the response.
     */
    private var selectedAccountNo = ""
    private var selectedMeterNo = ""
    /**
     * Labels of the account spinner, rebuilt by initAccountSelectionView. hideAggText and
     * showAggText read the entry at selectedAccountIndex.
     */
    private var spinnerValueAccount = ArrayList<String>()
    /**
     * Read from the dynamicDashboardMaping argument in onCreateView. It is sent with the account
     * graph request and, together with the account type, is the Room key. Any value other than
     * "EL" hides the mode buttons and the left legend, and only "EL" allows the peak legend entry.
     */
    private var divisionType = ""
    /**
     * True only when spinner position 0 holds the all_accounts_label, so it stays false with a
     * single account. populateGraphData adds the peak legend entry only while it is false.
     */
    private var isAllAccountSelected = false
    /**
     * accountCA_ID of the chosen dashboard account. The response CA list is searched by comparing
     * this value with each CA's ca field, and the meter spinner handler uses it to find the meter
     * numbers.
     */
    private var selectedCaID = ""

    private lateinit var xAxisList :  ArrayList<String>
    private lateinit var yAxisList : HashMap<Int,Float>
    private lateinit var tab: TabLayout
    /**
     * Average consumption value of the shown account or year, taken from avgPremiseAvgConsumption
     * or premiseAvgConsumption. It is reset to empty for aggregate and feed-in views.
     */
    private var limitLineValue : String=""

    /**
     * Account spinner callback. With several accounts loaded the spinner reads [all accounts, A1,
     * A2, ...], so position n above 0 refers to mCurrentSelectedAccount[n - 1]. With one account
     * the list is just [A1] and position 0 is that account. Every path ends by drawing the graph,
     * legend and table for the chosen data.
     */
    private var onAccountSelected: NDSpinner.StorageSpinnerSelectionCallback = object : NDSpinner.StorageSpinnerSelectionCallback {
        override fun onItemSelected(position: Int) {
            // A new account starts with account-level data, so any earlier meter choice is dropped
            // here.
            meterSelected = false
            selectedAccountIndex = position

            // Both the position and the text are checked, because a single-account spinner also
            // has position 0 but shows the account's name there.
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
                // For the aggregate, user type 2 reads the CCA model whose cca equals the account
                // ID from the inner dialog, but only when that first selection has bpLevel 2;
                // otherwise the ID is empty. The [0] lookups throw when no model matches, and the
                // !! on ccaModels throws when the list is absent.
                if(MewConstants.mCurrentUserType!!.toInt() == 2){
                    val accountID : String
                    val selected = BalanceChargesDashboard.selectedAccountByInnerDialog
                    accountID = if(selected != null && selected.isNotEmpty() && selected[0].bpLevel?.toInt() == 2){
                        selected[0].accountID
                    }else{
                        ""
                    }
                    listYear = (consumptionViewModel.consumptionGraphCaResponse.value)?.peekContent()?.data?.allCCAAccountsConsumption?.ccaModels?.let {
                        it.filter { accountID == it.cca }[0].listYear
                    }
                    listConsumptionUnit = (consumptionViewModel.consumptionGraphCaResponse.value)?.peekContent()?.data?.allCCAAccountsConsumption?.ccaModels!!.filter { accountID == it.cca }[0].unit
                }else {
                    // All other user types draw the summary built across all accounts.
                    listYear = (consumptionViewModel.consumptionGraphCaResponse.value)?.peekContent()?.data?.allAccountsConsumptionSummary?.listYear
                    listConsumptionUnit = (consumptionViewModel.consumptionGraphCaResponse.value)?.peekContent()?.data?.allAccountsConsumptionSummary!!.unit
                }

                // The aggregate has no single premise average, so the value is cleared before
                // drawing.
                limitLineValue = ""
                populateGraphData(listYear!!)
                populatePeekLegend(listConsumptionUnit)
                populateRecyclerView(listYear)

            }else{

                var isFound = false
                // Reaching this branch with index 0 means the spinner holds only one account,
                // which maps straight onto mCurrentSelectedAccount[0].
                if(selectedAccountIndex == 0){
                    if (selectedAccountIndex >= 0 && position >= 0) {
                        consumptionFragmentView.txtAccountgraphConsumption.text =
                            spinnerValueAccount[position]
                        consumptionFragmentView.txtAccountgraphConsumptionCAN.text =
                            BalanceChargesDashboard.mCurrentSelectedAccount[selectedAccountIndex].accountID

                        // The CA number is taken from listCA by position, while selectedCaID comes
                        // from the dashboard account. The meter spinner is filled only when a CA
                        // with that ID is present.
                        selectedAccountNo = (consumptionViewModel.consumptionGraphCaResponse.value)?.peekContent()?.data?.listCA!!.get(
                                selectedAccountIndex
                        ).ca
                        // With index 0 the subtraction is negative, so entry 0 is used. The same
                        // rule appears again below.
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

                    // Position n in the multi-account list refers to dashboard account n - 1, so
                    // position 2 shows the ID of the second account.
                    consumptionFragmentView.txtAccountgraphConsumption.text =
                        spinnerValueAccount[position]
                    consumptionFragmentView.txtAccountgraphConsumptionCAN.text =
                        BalanceChargesDashboard.mCurrentSelectedAccount[selectedAccountIndex - 1].accountID
                    val isSelectedAccountAvailable = (consumptionViewModel.consumptionGraphCaResponse.value)?.peekContent()?.data?.listCA!!
                            .find {
                      BalanceChargesDashboard.mCurrentSelectedAccount[selectedAccountIndex - 1].accountCA_ID == it.ca
                    }
                    // An account missing from the response clears both identifiers. The loop below
                    // then finds nothing and the empty-data path runs.
                    if (isSelectedAccountAvailable == null) {
                        selectedCaID = ""
                        selectedAccountNo = ""
                    }else{
                        selectedCaID = BalanceChargesDashboard.mCurrentSelectedAccount[selectedAccountIndex - 1].accountCA_ID
                        // Here too the CA number is read by position, listCA[index - 1], after
                        // checking that some CA matches the account's CA ID.
                        selectedAccountNo =
                            (consumptionViewModel.consumptionGraphCaResponse.value)?.peekContent()?.data?.listCA!!.get(
                                    selectedAccountIndex - 1
                            ).ca

                        //Display spinner unit's number
                        val isAllAccountSelected = (consumptionViewModel.consumptionGraphCaResponse.value)?.peekContent()?.data?.listCA!!
                        .firstOrNull { BalanceChargesDashboard.mCurrentSelectedAccount[selectedAccountIndex - 1].accountCA_ID == it.ca}
                        // The local isAllAccountSelected above holds the matching CA or null and
                        // hides the field of the same name in this block. The meter spinner is
                        // refilled with that CA's meters only when it is not null.
                        isAllAccountSelected?.let {
                            initMeterSelectionView(it.meterNos)
                            consumptionFragmentView.spinner_select_meter.visibility = View.VISIBLE
                            consumptionFragmentView.txtMeterLabel.visibility = View.VISIBLE
                        }
                    }
                }

                Log.d(MewConstants.mewLogs, "selected from account list$selectedAccountNo")
                // Meter controls are shown for any specific account and hidden again below if no
                // CA in the response matches.
                consumptionFragmentView.spinner_select_meter.visibility = View.VISIBLE
                consumptionFragmentView.txtMeterLabel.visibility = View.VISIBLE

                // Recomputed with the same offset rule: index 0 reads account 0, and index 3 reads
                // account 2.
                selectedCaID = if(selectedAccountIndex - 1 < 0){
                    BalanceChargesDashboard.mCurrentSelectedAccount[selectedAccountIndex].accountCA_ID
                } else {
                    BalanceChargesDashboard.mCurrentSelectedAccount[selectedAccountIndex -1].accountCA_ID
                }

                (consumptionViewModel.consumptionGraphCaResponse.value)?.peekContent()?.data?.listCA.let {
                    // Each CA whose ca equals selectedCaID is drawn with its own average, unit and
                    // years; if several match, the last one drawn stays on screen. The !! throws
                    // when the response has no CA list.
                    it!!.forEach {
                        if (it.ca == selectedCaID) {
                            isFound = true
                            limitLineValue = it.avgPremiseAvgConsumption
                            populateGraphData(it.listYear)
                            populatePeekLegend(it.unit)
                            populateRecyclerView(it.listYear)
                        }
                    }
                }

                // No CA matched, so empty lists clear the chart and the table, and the meter
                // controls are hidden.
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

    /**
     * Either the localized _all string or a year label. populateGraphData reads it to give each
     * year its own colour when "All" is chosen. The aggregate texts are shown only in the
     * all-accounts view with a single year picked.
     */
    private var selectedYearName: String? = null

    /**
     * Inputs to getBarWidth, which computes (1 - 0) / n - 0, that is 1 / n; four entries give
     * 0.25. populateGraphData sets its own bar width of 0.15 instead.
     */
    val GROUPED_CHART_MAGICAL_NUMBER = 1f
    val GROUPED_CHART_BAR_SPACING = 0.00f

    val GROUPED_CHART_GROUP_SPACING = 0.00f
    /**
     * One colour per year of the drawn account, filled in year order by the account response
     * observer. populateGraphData indexes it either by year position or by selectedYearPosition.
     */
    private var graphColorList = ArrayList<GraphColor>()

    /**
     * Meter spinner callback. Position 0 holding the all_meter_ids label redraws the account-level
     * data of selectedAccountNo from the stored account response. A later position finds a meter
     * number in the CA matching selectedCaID and requests that meter's data, which the meter
     * observer then draws.
     */
    override fun onItemSelected(position: Int) {

        if (position == 0 && spinnerValueMeterId[position] == getString(R.string.all_meter_ids)) {
            var isAccountSelected = false
            meterSelected = false


            consumptionViewModel.consumptionGraphCaResponse.value?.peekContent()?.data?.listCA!!.forEach {

                // The account-level redraw matches on the CA number in selectedAccountNo, not on
                // selectedCaID.
                if (it.ca == selectedAccountNo) {

                    isAccountSelected = true
                    limitLineValue = it.avgPremiseAvgConsumption

                    populateGraphData(it.listYear)

                    // The unit follows the stored language preference. A value other than the
                    // Arabic or English flag leaves the legend text unchanged.
                    when (LocaleManagerMew.getLanguagePref(activity!!)) {
                        LocaleManagerMew.mArabicFlag -> {
                            populatePeekLegend(it.unitAR)
                        }
                        LocaleManagerMew.mEnglishFlag -> {
                            populatePeekLegend(it.unit)

                        }
                    }


                    populateRecyclerView(it.listYear)
                }


            }

            // Without a matching CA the chart and table are emptied and the meter controls are
            // hidden.
            if (!isAccountSelected) {

                val emptyYearList: List<Year> = emptyList()
                populateGraphData(emptyYearList)
                populateRecyclerView(emptyYearList)
                consumptionFragmentView.findViewById<NDSpinner>(R.id.spinner_select_meter).visibility = View.INVISIBLE
                consumptionFragmentView.findViewById<TextView>(R.id.txtMeterLabel).visibility = View.INVISIBLE
            }

        } else {
            // Reached only for positions above 0 when the list starts with the all_meter_ids
            // label; with [All, M1, M2], position 1 gives M1.
            if (spinnerValueMeterId[0] == getString(R.string.all_meter_ids)) {
                // minus 1 because the first entry is the "all meter ids" item

                meterSelected = true


                // Index 0 is the single-account case, so the CA is looked up by selectedCaID
                // directly.
                if (selectedAccountIndex == 0) {
                    consumptionViewModel.consumptionGraphCaResponse.value?.peekContent()?.data?.listCA!!.firstOrNull { it.ca == selectedCaID }?.let {

                        meteListSize = it.meterNos.size
                        selectedMeterNo = it.meterNos[position - 1]

                    }
                } else {

                    consumptionFragmentView.findViewById<TextView>(R.id.txtMeterLabel).text =
                            context!!.getString(R.string.meter_id)

                    var isAccountSelected = false

                    // For a multi-account list, the code first checks that a CA exists for
                    // dashboard account index - 1. When it is missing, the meter number is cleared
                    // and no request follows.
                    consumptionViewModel.consumptionGraphCaResponse.value?.peekContent()?.data?.listCA!!.forEach {

                        if (it.ca == BalanceChargesDashboard.mCurrentSelectedAccount[selectedAccountIndex - 1].accountCA_ID) {
                            isAccountSelected = true
                        }
                    }


                    if (isAccountSelected) {
                        consumptionViewModel.consumptionGraphCaResponse.value?.peekContent()?.data?.listCA!!.firstOrNull { it.ca == selectedCaID }?.let {

                            meteListSize = it.meterNos.size
                            selectedMeterNo = it.meterNos[position - 1]

                        }


                    } else {
                        meteListSize = 0
                        selectedMeterNo = ""
                    }
                }

                // A request is sent only when a meter number was found; an empty number leaves the
                // chart as it is.
                if (selectedMeterNo != "") {
                    makeGraphCaMeterConsumptionApiCall(selectedMeterNo)
                }
            } else {

                // For a list without the all_meter_ids label the position indexes meterNos
                // directly. This branch only stores the meter number and sends no request.
                meterSelected = true


                if (selectedAccountIndex == 0) {
                    consumptionViewModel.consumptionGraphCaResponse.value?.peekContent()?.data?.listCA!!.firstOrNull { it.ca == selectedCaID }?.let {

                        meteListSize = it.meterNos.size
                        selectedMeterNo = it.meterNos[position]

                    }
                } else {
                    consumptionFragmentView.findViewById<TextView>(R.id.txtMeterLabel).text =
                            context!!.getString(R.string.meter_id)

                    var isAccountSelected = false

                    consumptionViewModel.consumptionGraphCaResponse.value?.peekContent()?.data?.listCA!!.forEach {

                        if (it.ca == BalanceChargesDashboard.mCurrentSelectedAccount[selectedAccountIndex - 1].accountCA_ID) {
                            isAccountSelected = true
                        }
                    }


                    if (isAccountSelected) {
                        consumptionViewModel.consumptionGraphCaResponse.value?.peekContent()?.data?.listCA!!.firstOrNull { it.ca == selectedCaID }?.let {

                            meteListSize = it.meterNos.size
                            selectedMeterNo = it.meterNos[position]
                        }


                    } else {
                        meteListSize = 0
                        selectedMeterNo = ""
                    }
                }
            }
        }


    }


    /**
     * The axis value is made non-negative and truncated to choose a label: 2.7 gives
     * xAxisValues[2] and -1.2 gives xAxisValues[1]. An index past the end gives an empty label.
     */
    override fun getFormattedValue(value: Float, axis: AxisBase?): String {
        val yearStartMonth = Math.abs(value).toInt()

        return if (yearStartMonth < xAxisValues.size) {
            xAxisValues[yearStartMonth]
        } else {
            ""
        }
    }


    /**
     * Returns the account spinner callback held in the field.
     */
    fun getOnAccountSelected(): NDSpinner.StorageSpinnerSelectionCallback {
        return onAccountSelected
    }

    /**
     * Replaces the account spinner callback. The spinner receives the callback only inside
     * initAccountSelectionView, so a replacement reaches the spinner the next time that method
     * runs.
     */
    fun setOnAccountSelected(onAccountSelected1: NDSpinner.StorageSpinnerSelectionCallback) {
        onAccountSelected = onAccountSelected1
    }

    /**
     * Builds the view and wires the handlers in a fixed order: layout, table, tooltip, filter
     * icon, year callback, mode buttons, arguments, account spinner, callbacks, month labels, then
     * data. The month labels must exist before the first draw, and divisionType must be read from
     * the arguments before makeGraphCaCall uses it as a key.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        //Attaching and Making reference of layout file view
        consumptionFragmentView = inflater.inflate(R.layout.fragment_consumption_graph, container, false)

        //Initializing adapter and attaching button listeners
        consumptionFragmentView.findViewById<RecyclerView>(R.id.rv_consumption_values).layoutManager = LinearLayoutManager(activity)
        // A starting adapter; populateRecyclerView replaces it with a ConsumptionFeedItemAdapter
        // on the first draw.
        consumptionFragmentView.findViewById<RecyclerView>(R.id.rv_consumption_values).adapter = ConsumptionItemAdapter(activity!!)
        // Must run before either year filter builder, because both use recyclerViewToolTip and the
        // tooltip container set up here.
        initTooltipView()
        // The filter icon rebuilds the year list for the account on screen and opens the tooltip.
        // Three cases are handled separately: the aggregate, a multi-account entry at position n
        // (read from listCA[n - 1]) and a single account (listCA[0]).
        consumptionFragmentView.findViewById<ImageView>(R.id.imgFilterYears).setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                if (selectedAccountNo == context!!.getString(R.string.all_accounts_label)) {
                    var  mAccountID = ""
                    var listYear: List<Year>?
                    var  unit = ""
                    // Same aggregate source rule as the account spinner: the CCA model for user
                    // type 2, the summary otherwise. The unit is read, but only the year list is
                    // used here.
                    if (MewConstants.mCurrentUserType!!.toInt() == 2) {
                        if (BalanceChargesDashboard.selectedAccountByInnerDialog != null && BalanceChargesDashboard.selectedAccountByInnerDialog!!.isNotEmpty()) {
                            val bpLevel =
                                BalanceChargesDashboard.selectedAccountByInnerDialog!![0].bpLevel
                            if (bpLevel != null && bpLevel.toInt() == 2) {
                                mAccountID =
                                    BalanceChargesDashboard.selectedAccountByInnerDialog!![0].accountID
                            }
                        }
                        listYear = consumptionViewModel.consumptionGraphCaResponse.value?.peekContent()?.data?.allCCAAccountsConsumption?.ccaModels?.filter {
                            mAccountID == it.cca
                        }?.get(0)?.listYear
                        unit =
                            consumptionViewModel.consumptionGraphCaResponse.value?.peekContent()?.data?.allCCAAccountsConsumption?.ccaModels?.filter {
                                mAccountID == it.cca
                            }!![0].unit
                    } else {
                        listYear =
                            consumptionViewModel.consumptionGraphCaResponse.value?.peekContent()?.data?.allAccountsConsumptionSummary?.listYear
                        unit =
                            consumptionViewModel.consumptionGraphCaResponse.value?.peekContent()?.data?.allAccountsConsumptionSummary!!.unit
                    }

                    // The !! throws when the chosen source has no year list.
                    initYearFilter(listYear!!)
                } else {
                    if (selectedAccountIndex != 0) {
                        // The match is checked by CA ID, but the CA number and years are read by
                        // position. With no match selectedAccountNo becomes empty and the filter
                        // does not open.
                        selectedAccountNo =
                            if ((consumptionViewModel.consumptionGraphCaResponse.value?.peekContent()?.data?.listCA!!).any {
                                    it.ca == BalanceChargesDashboard.mCurrentSelectedAccount[selectedAccountIndex - 1].accountCA_ID
                                }) consumptionViewModel.consumptionGraphCaResponse.value?.peekContent()?.data?.listCA!![selectedAccountIndex - 1].ca else ""
                        if (selectedAccountNo != "") {
                            val listYears =
                                consumptionViewModel.consumptionGraphCaResponse.value?.peekContent()?.data?.listCA!![selectedAccountIndex - 1].listYear
                            initYearFilter(listYears)
                        }
                    } else {
                        // With several accounts, index 0 is the all-accounts row, so the aggregate
                        // years are used again.
                        if (BalanceChargesDashboard.mCurrentSelectedAccount.size > 1) {
                            var listYear: List<Year>?
                            var  mAccountID = ""
                            var  unit = ""
                            if (MewConstants.mCurrentUserType!!.toInt() == 2) {
                                if (BalanceChargesDashboard.selectedAccountByInnerDialog != null && BalanceChargesDashboard.selectedAccountByInnerDialog!!.isNotEmpty()) {
                                    val bpLevel =
                                        BalanceChargesDashboard.selectedAccountByInnerDialog!![0].bpLevel
                                    if (bpLevel != null && bpLevel.toInt() == 2) {
                                        mAccountID =
                                            BalanceChargesDashboard.selectedAccountByInnerDialog!![0].accountID
                                    }
                                }
                                listYear =
                                    consumptionViewModel.consumptionGraphCaResponse.value?.peekContent()?.data?.allCCAAccountsConsumption?.ccaModels?.filter {
                                        mAccountID == it.cca
                                    }
                                        ?.get(0)?.listYear
                                        unit =
                                            consumptionViewModel.consumptionGraphCaResponse.value?.peekContent()?.data?.allCCAAccountsConsumption?.ccaModels?.filter {
                                                mAccountID == it.cca
                                            }!![0].unit
                            } else {
                                listYear =
                                    consumptionViewModel.consumptionGraphCaResponse.value?.peekContent()?.data?.allAccountsConsumptionSummary?.listYear
                                    unit = consumptionViewModel.consumptionGraphCaResponse.value?.peekContent()?.data?.allAccountsConsumptionSummary!!.unit
                            }

                                initYearFilter(listYear!!)
                        } else {
                            // A single account at index 0 maps straight onto listCA[0].
                            selectedAccountNo =
                                if ((consumptionViewModel.consumptionGraphCaResponse.value?.peekContent()?.data?.listCA!!).any {
                                        it.ca == BalanceChargesDashboard.mCurrentSelectedAccount[selectedAccountIndex].accountCA_ID
                                    }) consumptionViewModel.consumptionGraphCaResponse.value?.peekContent()?.data?.listCA!![selectedAccountIndex].ca else ""
                            if (selectedAccountNo != "") {
                                val listYears =
                                    consumptionViewModel.consumptionGraphCaResponse.value?.peekContent()?.data?.listCA!![selectedAccountIndex].listYear
                                initYearFilter(listYears)
                            }
                        }
                    }
                }
            }
        })
        // Set here so that both year filter builders, which pass it to their adapters, have a
        // target.
        onYearSelected = this
        // Switches to feed-in mode. electricitySelected must be false before the filter is built,
        // so the list has no "All" entry and its automatic selection of position 0 goes through
        // the feed-in handling of onYearSelected. The code that follows then draws only the first
        // year of the shown account.
        consumptionFragmentView.findViewById<Button>(R.id.btnGraphFeedIn).setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                electricitySelected = false
                consumptionFragmentView.findViewById<Button>(R.id.btnGraphElectricity).background = resources.getDrawable(R.drawable.bg_rectangle_white)
                consumptionFragmentView.findViewById<Button>(R.id.btnGraphElectricity).setTextColor(resources.getColor(R.color.colorTxtBlack))
                consumptionFragmentView.findViewById<Button>(R.id.btnGraphFeedIn).background =resources.getDrawable(R.drawable.bg_rectangle_blue)
                consumptionFragmentView.findViewById<Button>(R.id.btnGraphFeedIn).setTextColor(resources.getColor(R.color.colorTxtWhite))

                // Feed-in has no premise average, so the value is cleared.
                limitLineValue = ""
                var listYears  : List<Year>
                var list = listOf<CA>()
                if(selectedAccountIndex != 0) {
                    list = consumptionViewModel.consumptionGraphCaResponse.value?.peekContent()?.data?.listCA!!
                            listYears =  list.get(selectedAccountIndex-1).listYear
                    initYearFilterFeedIn(listYears)
                }
                else{
                    // Any exception here, such as one from a missing list, is caught and ignored,
                    // and the previous year filter stays in place.
                    try{
                        list = consumptionViewModel.consumptionGraphCaResponse.value?.peekContent()?.data?.listCA!!
                        listYears =  (list.get(selectedAccountIndex).listYear)
                        initYearFilterFeedIn(listYears)

                    }
                    catch (e: Exception){

                    }
                }
                var unit = ""
               var listYear: List<Year>?
                if (selectedAccountNo == context!!.getString(R.string.all_accounts_label)){
                    var accountID = ""
                    if (MewConstants.mCurrentUserType!!.toInt() == 2) {
                        if (BalanceChargesDashboard.selectedAccountByInnerDialog != null && BalanceChargesDashboard.selectedAccountByInnerDialog!!.isNotEmpty()){
                            var bpLevel = BalanceChargesDashboard.selectedAccountByInnerDialog!![0].bpLevel
                            if(bpLevel !=null && bpLevel.toInt() == 2){
                                accountID =  BalanceChargesDashboard.selectedAccountByInnerDialog!![0].accountID

                            }
                        }
                        listYear =
                                (consumptionViewModel.consumptionGraphCaResponse.value?.peekContent()?.data?.allCCAAccountsConsumption?.ccaModels?.filter {
                                    accountID == it.cca
                                })?.get(0)?.listYear
                        unit =
                                (consumptionViewModel.consumptionGraphCaResponse.value?.peekContent()?.data?.allCCAAccountsConsumption?.ccaModels?.filter {
                                    accountID == it.cca
                                })!![0].unit
                    } else {
                        listYear =
                                (consumptionViewModel.consumptionGraphCaResponse.value?.peekContent()?.data?.allAccountsConsumptionSummary?.listYear)
                        unit =
                                (consumptionViewModel.consumptionGraphCaResponse.value?.peekContent()?.data?.allAccountsConsumptionSummary!!.unit)
                    }
                    limitLineValue = ""
                    // Only index 0 of the aggregate year list is drawn in feed-in mode, and an
                    // empty list throws here.
                    populateGraphData(listYears = listOf(listYear!!.get(0)))
                    populatePeekLegend(unit)
                    populateRecyclerView(listYear =  listOf(listYear!!.get(0)))
                }else {
                    list = consumptionViewModel.consumptionGraphCaResponse.value?.peekContent()?.data?.listCA!!
                    // The shown account is found by CA number, and again only its first year is
                    // drawn.
                    list.forEach { item ->
                        if (item.ca == selectedAccountNo) {
                            populatePeekLegend(item.unit)
                            populateGraphData(listYears = listOf(item.listYear!!.get(0)))
                            populateRecyclerView(listYear = listOf(item.listYear!!.get(0)))
                        }
                    }
                }

            }

        })
        // Switches back to stacked consumption. With electricitySelected true the rebuilt filter
        // starts with "All", so its automatic selection of position 0 redraws every year. The code
        // that follows draws the full year list once more, for the aggregate or for the account
        // matching selectedAccountNo.
        consumptionFragmentView.findViewById<Button>(R.id.btnGraphElectricity).setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
            electricitySelected = true
                consumptionFragmentView.findViewById<Button>(R.id.btnGraphElectricity).background =resources.getDrawable(R.drawable.bg_rectangle_blue)
                consumptionFragmentView.findViewById<Button>(R.id.btnGraphElectricity).setTextColor(resources.getColor(R.color.colorTxtWhite))
                consumptionFragmentView.findViewById<Button>(R.id.btnGraphFeedIn).background = resources.getDrawable(R.drawable.bg_rectangle_white)
                consumptionFragmentView.findViewById<Button>(R.id.btnGraphFeedIn).setTextColor(resources.getColor(R.color.colorTxtBlack))
                var listYears  : List<Year>
                var list = listOf<CA>()
                if(selectedAccountIndex != 0) {
                    list = consumptionViewModel.consumptionGraphCaResponse.value?.peekContent()?.data?.listCA!!
                    listYears =  (list.get(selectedAccountIndex-1).listYear)
                    initYearFilterFeedIn(listYears)
                }
                else{
                    list = consumptionViewModel.consumptionGraphCaResponse.value?.peekContent()?.data?.listCA!!
                    listYears =  (list.get(selectedAccountIndex).listYear)
                    initYearFilterFeedIn(listYears)
                }
                var unit = ""
                var listYear: List<Year>? = listOf()
                if (selectedAccountNo == context!!.getString(R.string.all_accounts_label)){
                    var accountID = ""
                    if (MewConstants.mCurrentUserType!!.toInt() == 2) {
                        if (BalanceChargesDashboard.selectedAccountByInnerDialog != null && BalanceChargesDashboard.selectedAccountByInnerDialog!!.isNotEmpty()) {
                            val bpLevel =
                                BalanceChargesDashboard.selectedAccountByInnerDialog!![0].bpLevel
                            if (bpLevel != null && bpLevel.toInt() == 2) {
                                accountID =
                                    BalanceChargesDashboard.selectedAccountByInnerDialog!![0].accountID
                            }
                        }
                        listYear =
                                (consumptionViewModel.consumptionGraphCaResponse.value?.peekContent()?.data?.allCCAAccountsConsumption?.ccaModels?.filter {
                                    accountID == it.cca
                                })?.get(0)?.listYear
                        unit =
                                (consumptionViewModel.consumptionGraphCaResponse.value?.peekContent()?.data?.allCCAAccountsConsumption?.ccaModels?.filter {
                                    accountID == it.cca
                                })!![0].unit
                    } else {
                        listYear =
                                (consumptionViewModel.consumptionGraphCaResponse.value?.peekContent()?.data?.allAccountsConsumptionSummary?.listYear)
                        unit =
                                (consumptionViewModel.consumptionGraphCaResponse.value?.peekContent()?.data?.allAccountsConsumptionSummary!!.unit)
                    }

                    limitLineValue = ""
                    populateGraphData(listYears = listYear!!)
                    populatePeekLegend(unit)
                    populateRecyclerView(listYear = listYear!!)
                }else {
                    consumptionViewModel.consumptionGraphCaResponse.value?.peekContent()?.data?.listCA!!.forEach { item ->
                        if (item.ca == selectedAccountNo) {
                            populatePeekLegend(item.unit)
                            populateGraphData(listYears = item.listYear)
                            populateRecyclerView(listYear = item.listYear)
                        }
                    }
                }
            }
        })
        // Arguments may be absent; divisionType then stays empty, which also counts as a value
        // other than "EL".
        if (arguments != null) {
            if (arguments!!.containsKey(MewConstants.dynamicDashboardMaping)) {

                divisionType = arguments!!.getString(MewConstants.dynamicDashboardMaping)!!
                if (divisionType != "EL") {
                    consumptionFragmentView.findViewById<LinearLayout>(R.id.linConsumptionTypeButtons).visibility = View.GONE
                    consumptionFragmentView.findViewById<NormalText>(R.id.graphLegendLeft).visibility = View.GONE
                }

            }
        }
        //if the arguments carry a fragment name, show it as the title
        if (arguments != null) {
            // An optional fragment_name argument replaces the title text.
            if (arguments!!.containsKey("fragment_name")) {
                consumptionFragmentView.findViewById<NormalText>(R.id.txtFragmentNamePrimary).text = (arguments!!.getString("fragment_name", ""))
            }
        }

        //Making access month data and graph data calls.
        initAccountSelectionView()
        iAxisValueFormatter = this
        onMeterSelected = this
        // A response the ViewModel already holds, for example after the view is recreated, is
        // posted again as a new event. The observer handles each event only once, so the new event
        // lets it draw into the new view. Otherwise the stored or network copy is fetched.
        val cachedResponse = consumptionViewModel.consumptionGraphCaResponse.value?.peekContent()
        val needMeterCall = cachedResponse == null
        // Month labels are filled before the observer can draw, which only happens once the
        // fragment is started.
        makeMonthsData()
        if (needMeterCall)
            makeGraphCaCall()
        else
            consumptionViewModel.consumptionGraphCaResponse.value = MewLiveEventEvent(cachedResponse!!)
        return consumptionFragmentView
    }

    /**
     * Prepares the year filter: the horizontal list, the tooltip anchored below the filter icon,
     * and the close action.
     */
    private fun initTooltipView() {

        toolTipContainer = consumptionFragmentView.findViewById(R.id.tooltip_container)
        val layoutInflater = LayoutInflater.from(context)

        val tooltipFilterLayout =
                layoutInflater.inflate(R.layout.item_consumption_graph_filters, null)

        val tooltipText = layoutInflater.inflate(R.layout.activity_main, null)

        val closeFilterPopupText = tooltipText.findViewById<TextView>(R.id.txtCloseFilterPopup)

        // Horizontal list that ConsumptionYearFilterAdapter fills in both year filter builders.
        recyclerViewToolTip = tooltipFilterLayout.findViewById(R.id.rv_consumption_values_filter)
        recyclerViewToolTip.layoutManager =
                LinearLayoutManager(activity!!, LinearLayoutManager.HORIZONTAL, false)

        // The tooltip opens below the filter icon and is built only once; later filter openings
        // reuse it.
        tooltipFilter = ToolTip.Builder(activity!!)
                .gravity(Gravity.BOTTOM)
                .anchor(consumptionFragmentView.findViewById<ImageView>(R.id.imgFilterYears))
                .contentView(tooltipFilterLayout)
                .build()

        // The close text inside the filter layout dismisses the whole container.
        tooltipFilterLayout.findViewById<TextView>(R.id.txtCloseFilterPopup).setOnClickListener {
            toolTipContainer.dismiss(true)
        }

    }


    /**
     * Builds the year filter without opening it and selects its first entry immediately, so the
     * chart redraws. With electricitySelected true the list is "All" plus each year, for example
     * [All, 2022, 2023] with onYearSelected(0, "All"). Otherwise it is [2022, 2023] with
     * onYearSelected(0, "2022"). An empty year list in feed-in mode throws at index 0.
     */
    fun initYearFilterFeedIn(yearList: List<Year>) {

        var yearStringList = arrayListOf<String>()

        if (electricitySelected) {
            selectedYearName = getString(R.string._all)
            yearStringList.add(getString(R.string._all))
        }

        yearList.forEach {
            yearStringList.add(it.year)
        }

        // selectedYearName is overwritten with the first entry in both modes.
        selectedYearName = yearStringList[0]

        // A new adapter replaces any earlier one each time.
        tooltipRecyclerAdapter = ConsumptionYearFilterAdapter(context!!, activity!!, yearStringList, onYearSelected)
        tooltipRecyclerAdapter.notifyDataSetChanged()
        recyclerViewToolTip.adapter = tooltipRecyclerAdapter
        onYearSelected.onYearSelected(0, yearStringList[0])
    }

    /**
     * Builds the year list the same way as initYearFilterFeedIn but does not fire a selection;
     * instead it shows the tooltip. An open tooltip is dismissed first so it can be added again
     * with the new list.
     */
    fun initYearFilter(yearList: List<Year>) {

        if (toolTipContainer.isShown) {
            toolTipContainer.dismiss(true)
        }

        var yearStringList = arrayListOf<String>()

        if (electricitySelected) {
            selectedYearName = getString(R.string._all)
            yearStringList.add(getString(R.string._all))
        }

        yearList.forEach {
            yearStringList.add(it.year)
        }

        selectedYearName = yearStringList[0]


        if (!this::tooltipRecyclerAdapter.isInitialized) {
            tooltipRecyclerAdapter = ConsumptionYearFilterAdapter(context!!, activity!!, yearStringList, onYearSelected)
            recyclerViewToolTip.adapter = tooltipRecyclerAdapter
        } else {
            tooltipRecyclerAdapter = ConsumptionYearFilterAdapter(context!!, activity!!, yearStringList, onYearSelected)
            recyclerViewToolTip.adapter = tooltipRecyclerAdapter
        }

        // Clearing the container first keeps only one filter tooltip in it.
        toolTipContainer.removeAllViews()
        toolTipContainer.addTooltip(tooltipFilter)

    }


    /**
     * Loads the localized month labels; key 13 gives an empty label.
     */
    private fun makeMonthsData() {
        hashMapOfMonths[1] = getString(R.string._jan)
        hashMapOfMonths[2] = getString(R.string._feb)
        hashMapOfMonths[3] = getString(R.string._mar)
        hashMapOfMonths[4] = getString(R.string._apr)
        hashMapOfMonths[5] = getString(R.string._may)
        hashMapOfMonths[6] = getString(R.string._june)
        hashMapOfMonths[7] = getString(R.string._jul)
        hashMapOfMonths[8] = getString(R.string._aug)
        hashMapOfMonths[9] = getString(R.string._sep)
        hashMapOfMonths[10] = getString(R.string._oct)
        hashMapOfMonths[11] = getString(R.string._nov)
        hashMapOfMonths[12] = getString(R.string._dec)
        hashMapOfMonths[13] = ""
    }


    /**
     * Loads the account graph response. If Room has a row for the account type and divisionType,
     * that row is posted; otherwise the network request starts with a loader shown. A Room error
     * also falls back to the network.
     */
    private fun makeGraphCaCall() {
        // After onStop the set is disposed and would dispose any new subscription at once, so a
        // new set is created.
        if (disposable.isDisposed) disposable = CompositeDisposable()

        disposable.add(
                mewAppRoomDb.apiHeaderDao().getConsumptionGraphCaResponse((ApplicationClass.Companion.headerRequest.accountType
                        ?: "").toInt(), divisionType).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe({

                            // Nothing is stored for this key, so the loader stays visible until an
                            // observer hides it.
                            if (it.isNullOrEmpty()) {
                                showLoading()
                                consumptionViewModel.getConsumptionGraphCa(ConsumptionGraphRequest(MewConstants.dashBoardType, divisionType))
                            } else {
                                hideLoading()
                                // The first stored row is posted. If it passes the observer's data
                                // check, the observer writes it back to Room just like a network
                                // response.
                                consumptionViewModel.consumptionGraphCaResponse.value = MewLiveEventEvent(it[0])
                            }

                        }, {

                            showLoading()
                            consumptionViewModel.getConsumptionGraphCa(ConsumptionGraphRequest(MewConstants.dashBoardType, divisionType))

                        })

        )

    }


    /**
     * Parses a JSON string into the account graph response with Gson.
     */
    fun parseConsumptionGraphCA(convertingObject: String?): ConsumptionGraphCaResponse =
        Gson().fromJson<ConsumptionGraphCaResponse>(
            convertingObject,
            ConsumptionGraphCaResponse::class.java
        )

    /**
     * Parses a JSON string into the meter graph response with Gson.
     */
    fun parseConsumptionGraphCAMeter(convertingObject: String?): MeterGraphCaMeterResponse =
        Gson().fromJson<MeterGraphCaMeterResponse>(
            convertingObject,
            MeterGraphCaMeterResponse::class.java
        )


    /**
     * Fills the meter spinner with the all_meter_ids label followed by the meters, or with nothing
     * when the list is empty. It then attaches onMeterSelected, which must already be set.
     */
    fun initMeterSelectionView(meterList: List<String>) {
        ArrayList<String>()
        spinnerValueMeterId.clear()
        if (meterList.isNotEmpty()) {
            spinnerValueMeterId.add(getString(R.string.all_meter_ids))
            spinnerValueMeterId.addAll(meterList)
        }
        val meterSpinnerAdapter =
            object : ArrayAdapter<String>(activity, R.layout.spinner_item, spinnerValueMeterId) {
                override fun getDropDownView(
                    position: Int,
                    convertView: View?,
                    parent: ViewGroup
                ): View {
                    val mDropDownView = super.getDropDownView(position, convertView, parent)

                    val textView = mDropDownView as TextView
                    textView.setTextColor(Color.BLACK)
                    return mDropDownView
                }

                override fun isEnabled(position: Int): Boolean {
                    return true
                }
            }

        meterSpinnerAdapter.setDropDownViewResource(R.layout.spinner_item)
        consumptionFragmentView.findViewById<NDSpinner>(R.id.spinner_select_meter).apply {
            adapter = meterSpinnerAdapter
            setSelectionCallback(onMeterSelected)
        }
    }

    /**
     * Fills the account spinner from mCurrentSelectedAccount. With several accounts the list
     * starts with the all_accounts_label, the header shows that label and the meter controls are
     * hidden. With one account the header shows that account's name and ID and the meter controls
     * stay visible.
     */
    fun initAccountSelectionView() {
        spinnerValueAccount.clear()
        if (BalanceChargesDashboard.mCurrentSelectedAccount.size > 1) {
            consumptionFragmentView.findViewById<TextView>(R.id.txtAccountgraphConsumption).visibility =
                View.VISIBLE
            consumptionFragmentView.findViewById<TextView>(R.id.txtAccountgraphConsumption).text =
                context!!.getString(R.string.all_accounts_label)
            consumptionFragmentView.findViewById<TextView>(R.id.txtAccountgraphConsumptionCAN).text =
                ""
            spinnerValueAccount.add(context!!.getString(R.string.all_accounts_label))
            consumptionFragmentView.findViewById<NDSpinner>(R.id.spinner_select_meter).visibility =
                View.INVISIBLE
            consumptionFragmentView.findViewById<TextView>(R.id.txtMeterLabel).visibility =
                View.INVISIBLE
        } else {
            consumptionFragmentView.findViewById<TextView>(R.id.txtAccountgraphConsumption).visibility =
                View.VISIBLE

            // The header uses the same offset rule: index 0 reads account 0, and any other index n
            // reads account n - 1.
            if (selectedAccountIndex != 0) {
                consumptionFragmentView.findViewById<TextView>(R.id.txtAccountgraphConsumptionCAN).text =
                    BalanceChargesDashboard.mCurrentSelectedAccount[selectedAccountIndex - 1].accountID
                consumptionFragmentView.findViewById<TextView>(R.id.txtAccountgraphConsumption).text =
                    BalanceChargesDashboard.mCurrentSelectedAccount[selectedAccountIndex - 1].accountName
            } else {
                consumptionFragmentView.findViewById<TextView>(R.id.txtAccountgraphConsumptionCAN).text =
                    BalanceChargesDashboard.mCurrentSelectedAccount[selectedAccountIndex].accountID
                consumptionFragmentView.findViewById<TextView>(R.id.txtAccountgraphConsumption).text =
                    BalanceChargesDashboard.mCurrentSelectedAccount[selectedAccountIndex].accountName
            }
            consumptionFragmentView.findViewById<NDSpinner>(R.id.spinner_select_meter).visibility =
                View.VISIBLE
            consumptionFragmentView.findViewById<TextView>(R.id.txtMeterLabel).visibility =
                View.VISIBLE
        }

        for (obj in BalanceChargesDashboard.mCurrentSelectedAccount) {
            // Each entry shows the account name and, on a second line, its CA ID, or nothing when
            // that is null.
            spinnerValueAccount.add("${obj.accountName}\n${obj.accountCA_ID ?: ""}")
        }


        val accountSpinnerAdapter =
            object :
                ArrayAdapter<String>(activity, R.layout.spinner_item_graph, spinnerValueAccount) {
                override fun getDropDownView(
                    position: Int,
                    convertView: View?,
                    parent: ViewGroup
                ): View {
                    val mDropDownView = super.getDropDownView(position, convertView, parent)

                    // The first entry is shown greyed out
                    val textView = mDropDownView as TextView
                    if (position == 0) {
                        textView.setTextColor(Color.GRAY)
                    } else {
                        textView.setTextColor(Color.BLACK)
                    }
                    return mDropDownView
                }

                // Every row, including the grey first one, can be picked.
                override fun isEnabled(position: Int): Boolean {
                    return true
                }
            }

        accountSpinnerAdapter.setDropDownViewResource(R.layout.spinner_item)
        consumptionFragmentView.findViewById<NDSpinner>(R.id.spinner_select_account).apply {
            findViewById<NDSpinner>(R.id.spinner_select_account).adapter = accountSpinnerAdapter
            // The callback is read from the field at this point, so a later setOnAccountSelected
            // needs this method to run again.
            setSelectionCallback(onAccountSelected)
        }

    }


    /**
     * Styles the feed-in button as active and hides the status text inside the given view.
     */
    fun showFeedValeus(view: View) {
        view.findViewById<Button>(R.id.btnGraphFeedIn).setTextColor(resources.getColor(android.R.color.white))
        view.findViewById<Button>(R.id.btnGraphFeedIn).setBackgroundResource(R.drawable.bg_rectangle_blue)
        view.findViewById<TextView>(R.id.txt_service_request_status).visibility = View.GONE
        view.findViewById<Button>(R.id.btnGraphElectricity).setTextColor(resources.getColor(android.R.color.black))
        view.findViewById<Button>(R.id.btnGraphElectricity).setBackgroundResource(R.drawable.bg_rectangle_white)
    }

    /**
     * Resets the table adapter, styles the consumption button as active and shows the status text
     * inside the given view.
     */
    fun showElectricityValues(view: View) {
        view.findViewById<RecyclerView>(R.id.rv_consumption_values).adapter =
            ConsumptionItemAdapter(
                activity!!
            )
        view.findViewById<Button>(R.id.btnGraphElectricity)
            .setTextColor(resources.getColor(android.R.color.white))
        view.findViewById<Button>(R.id.btnGraphElectricity)
            .setBackgroundResource(R.drawable.bg_rectangle_blue)
        view.findViewById<Button>(R.id.btnGraphFeedIn)
            .setTextColor(resources.getColor(android.R.color.black))
        view.findViewById<Button>(R.id.btnGraphFeedIn)
            .setBackgroundResource(R.drawable.bg_rectangle_white)
        view.findViewById<TextView>(R.id.txt_service_request_status).visibility = View.VISIBLE
    }




    /**
     * Injection and the ViewModel come first because every observer registration reads
     * consumptionViewModel. The observers are tied to the fragment's own lifecycle, so they stay
     * registered when the view is recreated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewModel()
        observerConsumptionApiResponse()
        observeConsumptionApiError()
        observeMeterConsumptionResponse()
        observeMeterConsumptionError()

    }

    /**
     * Injection must come first, since the factory needs consumptionRepository. The ViewModel is
     * scoped to this fragment and survives view re-creation, which onCreateView relies on to reuse
     * its last response.
     */
    fun initViewModel() {
        (activity!!.application as ApplicationClass).applicationComponent.inject(this)

        consumptionViewModel =
            ViewModelProviders.of(this, ConsumptionViewModelFactory(consumptionRepository))
                .get(ConsumptionViewModel::class.java)
    }


    /**
     * Draws each new account response once. A response with no CA list, or with an empty summary
     * year list or unit, shows the no-data text on the chartGraph view and empties the table.
     * Otherwise the response is stored in Room and drawn either as the aggregate or for the single
     * account.
     */
    fun observerConsumptionApiResponse() {
        consumptionViewModel.consumptionGraphCaResponse.observe(
                this,
                Observer<MewLiveEventEvent<ConsumptionGraphCaResponse>> {
                    // The loader is hidden for every event, even one already handled.
                    hideLoading()
                    it?.getContentIfNotHandled()?.let {
                        if (it.data?.listCA.isNullOrEmpty() ||
                                it.data?.allAccountsConsumptionSummary?.listYear.isNullOrEmpty() ||
                                it.data?.allAccountsConsumptionSummary?.unit.isNullOrEmpty()
                        ) {
                            val noDataText = getString(R.string.no_data_available)
                            consumptionFragmentView.findViewById<BarChart>(R.id.chartGraph).apply {
                                setNoDataText(noDataText)
                                setNoDataTextColor(ContextCompat.getColor(this@ConsumptionGraphFragment.context!!, R.color.colorTextdefault))
                                // Clearing and refreshing removes the earlier bars so only the
                                // no-data text remains.
                                clear()
                                animateY(MewConstants.animationValForGraph)
                                invalidate()
                            }

                            recyclerData.clear()
                            consumptionFragmentView.findViewById<RecyclerView>(R.id.rv_consumption_values).adapter =
                                    ConsumptionFeedItemAdapter(context!!, activity!!, recyclerData)
                        }else{
                            // Every valid response, including one read from Room, is written back
                            // under the current account type and divisionType.
                            insertConsumptionGraphCaResponseDB(it)

                            //All Account Selected
                            when {
                                // With several dashboard accounts, each response event draws the
                                // aggregate, and selectedAccountNo is set to the label to mark
                                // this.
                                BalanceChargesDashboard.mCurrentSelectedAccount.size > 1 -> {

                                    graphColorList.clear()
                                    selectedAccountNo = context!!.getString(R.string.all_accounts_label)

                                    // User type 2 reads the CCA consumption of the account chosen in the inner dialog
                                    val caList:List<Year>
                                    val unit:String?
                                    if (MewConstants.mCurrentUserType!!.toInt() == 2) {
                                        // Same source rule as elsewhere: the CCA model matching
                                        // the inner-dialog account when its bpLevel is 2,
                                        // otherwise an empty ID. The .get(0) throws when no model
                                        // matches.
                                        val selectedBP: String? =
                                                if (BalanceChargesDashboard.selectedAccountByInnerDialog.isNullOrEmpty() || BalanceChargesDashboard.selectedAccountByInnerDialog!![0].bpLevel?.toInt() != 2) {
                                                    ""
                                                } else {
                                                    BalanceChargesDashboard.selectedAccountByInnerDialog!![0].accountID
                                                }
                                        caList = it.data!!.allCCAAccountsConsumption.ccaModels.filter {
                                            selectedBP == it.cca
                                        }.get(0).listYear

                                      unit = it.data!!.allCCAAccountsConsumption.ccaModels.filter {
                                            selectedBP == it.cca
                                        }.get(0).unit
                                    }else{
                                        caList = it.data!!.allAccountsConsumptionSummary.listYear
                                        unit = it.data!!.allAccountsConsumptionSummary.unit
                                    }
                                    // Colours follow year position: 0 blue, 1 green, 2 indigo, 3
                                    // brown. Years from index 4 on share the tips4 colour, so
                                    // graphColorList has one entry per year.
                                    caList.forEachIndexed { index, obj ->

                                        when (index) {
                                            0 -> {
                                                val graphColorModel =
                                                        GraphColor(R.color.graphColorBlue, obj.year!!)
                                                graphColorList.add(graphColorModel)
                                            }
                                            1 -> {
                                                val graphColorModel =
                                                        GraphColor(R.color.graphColorGreen, obj.year!!)
                                                graphColorList.add(graphColorModel)
                                            }
                                            2 -> {
                                                val graphColorModel =
                                                        GraphColor(R.color.graphColorIndigo, obj.year!!)
                                                graphColorList.add(graphColorModel)
                                            }
                                            3 -> {
                                                val graphColorModel =
                                                        GraphColor(R.color.graphColorBrown, obj.year!!)
                                                graphColorList.add(graphColorModel)
                                            }
                                            else -> {
                                                val graphColorModel =
                                                        GraphColor(R.color.tips4, obj.year!!)
                                                graphColorList.add(graphColorModel)
                                            }
                                        }
                                    }
                                    limitLineValue = ""
                                    // With more than one year, the "All" name is set before
                                    // drawing, so populateGraphData gives each year its own
                                    // colour.
                                    if (caList.size > 1) {
                                        selectedYearName = getString(R.string._all)
                                    }
                                    populateGraphData(caList)
                                    // The unit!! throws when the chosen source has no unit.
                                    populatePeekLegend(unit!!)
                                    populateRecyclerView(caList)
                                    // Even for the aggregate the meter spinner is filled, from
                                    // listCA[index - 1] when an account index is set and from
                                    // listCA[0] otherwise.
                                    if (selectedAccountIndex != 0) {
                                        initMeterSelectionView(it.data!!.listCA[selectedAccountIndex - 1].meterNos)
                                    } else {
                                        initMeterSelectionView(it.data!!.listCA[selectedAccountIndex].meterNos)
                                    }
                                }
                                else -> {
                                    // One dashboard account: the year colours, average, unit,
                                    // years and meters all come from a single CA chosen by the
                                    // offset rule.
                                    graphColorList.clear()

                                    // A non-zero index is shifted by one against the CA list
                                    if (selectedAccountIndex != 0) {
                                        // A non-zero index reads listCA[index - 1]; for example,
                                        // index 2 draws the second CA.
                                        selectedAccountNo = consumptionViewModel.consumptionGraphCaResponse
                                                .value?.peekContent()?.data?.listCA!![selectedAccountIndex - 1].ca
                                        it.data!!.listCA[selectedAccountIndex - 1].listYear.forEachIndexed { index, obj ->
                                            when (index) {
                                                0 -> {
                                                    val graphColorModel = GraphColor(
                                                            R.color.graphColorBlue,
                                                            obj.year!!
                                                    )
                                                    graphColorList.add(graphColorModel)
                                                }
                                                1 -> {
                                                    val graphColorModel = GraphColor(
                                                            R.color.graphColorGreen,
                                                            obj.year!!
                                                    )
                                                    graphColorList.add(graphColorModel)
                                                }
                                                2 -> {
                                                    val graphColorModel = GraphColor(
                                                            R.color.graphColorIndigo,
                                                            obj.year!!
                                                    )
                                                    graphColorList.add(graphColorModel)
                                                }
                                                3 -> {
                                                    val graphColorModel = GraphColor(
                                                            R.color.graphColorBrown,
                                                            obj.year!!
                                                    )
                                                    graphColorList.add(graphColorModel)
                                                }
                                                else -> {
                                                    val graphColorModel = GraphColor(
                                                            R.color.tips4,
                                                            obj.year!!
                                                    )
                                                    graphColorList.add(graphColorModel)
                                                }
                                            }
                                        }
                                        // The colours are filled before populateGraphData, which
                                        // reads graphColorList.
                                        limitLineValue = it.data!!.listCA[selectedAccountIndex - 1].avgPremiseAvgConsumption
                                        populateGraphData(it.data!!.listCA[selectedAccountIndex - 1].listYear)
                                        populatePeekLegend(it.data!!.listCA[selectedAccountIndex - 1].unit)
                                        populateRecyclerView(it.data!!.listCA[selectedAccountIndex - 1].listYear)


                                        initMeterSelectionView(it.data!!.listCA[selectedAccountIndex - 1].meterNos)

                                        // Here the "All" name is set after drawing, so it only
                                        // affects later redraws.
                                        if (it.data!!.listCA[selectedAccountIndex - 1].listYear.size > 1) {
                                            selectedYearName = getString(R.string._all)
                                        }

                                    } else {
                                        // Index 0 maps directly onto the CA list
                                        if (consumptionViewModel.consumptionGraphCaResponse
                                                        .value?.peekContent()?.data?.listCA != null &&
                                                consumptionViewModel.consumptionGraphCaResponse
                                                        .value?.peekContent()?.data?.listCA!!.size > selectedAccountIndex) {
                                            selectedAccountNo = consumptionViewModel.consumptionGraphCaResponse
                                                    .value?.peekContent()?.data?.listCA!![selectedAccountIndex].ca
                                        }
                                        // selectedCaID must be set here because the meter spinner
                                        // handler looks up the CA by it.
                                        selectedCaID = BalanceChargesDashboard.mCurrentSelectedAccount[selectedAccountIndex].accountCA_ID
                                        it.data!!.listCA[selectedAccountIndex].listYear.forEachIndexed { index, obj ->
                                            when (index) {
                                                0 -> {
                                                    val graphColorModel = GraphColor(
                                                            R.color.graphColorBlue,
                                                            obj.year!!
                                                    )
                                                    graphColorList.add(graphColorModel)
                                                }
                                                1 -> {
                                                    val graphColorModel = GraphColor(
                                                            R.color.graphColorGreen,
                                                            obj.year!!
                                                    )
                                                    graphColorList.add(graphColorModel)
                                                }
                                                2 -> {
                                                    val graphColorModel = GraphColor(
                                                            R.color.graphColorIndigo,
                                                            obj.year!!
                                                    )
                                                    graphColorList.add(graphColorModel)
                                                }
                                                3 -> {
                                                    val graphColorModel = GraphColor(
                                                            R.color.graphColorBrown,
                                                            obj.year!!
                                                    )
                                                    graphColorList.add(graphColorModel)
                                                }
                                                else -> {
                                                    val graphColorModel = GraphColor(
                                                            R.color.tips4,
                                                            obj.year!!
                                                    )
                                                    graphColorList.add(graphColorModel)
                                                }
                                            }
                                        }
                                        limitLineValue = it.data!!.listCA[selectedAccountIndex].avgPremiseAvgConsumption
                                        populateGraphData(it.data!!.listCA[selectedAccountIndex].listYear)
                                        populatePeekLegend(it.data!!.listCA[selectedAccountIndex].unit)
                                        populateRecyclerView(it.data!!.listCA[selectedAccountIndex].listYear)

                                        initMeterSelectionView(it.data!!.listCA[selectedAccountIndex].meterNos)

                                        if (it.data!!.listCA[selectedAccountIndex].listYear.size > 1) {
                                            selectedYearName = getString(R.string._all)
                                        }
                                    }
                                }
                            }
                        }
                    }
                })
    }

    /**
     * Passes the response, the parsed account type and divisionType to
     * InsertConsumptionGraphCaResponse for the DAO; these are the same key values makeGraphCaCall
     * reads with.
     */
    private fun insertConsumptionGraphCaResponseDB(it: ConsumptionGraphCaResponse?) {
        InsertConsumptionGraphCaResponse(
            mewAppRoomDb.apiHeaderDao()
        ).execute(
            it, (ApplicationClass.headerRequest.accountType.orEmpty()).toInt(), divisionType
        )
    }

    /**
     * Builds the table. With two years of 12 months each, the header is [Period, 2022, 2023] and
     * each of the 12 rows is [month, value of 2022, value of 2023]. Stacked mode uses
     * consumptionAggregate and feed-in mode uses feedInConsumption. An empty list leaves the table
     * with no rows at all.
     */
    private fun populateRecyclerView(listYear: List<Year>) {
        recyclerData.clear()

        titles.clear()
        if (listYear.isNotEmpty()) {
            titles.add(getString(R.string.period))
        }

        // After the loop, i equals the number of years, so i - 1 is the last year.
        var i = 0
        for (year in listYear) {
            i++

            titles.add(year.year)
        }

        recyclerData.add(ConsumptionFeedModel(titles))

        if (listYear.isNotEmpty()) {
            // The row count and month labels come from the last year, so every earlier year needs
            // at least as many graphDetails entries or the index throws.
            val dataCountLoop = listYear[i - 1].graphDetails.size
            // one row per month of the last year
            for (loopNumber in 0 until dataCountLoop) {

                // holds the month and the value of each year for this row
                var itemRow: ArrayList<String> = ArrayList()

                itemRow.add(
                    hashMapOfMonths[listYear[i - 1].graphDetails[loopNumber].month]!!
                )

                // Years run left to right in list order, matching the header.
                for (year in 0..i - 1) {
                    if (electricitySelected) {
                        itemRow.add(listYear[year].graphDetails[loopNumber].consumptionAggregate)
                    } else {
                        itemRow.add(listYear[year].graphDetails[loopNumber].feedInConsumption)
                    }
                }

                recyclerData.add(ConsumptionFeedModel(itemRow))
            }

            // set recycler view
            consumptionFragmentView.findViewById<RecyclerView>(R.id.rv_consumption_values).adapter =
                ConsumptionFeedItemAdapter(
                    this.context!!, activity!!, recyclerData
                )


        } else {
            // clear the list data
            recyclerData.clear()
            // data feed
            consumptionFragmentView.findViewById<RecyclerView>(R.id.rv_consumption_values).adapter =
                ConsumptionFeedItemAdapter(
                    this.context!!, activity!!, recyclerData
                )
        }
    }


    // observe error
    fun observeConsumptionApiError() {
        // Error for the account request: the loader is hidden, and each error is handled only
        // once.
        consumptionViewModel.consumptionGraphCaError.observe(
            this, androidx.lifecycle.Observer<MewLiveEventEvent<ErrorResponse>> {
                hideLoading()
                it?.getContentIfNotHandled()?.let {
                    when (it.responseCode) {
                        // these codes end the user session
                        996, 995, 994, 993 -> logoutUserSession(activity!!)
                        // otherwise the error description is shown to the user
                        else -> this.showNotifyUserDialog(it.responseDesc, "", "OK", this, true)
                    }
                }
            })
    }


    /**
     * Draws each new meter response once. It first stores the response JSON and the current
     * English weekday name, under the postpaid keys when dashBoardType is 2 and under the prepaid
     * keys otherwise. It then sets the average, shows the year filter, and draws the legend, graph
     * and table.
     */
    fun observeMeterConsumptionResponse() {
        consumptionViewModel.consumptionGraphCaMeterResponse.observe(this, androidx.lifecycle.Observer<MewLiveEventEvent<MeterGraphCaMeterResponse>> {
                    hideLoading()
                    it?.getContentIfNotHandled()?.let {

                        // cache value in shared preference for later reference
                        if(MewConstants.dashBoardType==2){
                            // Gson serialises the whole response, which is also written to the
                            // log.
                            val json = Gson().toJson(it)
                            Log.d(MewConstants.mewLogs,"prepaid json: $json")

                            PreferenceHelper.set(
                                mSharedPreference!!,
                                SharedPrefFlag.dashboardConsumptionGraphResponseMeter,
                                json
                            )

                            // Only the weekday name is stored, for example "Monday", so
                            // makeGraphCaMeterConsumptionApiCall treats a stored response as
                            // current on any day with that name.
                            val c2: Calendar = Calendar.getInstance()
                            val date = c2.getTime()
                            val sdf =
                                SimpleDateFormat("EEEE", Locale.ENGLISH)
                            val todayDate : String = sdf.format(date.getTime())

                            PreferenceHelper.set(
                                mSharedPreference!!,
                                SharedPrefFlag.dashboardConsumptionResponsePostpaidTime,
                                todayDate
                            )

                            Log.d(MewConstants.mewLogs,"prepaid data cached: true")
                        }
                        else
                        {
                            val json = Gson().toJson(it)
                            Log.d(MewConstants.mewLogs,"prepaid json: $json")

                            PreferenceHelper.set(
                                mSharedPreference!!,
                                SharedPrefFlag.dashboardConsumptionGraphResponseMeterPrepaid,
                                json
                            )

                            val c2: Calendar = Calendar.getInstance()
                            val date = c2.getTime()
                            val sdf =
                                SimpleDateFormat("EEEE", Locale.ENGLISH)
                            val todayDate : String = sdf.format(date.getTime())

                            PreferenceHelper.set(
                                mSharedPreference!!,
                                SharedPrefFlag.dashboardConsumptionResponsePrepaidTime,
                                todayDate
                            )

                            Log.d(MewConstants.mewLogs,"prepaid data cached: true")
                        }

                        // set limit line value
                        limitLineValue = it.data.ca.premiseAvgConsumption ?: ""

                        // years filter list
                        val listYear = it.data.ca.listYear!!

                        // The filter is rebuilt and opened for this meter's years without
                        // selecting an entry, and the full year list is drawn below.
                        initYearFilter(listYear)



                        // set legend
                        when (LocaleManagerMew.getSelectedLanguage(activity!!)) {
                            LocaleManagerMew.mArabicFlag -> {
                                populatePeekLegend(it.data.ca.unitAR)
                            }
                            LocaleManagerMew.mEnglishFlag -> {
                                populatePeekLegend(it.data.ca.unit)
                            }
                        }

                        // populate graph data
                        populateGraphData(it.data.ca.listYear)

                        // fill recycler view
                        populateRecyclerView(it.data.ca.listYear)
                    }
                })
    }

    /**
     * Error for the meter request, handled once per event; the loader is hidden first.
     */
    fun observeMeterConsumptionError() {
        consumptionViewModel.consumptionGraphCaMeterError.observe(this, Observer<MewLiveEventEvent<ErrorResponse>> {
            hideLoading()
            it?.getContentIfNotHandled()?.let {
                // Response codes 993-996 end the user session
                if (it.responseCode != 993 && it.responseCode != 994
                    && it.responseCode != 995
                    && it.responseCode != 996
                ) {
                    showNotifyUserDialog(it.responseDesc, "", "OK", this, true)
                } else {
                    logoutUserSession(this.activity!!)
                }
            }
        })
    }

    /**
     * Chooses between a network call and the ViewModel's getMeterData. It reads the stored JSON
     * and weekday from the postpaid keys (dashBoardType 2) or the prepaid keys. The network is
     * used when no JSON is stored or the stored weekday differs from today's. Both paths show the
     * loader, which the meter observers hide.
     */
    fun makeGraphCaMeterConsumptionApiCall(meterNo: String) {

        val graphResponse: String?
        val postPaidTime: String?
        if (MewConstants.dashBoardType == 2) {
            graphResponse =
                mSharedPreference!!.getString(
                    SharedPrefFlag.dashboardConsumptionGraphResponseMeter,
                    null
                )

            postPaidTime =
                mSharedPreference!!.getString(
                    SharedPrefFlag.dashboardConsumptionResponsePostpaidTime,
                    null
                )
        } else {
            graphResponse =
                mSharedPreference!!.getString(
                    SharedPrefFlag.dashboardConsumptionGraphResponseMeterPrepaid,
                    null
                )
            postPaidTime =
                mSharedPreference!!.getString(
                    SharedPrefFlag.dashboardConsumptionResponsePrepaidTime,
                    null
                )
        }

        // Get date
        val calendar = Calendar.getInstance()
        val date = calendar.time
        val sdf = SimpleDateFormat("EEEE", Locale.ENGLISH)
        val currentTime = sdf.format(date.time)
        // For example, a stored "Monday" with today being "Tuesday" triggers the network request.
        if (graphResponse == null || currentTime != postPaidTime) {

            showLoading()

            // The account type comes from the shared header request, and the identifier is always
            // empty.
            val meterRequestApiCall = MeterGraphRequestCA(
                ApplicationClass.headerRequest.accountType.orEmpty().toInt(),
                identifier = "",
                meterNo = meterNo
            )
            consumptionViewModel.getConsumptionGraphCaMeter(meterRequestApiCall)
        } else {
            // A cached response for the current day is available
            showLoading()

            val meterRequestApiCall = MeterGraphRequestCA(
                ApplicationClass.headerRequest.accountType.orEmpty().toInt(),
                identifier = "",
                meterNo = meterNo
            )
            // In this path the request still goes to the ViewModel, through getMeterData instead
            // of getConsumptionGraphCaMeter.
            consumptionViewModel.getMeterData(meterRequestApiCall)
            Log.d(MewConstants.mewLogs, "prepaid data cached found: true")
            Log.d(MewConstants.mewLogs, "prepaid data cached found: true")
        }

    }

    /**
     * With the constants above this is 1 / barEntryCount; 5 gives 0.2.
     */
    fun getBarWidth(barEntryCount: Int): Float {
        return (GROUPED_CHART_MAGICAL_NUMBER - GROUPED_CHART_GROUP_SPACING) / barEntryCount - GROUPED_CHART_BAR_SPACING
    }

    /**
     * Puts the unit into the _unit format string on the left legend text.
     */
    private fun populatePeekLegend(unit: String) {
        val leftUnitTv = consumptionFragmentView.findViewById<NormalText>(R.id.graphUnitLeft)
        leftUnitTv.text = getString(R.string._unit, unit)
    }

    /**
     * Rebuilds the bar chart from the given years. In stacked mode each year is one data set of
     * [consumption, peak] bars per month. In feed-in mode each year gives one feed-in data set and
     * one consumption data set. A custom legend, axis ranges and grouping follow. An empty list
     * leaves the chart cleared, showing its no-data text.
     */
    private fun populateGraphData(listYears: List<Year>) {
        val listYearData = ArrayList<Year>()

        listYearData.clear()
        listYearData.addAll(listYears)
        // Labels are rebuilt from scratch on every draw.
        xAxisValues.clear()
        val mBarChart = consumptionFragmentView.findViewById<View>(R.id.barchart) as BarChart
        //setNoDataText for chart
        mBarChart.noDataText = getString(R.string.no_data_available)
        mBarChart.noDataTextColor = ContextCompat.getColor(
            context!!,
            R.color.colorTextdefault
        )

        // clearing the barChart
        resetBarchart(mBarChart)

        // checking the list is not empty
        if (listYearData.isNotEmpty()) {
            val yDataVals: ArrayList<ArrayList<BarEntry>> = ArrayList()
            val dataSets
                    : ArrayList<BarDataSet> = ArrayList()
            val l1: ArrayList<LegendEntry> = ArrayList()
            // Feed-in mode puts the orange feed-in entry first in the legend.
            if (!electricitySelected) {
                val l0 = LegendEntry()
                l0.label = getString(R.string.feed_in)
                l0.formColor = resources.getColor(R.color.graphColorOrange)
                l0.form = Legend.LegendForm.SQUARE
                l1.add(l0)
            }
            // checking if the division type is electricity for enabling the consumption graph
            if (electricitySelected) {
                // The peak legend entry appears only for the "EL" division, a specific account and
                // a chosen meter.
                if (divisionType == "EL" && !isAllAccountSelected && meterSelected) {
                    val l4 = LegendEntry()
                    l4.label = resources.getString(R.string._peak)
                    l4.formColor = Color.RED
                    l4.form = Legend.LegendForm.SQUARE
                    l1.add(l4)
                }

                // iterating year data for consumption graph
                var yearCount = 0
                // x positions count up from 0 within each year, so the same month of every year
                // shares an x value before grouping. Month labels come from the first year only.
                for (yearData in listYearData) {
                    val yVals = ArrayList<BarEntry>()
                    var position: Float = 0f
                    for (i in 0 until yearData.graphDetails.size) {
                        // inserting month values
                        if (yearCount == 0) {
                            xAxisValues.add(hashMapOfMonths[yearData.graphDetails[i].month]!!)
                        }
                        // The values are strings parsed with toFloat, so a non-numeric value
                        // throws. For example, "12.5" and "3" give a bar from 0 to 12.5 with a
                        // peak part from 12.5 to 15.5.
                        val valData = floatArrayOf(
                            yearData.graphDetails[i].consumption.toFloat(),
                            yearData.graphDetails[i].consumptionPeak.toFloat()
                        )
                        yVals.add(BarEntry(position++, valData))
                    }

                    // Each year is its own data set; the empty label leaves naming to the custom
                    // legend.
                    val dataSet = BarDataSet(yVals, "")

                    // Aggregate text visibility is set here for every stacked draw. Several years
                    // get blank value labels so the grouped bars stay unlabelled.
                    if (listYearData.size == 1) {
                        showAggText()
                        // single year: each bar is labelled with that month's consumption
                        val chartValueFormatter = IValueFormatter { _, entry, _, _ ->
                            yearData.graphDetails[entry.x.toInt()].consumption
                        }
                        dataSet.valueFormatter = chartValueFormatter
                    } else {
                        hideAggText()
                        val chartValueFormatter = IValueFormatter { _, _, _, _ -> "" }
                        dataSet.valueFormatter = chartValueFormatter
                    }

                    yDataVals.add(yVals)

                    // inserting colors
                    if (yearCount == 0) {
                        // The first data set takes its colour from selectedYearPosition: 0 and 1
                        // both read graphColorList[0], and 2 reads graphColorList[1]. The second
                        // colour, red, is for the peak part.
                        if (electricitySelected) {
                            val l2 = LegendEntry()
                            l2.label = yearData.year

                            when (selectedYearPosition) {
                                0 -> {
                                    dataSet.setColors(
                                        resources.getColor(graphColorList[selectedYearPosition].graphColor),
                                        resources.getColor(R.color.graphColorRed)
                                    )
                                    l2.formColor =
                                        resources.getColor(graphColorList[selectedYearPosition].graphColor)
                                }
                                1 -> {
                                    dataSet.setColors(
                                        resources.getColor(graphColorList[selectedYearPosition - 1].graphColor),
                                        resources.getColor(R.color.graphColorRed)
                                    )
                                    l2.formColor =
                                        resources.getColor(graphColorList[selectedYearPosition - 1].graphColor)
                                }
                                2 -> {
                                    dataSet.setColors(
                                        resources.getColor(graphColorList[selectedYearPosition - 1].graphColor),
                                        resources.getColor(R.color.graphColorRed)
                                    )
                                    l2.formColor =
                                        resources.getColor(graphColorList[selectedYearPosition - 1].graphColor)
                                }

                            }
                            l2.form = Legend.LegendForm.SQUARE
                            l1.add(l2)
                        } else {
                            dataSet.setColors(
                                resources.getColor(R.color.graphColorOrange),
                                Color.YELLOW, Color.RED
                            )
                            val l2 = LegendEntry()
                            l2.label = yearData.year
                            l2.formColor = Color.YELLOW
                            l2.form = Legend.LegendForm.SQUARE
                            l1.add(l2)
                        }
                    } else {
                        if (electricitySelected) {
                            val l2 = LegendEntry()
                            l2.label = yearData.year
                            // With "All", each later year takes the colour at its own index, so
                            // the third year uses graphColorList[2]. Otherwise the same position
                            // rule as for the first year applies.
                            if (selectedYearName.equals(getString(R.string._all))) {
                                dataSet.setColors(
                                    resources.getColor(
                                        graphColorList[yearCount].graphColor
                                    ), resources.getColor(R.color.graphColorRed)
                                )
                                l2.formColor =
                                    resources.getColor(graphColorList[yearCount].graphColor)
                            } else {
                                when (selectedYearPosition) {
                                    0 -> {
                                        dataSet.setColors(
                                            resources.getColor(graphColorList[selectedYearPosition].graphColor),
                                            resources.getColor(R.color.graphColorRed)
                                        )
                                        l2.formColor =
                                            resources.getColor(graphColorList[selectedYearPosition].graphColor)
                                    }
                                    1 -> {
                                        dataSet.setColors(
                                            resources.getColor(graphColorList[selectedYearPosition - 1].graphColor),
                                            resources.getColor(R.color.graphColorRed)
                                        )
                                        l2.formColor =
                                            resources.getColor(graphColorList[selectedYearPosition - 1].graphColor)
                                    }
                                    2 -> {
                                        dataSet.setColors(
                                            resources.getColor(graphColorList[selectedYearPosition - 1].graphColor),
                                            resources.getColor(R.color.graphColorRed)
                                        )
                                        l2.formColor =
                                            resources.getColor(graphColorList[selectedYearPosition - 1].graphColor)
                                    }
                                }
                            }
                            l2.form = Legend.LegendForm.SQUARE
                            l1.add(l2)
                        } else {
                            dataSet.setColors(Color.BLUE, Color.RED)
                            val l2 = LegendEntry()
                            l2.label = yearData.year
                            l2.formColor = Color.BLUE
                            l2.form = Legend.LegendForm.SQUARE
                            l1.add(l2)
                        }
                    }
                    dataSet.setDrawIcons(false)
                    dataSet.setDrawValues(true) // enabling values shown on barchart
                    dataSet.valueTextColors = mutableListOf(Color.BLACK)
                    dataSet.valueTextSize = 10f
                    dataSets.add(dataSet)
                    yearCount++
                }
            } else {
                // Feed-in mode always hides the aggregate texts.
                hideAggTextFeedIn()
                // iterating for year feedIn
                for (yearData in listYearData) {
                    val feedInVals = ArrayList<BarEntry>()
                    val consumptionVals = ArrayList<BarEntry>()
                    var position: Float = 0f
                    // The feed-in and consumption entries for one month share an x value, and
                    // every year appends its month labels.
                    for (i in 0 until yearData.graphDetails.size) {
                        // inserting month values
                        xAxisValues.add(hashMapOfMonths[yearData.graphDetails[i].month]!!)
                        val feedINFloat = yearData.graphDetails[i].feedInConsumption.toFloat()
                        feedInVals.add(BarEntry(position, floatArrayOf(feedINFloat)))
                        val consumptionVal = floatArrayOf(
                            yearData.graphDetails[i].consumption.toFloat(),
                            yearData.graphDetails[i].consumptionPeak.toFloat()
                        )
                        // position is advanced only after the consumption entry, so both entries
                        // of a month get the same x.
                        consumptionVals.add(BarEntry(position++, consumptionVal))
                    }
                    yDataVals.add(feedInVals)
                    yDataVals.add(consumptionVals)
                    val dataSet1 = BarDataSet(feedInVals, "")
                    val dataSet2 = BarDataSet(consumptionVals, "")

                    if (listYearData.size == 1) {
                        // single year: each bar is labelled with that month's feed-in
                        val chartValueFormatter = IValueFormatter { _, entry, _, _ ->
                            yearData.graphDetails[entry.x.toInt()].feedInConsumption
                        }
                        dataSet1.valueFormatter = chartValueFormatter
                    } else {
                        val chartValueFormatter = object : IValueFormatter {
                            override fun getFormattedValue(
                                value: Float,
                                entry: Entry?,
                                dataSetIndex: Int,
                                viewPortHandler: ViewPortHandler?
                            ): String = ""
                        }
                        dataSet1.valueFormatter = chartValueFormatter
                    }
                    // Feed-in bars are always orange; the consumption bars follow the position
                    // rule below.
                    dataSet1.setColors(
                        resources.getColor(R.color.graphColorOrange)
                    )

                    val l2 = LegendEntry()
                    l2.label = yearData.year
                    l2.form = Legend.LegendForm.SQUARE
                    // Same rule as in stacked mode: position 0 or 1 reads graphColorList[0], 2
                    // reads graphColorList[1], and any other position keeps the default colour.
                    when (selectedYearPosition) {
                        0 -> {
                            dataSet2.setColors(
                                resources.getColor(graphColorList[selectedYearPosition].graphColor),
                                resources.getColor(R.color.graphColorRed)
                            )
                            l2.formColor =
                                resources.getColor(graphColorList[selectedYearPosition].graphColor)
                        }
                        1 -> {
                            dataSet2.setColors(
                                resources.getColor(graphColorList[selectedYearPosition - 1].graphColor),
                                resources.getColor(R.color.graphColorRed)
                            )
                            l2.formColor =
                                resources.getColor(graphColorList[selectedYearPosition - 1].graphColor)
                        }
                        2 -> {
                            dataSet2.setColors(
                                resources.getColor(graphColorList[selectedYearPosition - 1].graphColor),
                                resources.getColor(R.color.graphColorRed)
                            )
                            l2.formColor =
                                resources.getColor(graphColorList[selectedYearPosition - 1].graphColor)
                        }
                    }
                    l1.add(l2)

                    dataSet1.setDrawIcons(false)
                    // Neither feed-in data set draws value text, so the formatter set above is not
                    // shown.
                    dataSet1.setDrawValues(false)
                    dataSet2.setDrawIcons(false)
                    dataSet2.setDrawValues(false) // disabling values shown on barchart
                    dataSets.add(dataSet1)
                    dataSets.add(dataSet2)
                }
            }
            val barData = BarData(dataSets.toList())

            // The chart description is turned off.
            mBarChart.description.isEnabled = false
            mBarChart.description.textSize = 0F
            mBarChart.data = barData
            // The bar width is fixed at 0.15. groupBars gets a group space of 0.56 and a bar space
            // of 0.07, so two data sets take 0.56 + 2 × (0.15 + 0.07) = 1.0 per group, one x unit
            // per month. Grouping runs only with more than one data set.
            mBarChart.barData.barWidth = 0.15f
            if (dataSets.size > 1) {
                mBarChart.groupBars(0f, 0.56f, 0.07f)
            }

            // Tapping a bar does not highlight it.
            mBarChart.data.isHighlightEnabled = false

            mBarChart.invalidate() // refresh

            //modifying legend
            val l = mBarChart.legend
            l.verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
            l.horizontalAlignment = Legend.LegendHorizontalAlignment.RIGHT
            l.orientation = Legend.LegendOrientation.HORIZONTAL
            l.setDrawInside(false)
            l.yOffset = 2f
            l.xOffset = 2f
            l.yEntrySpace = 0f
            l.textSize = 5f
            // The custom list replaces the automatic legend, so only the feed-in, peak and year
            // entries built above appear.
            l.setCustom(l1 as List<LegendEntry>)

            //modifying the X axis
            val xAxis: XAxis = mBarChart.xAxis
            // Granularity 1 keeps at most one label per x unit while zoomed.
            xAxis.granularity = 1f
            xAxis.setGranularityEnabled(true)
            xAxis.setDrawGridLines(false)
            xAxis.textSize = 7f
            mBarChart.rendererXAxis.paintAxisLabels.textAlign = Paint.Align.CENTER
            // Labels are centred under the groups whenever bars are grouped: several stacked
            // years, or any feed-in draw.
            if (electricitySelected) {
                if (listYearData.size > 1) {
                    xAxis.isCenterAxisLabels = true
                } else {
                    xAxis.isCenterAxisLabels = false
                }
            } else {
                xAxis.isCenterAxisLabels = true
            }
            xAxis.position = XAxis.XAxisPosition.BOTTOM

            // Labels are read by index from xAxisValues; the x axis uses this formatter, not the
            // fragment's own getFormattedValue.
            xAxis.valueFormatter = IndexAxisValueFormatter(xAxisValues)
            // One label per month of the first year.
            xAxis.labelCount = listYearData[0].graphDetails.size //The number of the months

            // Only the left axis is drawn.
            val rightAxis: YAxis = mBarChart.axisRight
            rightAxis.isEnabled = false

            // Zooming is allowed.
            mBarChart.setScaleEnabled(true)

            val leftAxis: YAxis = mBarChart.axisLeft
            // Left axis labels show whole numbers by truncation, so 12.9 is shown as 12.
            val valueFormatter = object : IAxisValueFormatter {
                override fun getFormattedValue(value: Float, axis: AxisBase?): String =
                    value.toInt().toString()
            }
            leftAxis.valueFormatter = valueFormatter
            leftAxis.setDrawGridLines(false)
            leftAxis.spaceTop =
                10f//adding some space at top of left axis in accordance to the yMax
            // The top of the axis is raised 20% above the highest value: a maximum of 250 gives an
            // axis top of 300.
            leftAxis.axisMaximum =
                barData.yMax + ((barData.yMax / 100) * 20) // adding some fixed space at top of left axis.
            // Granularity 1 and a floor at 0 keep the left labels in whole steps starting from
            // zero.
            leftAxis.granularity = 1.0f
            leftAxis.axisMinimum = 0f
            mBarChart.data = barData
            //for lowest value visible
            xAxis.axisMinimum = barData.xMin + -0.5f
            //for highest value visible
            xAxis.axisMaximum = barData.xMax + 0.8f
            // The x range is widened by 0.5 on the left and 0.8 on the right of the data; for
            // example, ungrouped entries at 0 to 11 give an axis from -0.5 to 11.8.
            mBarChart.data = barData
        } else {
            //setNoDataText for chart
            val mBarChart2 =
                consumptionFragmentView.findViewById<View>(R.id.barchart) as BarChart
            // An empty list only resets the no-data text and clears the chart; the animation and
            // refresh below run in both cases.
            mBarChart2.noDataText = getString(R.string.no_data_available)
            mBarChart2.noDataTextColor = ContextCompat.getColor(
                context!!,
                R.color.colorTextdefault
            )

            // clearing the barChart
            mBarChart2.clear()
        }
        mBarChart.animateY(MewConstants.animationValForGraph)

        mBarChart.invalidate() // refresh
        // Any open year filter closes after a redraw.
        if (toolTipContainer.isShown) {
            toolTipContainer.dismiss(true)
        }
    }

    /**
     * Clears the bar chart and its x-axis formatter so no previous consumption results stay visible.
     **/
    private fun resetBarchart(mBarChart: BarChart?) {
        // The formatter is removed before clearing so no old month labels remain.
        mBarChart?.let {
            it.xAxis?.let { xAxis ->
                xAxis.valueFormatter = null
            }
        }
        mBarChart?.notifyDataSetChanged()
        mBarChart?.clear()
        mBarChart?.invalidate()
    }

    /**
     * Shows the aggregate texts only when the spinner entry at selectedAccountIndex is the
     * all_accounts_label and a single year, not "All", is chosen; otherwise it hides them. The
     * lookup throws if the index is past the end of the spinner list.
     */
    private fun hideAggText() {
        val selAccount = spinnerValueAccount.get(selectedAccountIndex)
        if (selAccount.equals(context!!.getString(R.string.all_accounts_label)) && selectedYearName != getString(R.string._all)) {
            consumptionFragmentView.findViewById<TextView>(R.id.agg_text).visibility = View.VISIBLE
            consumptionFragmentView.findViewById<TextView>(R.id.agg_long_text).visibility = View.VISIBLE
        } else {
            consumptionFragmentView.findViewById<TextView>(R.id.agg_text).visibility = View.GONE
            consumptionFragmentView.findViewById<TextView>(R.id.agg_long_text).visibility = View.GONE
        }
    }

    /**
     * Applies the visibility rule described at hideAggText.
     */
    private fun showAggText() {
        val selAccount = spinnerValueAccount.get(selectedAccountIndex)
        if (selAccount.equals(context!!.getString(R.string.all_accounts_label)) && selectedYearName != getString(R.string._all)) {
            consumptionFragmentView.findViewById<TextView>(R.id.agg_text).visibility = View.VISIBLE
            consumptionFragmentView.findViewById<TextView>(R.id.agg_long_text).visibility = View.VISIBLE
        } else {
            consumptionFragmentView.findViewById<TextView>(R.id.agg_text).visibility = View.GONE
            consumptionFragmentView.findViewById<TextView>(R.id.agg_long_text).visibility = View.GONE
        }
    }

    /**
     * Hides both aggregate texts whatever is selected.
     */
    fun hideAggTextFeedIn() {
        consumptionFragmentView.findViewById<TextView>(R.id.agg_text).visibility = View.GONE
        consumptionFragmentView.findViewById<TextView>(R.id.agg_long_text).visibility = View.GONE
    }

    // Language stored in the preferences, English when none has been saved
    private val currentLanguage: String
        get() {
            // The shared preferences used by LocaleManagerMew are created on first access when
            // missing.
            val context = activity!!
            if (LocaleManagerMew.mSharedPreference == null) {
                LocaleManagerMew.mSharedPreference = PreferenceHelper.defaultPrefs(context)
            }
            return LocaleManagerMew.mSharedPreference!!.getString(LocaleManagerMew.SELECTED_LANGUAGE, null)
                ?: LocaleManagerMew.mEnglishFlag
        }

    // Redraws the graph, the legend and the year list for the year picked in the selector
    override fun onYearSelected(position: Int, yearName: String){
        // Year filter callback. With a meter chosen, the latest meter response is redrawn for all
        // years or for one year. Otherwise the account data is read from listCA[index],
        // listCA[index - 1] or the aggregate. In stacked mode, position 0 named "All" draws every
        // year; in feed-in mode the position is used as the year index directly.
        selectedYearPosition = position
        selectedYearName = yearName
        if(meterSelected) {
            // A null meter event or response leaves the chart unchanged.
            var meterConsumptionResponseEvent = consumptionViewModel.consumptionGraphCaMeterResponse?.value
            var meterConsumptionResponse = meterConsumptionResponseEvent?.peekContent()
            if (meterConsumptionResponse != null) {
                var queriedMeter = meterConsumptionResponse.data
                if (yearName == getString(R.string._all)) {
                    var listYear = queriedMeter.ca.listYear
                    when (currentLanguage) {
                        LocaleManagerMew.mArabicFlag -> populatePeekLegend(queriedMeter.ca.unitAR)
                        LocaleManagerMew.mEnglishFlag -> populatePeekLegend(queriedMeter.ca.unit)
                    }
                    populateGraphData(listYear)
                    populateRecyclerView(listYear)
                } else {
                    // The electricity year list starts with "All", so its position n reads year
                    // n-1; the feed-in list has no "All", so its position n reads year n.
                    var selectedYear = listOf(queriedMeter.ca.listYear[if (electricitySelected) position - 1 else position])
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
                // Position 0 is either "All" or, in a list without that entry, the first year.
                if (position == 0) {
                    if(yearName== getString(R.string._all)){
                        // Aggregate for all years: the same source rule as elsewhere, with no
                        // premise average.
                        if(selectedAccountNo == context!!.getString(R.string.all_accounts_label)){

                            var legend = ""
                            var listYear: List<Year>? = null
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
                                listYear = graphResponseEvent?.peekContent()?.data?.allCCAAccountsConsumption?.ccaModels?.filter{selectedAccountID == it.cca}?.get(0)?.listYear
                                when (currentLanguage) {
                                    LocaleManagerMew.mArabicFlag -> legend = graphResponseEvent?.peekContent()?.data?.allCCAAccountsConsumption?.ccaModels?.filter{selectedAccountID == it.cca}!![0].unitAR
                                    LocaleManagerMew.mEnglishFlag -> legend = graphResponseEvent?.peekContent()?.data?.allCCAAccountsConsumption?.ccaModels?.filter{selectedAccountID == it.cca}!![0].unit
                                }
                            } else {
                                var graphResponseEvent = consumptionViewModel.consumptionGraphCaResponse.value
                                listYear = graphResponseEvent?.peekContent()?.data?.allAccountsConsumptionSummary?.listYear
                                when (currentLanguage) {
                                    LocaleManagerMew.mArabicFlag -> legend =
                                        graphResponseEvent?.peekContent()?.data?.allAccountsConsumptionSummary!!.unitAR
                                    else -> legend =
                                        graphResponseEvent?.peekContent()?.data?.allAccountsConsumptionSummary!!.unit
                                }
                            }
                            limitLineValue =""
                            populateGraphData(listYear!!)
                            populatePeekLegend(legend)
                            populateRecyclerView(listYear!!)
                        }else{

                            // Index 0 reads listCA[0] when the list is not empty; the !! throws
                            // when the list is null.
                            if(selectedAccountIndex == 0){
                                var graphResponseEvent = consumptionViewModel.consumptionGraphCaResponse.value
                                val listCA = graphResponseEvent?.peekContent()?.data?.listCA
                                listCA!!.let {
                                    when {
                                        listCA.isNotEmpty() -> {
                                            limitLineValue = listCA[selectedAccountIndex].avgPremiseAvgConsumption
                                            populateGraphData(listCA[selectedAccountIndex].listYear)
                                            when (currentLanguage) {
                                                LocaleManagerMew.mArabicFlag -> populatePeekLegend(listCA[selectedAccountIndex].unitAR)
                                                else -> populatePeekLegend(listCA[selectedAccountIndex].unit)
                                            }
                                            populateRecyclerView(listCA[selectedAccountIndex].listYear)
                                        }
                                    }
                                }
                            }else if (selectedAccountIndex != 0){
                                var graphResponseEvent = consumptionViewModel.consumptionGraphCaResponse.value
                                var listCA = graphResponseEvent?.peekContent()?.data?.listCA
                                // A multi-account entry n reads listCA[n - 1] for the average,
                                // years and unit.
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
                        // Position 0 not named "All" reads year 0 and takes that year's premise
                        // average.
                        if (position == 0) {
                            var graphResponseEvent = consumptionViewModel.consumptionGraphCaResponse.value
                            var listCA = graphResponseEvent?.peekContent()?.data?.listCA
                            if(selectedAccountIndex != 0){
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
                    // Position n above 0 reads year n - 1, so in [All, 2022, 2023] position 2
                    // reads listYear[1].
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
                        // listCA here holds years, not CAs, and the aggregate gets no premise
                        // average.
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
                    // Feed-in mode: the position indexes the years directly. The aggregate reads
                    // only the summary, whatever the user type, and leaves the premise average
                    // unchanged.
                    var graphResponseEvent = consumptionViewModel.consumptionGraphCaResponse.value
                    var listYear = graphResponseEvent?.peekContent()?.data?.allAccountsConsumptionSummary?.listYear
                    var legend = graphResponseEvent?.peekContent()?.data?.allAccountsConsumptionSummary!!.unit
                    when (currentLanguage) {
                        LocaleManagerMew.mArabicFlag -> legend = graphResponseEvent?.peekContent()?.data?.allAccountsConsumptionSummary!!.unitAR
                        else -> legend = graphResponseEvent?.peekContent()?.data?.allAccountsConsumptionSummary!!.unit
                    }
                    // listYear!! throws when the summary has no years.
                    populateGraphData(listOf(listYear!![position]))
                    populatePeekLegend(legend)
                    populateRecyclerView(listOf(listYear[position]))
                }else{
                    // A specific account uses the offset rule and takes the chosen year's premise
                    // average.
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

    override fun onStartScreen() {
    }

    override fun stopScreen() {
    }

    /**
     * Disposes the Room subscription when the fragment stops; makeGraphCaCall creates a new set if
     * it runs later.
     */
    override fun onStop() {
        super.onStop()
        if (!disposable.isDisposed) {
            disposable.dispose()
        }
    }

    fun getBarEntry(index: Int) {
    }
}
