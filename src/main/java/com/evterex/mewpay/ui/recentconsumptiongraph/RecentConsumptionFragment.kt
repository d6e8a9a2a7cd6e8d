/*
 * Shows recent consumption for the user's accounts as a bar chart and a date and consumption
 * table. Picking an account in the account spinner asks the activity-scoped view model for that
 * account's data. The observed response is split into divisions, shown as a horizontal list.
 * Tapping a division redraws the chart and table from its daily details and rebuilds the meter
 * spinner from its meters; picking a meter redraws them from that meter's details.
 * selectedDivision links the division list to the meter spinner, so it must be set before the
 * meter spinner is built and before meter picks are read.
 */
package com.evterex.mewpay.ui.recentconsumptiongraph

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.formatter.IValueFormatter
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.utils.ViewPortHandler
import com.google.gson.Gson
import com.evterex.mewpay.ApplicationClass
import com.evterex.mewpay.R
import com.evterex.mewpay.data.dashboard.balance.BalanceChargesDashboard
import com.evterex.mewpay.data.recentconsumption.Division
import com.evterex.mewpay.data.recentconsumption.GraphDetail
import com.evterex.mewpay.data.recentconsumption.RecentConsumptionRequest
import com.evterex.mewpay.data.recentconsumption.RecentConsumptionResponse
import com.evterex.mewpay.sharedprefdb.PreferenceHelper
import com.evterex.mewpay.sharedprefdb.SharedPrefFlag
import com.evterex.mewpay.ui.BaseFragment
import com.evterex.mewpay.ui.consumption.adapter.data.ConsumptionFeedModel
import com.evterex.mewpay.ui.main.MainActivity
import com.evterex.mewpay.ui.main.OnItemClickListener
import com.evterex.mewpay.ui.recentconsumptiongraph.Adapter.ConsumptionAdapter
import com.evterex.mewpay.ui.recentconsumptiongraph.Adapter.DivisionsAdapter
import com.evterex.mewpay.utils.LocaleManagerMew
import com.evterex.mewpay.utils.MewConstants
import com.evterex.mewpay.widgets.NDSpinner

import kotlinx.android.synthetic.main.fragment_recent_consumption.view.*

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import javax.inject.Inject

/**
 * Serves as both the division list's click listener (onItemClick) and the meter spinner's
 * selection callback (onItemSelected); account picks go through the separate onAccountSelected
 * object.
 */
class RecentConsumptionFragment : BaseFragment(), OnItemClickListener,
        NDSpinner.StorageSpinnerSelectionCallback {

    override fun onStartScreen() {

    }

    lateinit var mRootView: View

    /**
     * Filled by createDivisions with one title for each division whose code matches one of its
     * known branches, so it can be shorter than mDivisions.
     */
    private val mDivisionsTitle = ArrayList<String>()
    /**
     * Divisions of the latest successful response, rebuilt on each one; division-list positions
     * and selectedDivision index into it.
     */
    private val mDivisions = ArrayList<Division>()
    // The division tapped last; the meter list and the meter graphs are that division's.
    private var selectedDivision = 0

    lateinit var mRecentConsumptionViewModel: RecentConsumptionViewModel
    @Inject
    lateinit var mRecentConsumptionRepository: RecentConsumptionRepository
    /**
     * Index into BalanceChargesDashboard.mCurrentSelectedAccount, in the same order as
     * spinnerValueAccount.
     */
    var selectedAccountIndex: Int = 0
    /**
     * One label per account: the account name, a line break, then the CA id or nothing when it is
     * null.
     */
    var spinnerValueAccount = ArrayList<String>()
    /**
     * Assigned to this in onCreateView, before any meter spinner is built, and handed to each new
     * meter spinner.
     */
    lateinit var onMeterSelected: NDSpinner.StorageSpinnerSelectionCallback
    /**
     * Entries of the meter spinner; with two or more meters, index 0 is the all-meters entry and
     * index n is meter n-1 of the selected division.
     */
    var spinnerValueMeterId = ArrayList<String>()
    /**
     * Rows for the consumption table; the first row is always the header built in
     * populateRecyclerView.
     */
    var recyclerData = ArrayList<ConsumptionFeedModel>()
    var xAxisValues = ArrayList<String>()
    var titles = ArrayList<String>()
    /**
     * Passed to DivisionsAdapter so that division taps reach onItemClick.
     */
    private val onItemClickListener = this

    /**
     * Observers are attached here, before the view exists, and bound to the fragment's lifecycle;
     * LiveData only delivers to a started observer, which is after onCreateView has set mRootView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewModel()
        observeRecentConsumptionSuccess()
        observeRecentConsumptionFailure()
    }

    /**
     * The layout is inflated first because initSpinner and the visibility calls read views from
     * mRootView.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mRootView = inflater.inflate(R.layout.fragment_recent_consumption, container, false)
        initSpinner()
        // The meter controls stay hidden until a response with at least one meter arrives.
        mRootView.spinner_select_meter.visibility = View.INVISIBLE
        mRootView.txtMeterLabel.visibility = View.INVISIBLE
        onMeterSelected = this
        return mRootView
    }

    /**
     * The selection callback is attached before setSelection(0), so a selection the spinner
     * reports for the first account is routed to onAccountSelected and starts a request.
     */
    private fun initSpinner() {
        spinnerValueAccount.clear()
        for (data in BalanceChargesDashboard.mCurrentSelectedAccount) {
            spinnerValueAccount.add("${data.accountName}\n" + "${data.accountCA_ID ?: ""}")
        }
        val spinAdapter = object : ArrayAdapter<String>(
                activity as Context,
                R.layout.spinner_item_graph, spinnerValueAccount
        ) {
            override fun getDropDownView(
                    position: Int,
                    convertView: View?,
                    parent: ViewGroup
            ): View {
                val view = super.getDropDownView(position, convertView, parent)
                return view
            }

            override fun isEnabled(position: Int): Boolean {
                return true
            }

        }
        spinAdapter.setDropDownViewResource(R.layout.spinner_item)


        // findViewById on a view checks its own id first, so spinner and spinnerSelectAccount both
        // refer to the same account spinner.
        var spinner = mRootView.findViewById<NDSpinner>(R.id.spinner_select_account)
        var spinnerSelectAccount = spinner.findViewById<NDSpinner>(R.id.spinner_select_account)
        spinnerSelectAccount.adapter = spinAdapter
        spinner.setSelectionCallback(onAccountSelected)
        spinner.findViewById<NDSpinner>(R.id.spinner_select_account)
                .setSelection(0)
    }

    /**
     * On each account pick the index is stored, its label and account ID are shown, and data is
     * requested by CA id; a null CA id throws at the !! in getRecentConsumption.
     */
    var onAccountSelected: NDSpinner.StorageSpinnerSelectionCallback =
            object : NDSpinner.StorageSpinnerSelectionCallback {
                override fun onItemSelected(position: Int) {
                    selectedAccountIndex = position
                    mRootView.txtAccountgraphConsumption.text = spinnerValueAccount[position]
                    mRootView.txtAccountgraphConsumptionCAN.text =
                            BalanceChargesDashboard.mCurrentSelectedAccount[selectedAccountIndex].accountID
                    getRecentConsumption(BalanceChargesDashboard.mCurrentSelectedAccount[selectedAccountIndex].accountCA_ID)
                }
            }

    /**
     * Injection has to run first, since the factory is built from the injected repository. The
     * view model is scoped to MainActivity, so it and its LiveData outlive this fragment and are
     * shared with anything else that asks for it in that scope.
     */
    private fun initViewModel() {
        (activity!!.application as ApplicationClass).applicationComponent.inject(this)
        val factory =
                RecentConsumptionFactory(mRecentConsumptionRepository)

        mRecentConsumptionViewModel =
                ViewModelProviders.of(
                        activity as MainActivity,
                        factory
                ).get(RecentConsumptionViewModel::class.java)
    }

    private fun getRecentConsumption(caID: String?) {
        // The loading indicator shown here is hidden by whichever observer, success or failure,
        // fires next.
        showLoading()
        mRecentConsumptionViewModel.getRecentConsumption(
                RecentConsumptionRequest(caID!!)
        )
    }

    /**
     * On a response, divisions are rebuilt and selectedDivision is reset to 0 before the list and
     * meter spinner are built, because initMetersList reads mDivisions[selectedDivision] and an
     * index from an earlier account could be out of range. A null result from
     * getContentIfNotHandled skips all of it.
     */
    private fun observeRecentConsumptionSuccess() {
        mRecentConsumptionViewModel.recentConsumptionResponse.observe(this, Observer {
            hideLoading()
            it?.let {
                val recentConsumptionResponse = it.getContentIfNotHandled()
                recentConsumptionResponse?.let {
                    // createDivisions reads the divisions from the LiveData's current value
                    // through peekContent, not from the unpacked response; null divisions throw at
                    // its !!.
                    createDivisions()
                    selectedDivision = 0
                    initDivisionsRecyclerView()
                    // The first division is drawn by default. With no division, the graph shows no
                    // data, and the table and meter list of the account shown before are cleared.
                    populateGraphData(mDivisions, 0, true)
                    if (mDivisions.isEmpty()) {
                        populateRecyclerView(emptyList())
                        mRootView.spinner_select_meter.visibility = View.INVISIBLE
                        mRootView.txtMeterLabel.visibility = View.INVISIBLE
                        return@let
                    }
                    populateRecyclerView(mDivisions[0].graphDetails)
                    initMetersList()
                    // The unit label is set only for the Arabic or English flag; any other
                    // language value leaves the previous text in place.
                    val language = LocaleManagerMew.getLanguagePref(activity!!)
                    if (language == LocaleManagerMew.mArabicFlag) {
                        mRootView.graphUnitLeft.text = getString(R.string._unit, mDivisions[0].unitAR)
                    } else if (language == LocaleManagerMew.mEnglishFlag) {
                        mRootView.graphUnitLeft.text = getString(R.string._unit, mDivisions[0].unit)
                    }
                }
            }
        })
    }

    private fun cacheData(recentConsumptionResponse: RecentConsumptionResponse) {
        val json = Gson().toJson(recentConsumptionResponse)
        Log.d(MewConstants.mewLogs, "prepaid json: $json")
        PreferenceHelper.set(
                mSharedPreference!!,
                SharedPrefFlag.dashboardRecentConsumptionResponse,
                json
        )
        val c = Calendar.getInstance()
        val date = c.time
        val sdf = SimpleDateFormat("EEEE", Locale.ENGLISH)
        val dayOfTheWeek = sdf.format(date.time)
        PreferenceHelper.set(
                mSharedPreference!!,
                SharedPrefFlag.recentConsumptionResponseData,
                dayOfTheWeek
        )
    }

    /**
     * Meter names come from the selected division, in the order of its meterDetails, which is the
     * order onItemSelected and populateGraphData index them by.
     */
    private fun initMetersList() {
        val metersList = ArrayList<String>()
        for (value in mDivisions[selectedDivision].meterDetails) {
            metersList.add(value.meter)
        }
        // When the division has no meters, the meter spinner is hidden, so the meters of the
        // division or account shown before can't be picked.
        if (metersList.isNotEmpty()) {
            initMeterSpinner(metersList)
        } else {
            mRootView.spinner_select_meter.visibility = View.INVISIBLE
            mRootView.txtMeterLabel.visibility = View.INVISIBLE
        }
    }

    /**
     * Example: meters A and B give the entries all-meters, A, B; a lone meter A gives just A, with
     * no all-meters entry.
     */
    private fun initMeterSpinner(meterList : ArrayList<String>){
        if (meterList.isEmpty()) {
            mRootView.spinner_select_meter.visibility = View.INVISIBLE
            mRootView.txtMeterLabel.visibility = View.INVISIBLE
        }
        spinnerValueMeterId.clear()
        if (meterList.isNotEmpty()) {
            // More than one meter gets an extra "all meters" entry on top
            if (meterList.size > 1) {
                spinnerValueMeterId.add(getString(R.string.all_meter_ids))
                spinnerValueMeterId.addAll(meterList)
            } else {
                spinnerValueMeterId.addAll(meterList)
            }
        }
        val adapter = object : ArrayAdapter<String>(
                activity as Context,
                R.layout.spinner_item, spinnerValueMeterId
        ) {

            override fun getDropDownView(
                    position: Int,
                    convertView: View?,
                    parent: ViewGroup
            ): View {
                val view = super.getDropDownView(position, convertView, parent)
                // The cast requires the spinner_item layout's root to be a TextView; dropdown rows
                // get black text.
                val tv = view as TextView
                tv.setTextColor(Color.BLACK)


                return view
            }

            override fun isEnabled(position: Int): Boolean {
                return true
            }
        }

        adapter.setDropDownViewResource(R.layout.spinner_item)
        val spinner = mRootView.findViewById<NDSpinner>(R.id.spinnerMeter)
        spinner.adapter = adapter
        // Meter picks are sent to onMeterSelected, which is this fragment, so they land in
        // onItemSelected.
        spinner.setSelectionCallback(onMeterSelected)
        mRootView.spinner_select_meter.visibility = View.VISIBLE
        mRootView.txtMeterLabel.visibility = View.VISIBLE
    }

    /**
     * A new horizontal adapter over mDivisionsTitle is created on each response, so the list shows
     * the titles of the latest account only.
     */
    private fun initDivisionsRecyclerView() {
        mRootView.rv_divisions.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        mRootView.rv_divisions.adapter = DivisionsAdapter(context!!, mDivisionsTitle, onItemClickListener)
    }

    /**
     * Division codes map to indices 0 to 5 of the divisions_title array. EL and FW match in upper
     * or lower case, the other codes only in upper case. Every division is added to mDivisions,
     * but an unmatched code adds no title: for codes EL and XX, mDivisions has 2 entries and
     * mDivisionsTitle has 1.
     */
    private fun createDivisions() {
        mDivisions.clear()
        mDivisionsTitle.clear()
        val divisions =
                mRecentConsumptionViewModel.recentConsumptionResponse.value?.peekContent()?.data?.divisions!!
        divisions.indices.forEach { i ->
            mDivisions.add(divisions[i])
            when {
                divisions[i].division == "EL" || divisions[i].division == "el" -> {
                    mDivisionsTitle.add(context!!.resources.getStringArray(R.array.divisions_title)[0])
                }
                divisions[i].division == "FW" || divisions[i].division == "fw" -> {
                    mDivisionsTitle.add(context!!.resources.getStringArray(R.array.divisions_title)[1])
                }
                divisions[i].division == "DW" -> {
                    mDivisionsTitle.add(context!!.resources.getStringArray(R.array.divisions_title)[2])
                }
                divisions[i].division == "PW" -> {
                    mDivisionsTitle.add(context!!.resources.getStringArray(R.array.divisions_title)[3])
                }
                divisions[i].division == "SW" -> {
                    mDivisionsTitle.add(context!!.resources.getStringArray(R.array.divisions_title)[4])
                }
                divisions[i].division == "TW" -> {
                    mDivisionsTitle.add(context!!.resources.getStringArray(R.array.divisions_title)[5])
                }
            }
        }
    }

    /**
     * Response codes 993 to 996 end the session through logoutUserSession; any other error shows
     * its responseDesc in a dialog with an OK button.
     */
    private fun observeRecentConsumptionFailure() {
        mRecentConsumptionViewModel.recentConsumptionError.observe(this, Observer {
            hideLoading()
            it?.let {
                it.getContentIfNotHandled()?.let {
                    if (it.responseCode == 993 || it.responseCode == 994
                            || it.responseCode == 995 || it.responseCode == 996) {
                        logoutUserSession(activity!!)
                    } else {
                        showNotifyUserDialog(
                                it.responseDesc, "", "OK", this, true
                        )
                    }
                }
            }
        })
    }

    /**
     * The chosen division's graph, table and unit are shown, then the meter list is rebuilt from
     * that division's meters.
     */
    override fun onItemClick(postition: Int) {
        // selectedDivision is updated first because initMetersList, and later meter picks, read
        // it.
        selectedDivision = postition
        populateGraphData(mDivisions, postition, true)
        populateRecyclerView(mDivisions[postition].graphDetails)
        val language = LocaleManagerMew.getLanguagePref(activity!!)
        if (language == LocaleManagerMew.mArabicFlag) {
            // Here the unit is shown as the raw unit text, without the R.string._unit format used
            // after a response.
            mRootView.graphUnitLeft.text = mDivisions[postition].unitAR
        } else if (language == LocaleManagerMew.mEnglishFlag) {
            mRootView.graphUnitLeft.text = mDivisions[postition].unit
        }
        initMetersList()
    }

    /**
     * Example with meters A and B: the spinner holds all-meters, A, B. Position 0 redraws the
     * whole division, and position 2 draws meter index 1, which is B, of the selected division.
     */
    override fun onItemSelected(position: Int) {
        if (position == 0 && (spinnerValueMeterId[position] == getString(R.string.all_meter_ids))) {
            populateGraphData(mDivisions, selectedDivision, true)
            populateRecyclerView(mDivisions[selectedDivision].graphDetails)
        } else if (position != 0) {
            // Choosing a specific meter sets the meter label to the meter_id string.
            mRootView.txtMeterLabel.text = context!!.getString(R.string.meter_id)
            populateGraphData(mDivisions, position - 1, false)
            // The table is filled from the meters of the chosen division, the ones initMetersList
            // lists.
            populateRecyclerView(mDivisions[selectedDivision].meterDetails[position - 1].graphDetails)
        }
    }

    /**
     * With isDivision true, position is a division index and the bars come from that division's
     * graphDetails. With false, the division is mDivisions[selectedDivision] and position is a
     * meter index into its meterDetails. Each bar is a stacked entry of consumption and peak at x
     * = 0, 1, 2 and so on, labelled with the day of the month.
     */
    private fun populateGraphData(divisions: List<Division>, position: Int, isDivision: Boolean) {
        val xLabelsAxis = ArrayList<String>()
        xLabelsAxis.clear()
        var divisionOrMeterGraphData = ArrayList<Division>()
        divisionOrMeterGraphData.clear()
        divisionOrMeterGraphData.addAll(divisions)
        // rv_graph is the BarChart; the no-data text and colour set here show whenever the chart
        // ends up with no data.
        var barChart = mRootView.rv_graph
        barChart.setNoDataText(getString(R.string.no_data_available))
        barChart.setNoDataTextColor(ContextCompat.getColor(context!!,R.color.colorTextdefault))
        // The old formatter and data are cleared before drawing, so labels or bars from an
        // earlier, longer series don't remain.
        resetBarchart(barChart)
        // An empty division list takes the else branch, which clears the chart so only the no-data
        // text shows.
        if (divisionOrMeterGraphData.isNotEmpty()) {
            val entries = ArrayList<List<BarEntry>>()
            val dataSets = ArrayList<IBarDataSet>()
            val dataListElecContract = ArrayList<Any>()
            var data = if (isDivision) divisions[position] else divisions[selectedDivision]
            val barGraphElec = ArrayList<BarEntry>()
            var count = 0F
            var data1: BarData
            if(isDivision) {
                for (i in 0 until data.graphDetails.size) {
                    // A missing peak value is drawn as zero
                    var consumptionPeak: String
                    if (data.graphDetails[i].consumptionPeak == null) consumptionPeak = "0.0"
                    else consumptionPeak = data.graphDetails[i].consumptionPeak!!

                    barGraphElec.add(
                            BarEntry(
                                    count++,
                                    floatArrayOf(
                                            data.graphDetails[i].consumption.toFloat(),
                                            consumptionPeak.toFloat()
                                    )
                            )


                    )


                    xLabelsAxis.add(parseDayForGraph(data.graphDetails[i].day))

                }


            }
            else{

                // Here position indexes the meters of the chosen division, the ones the meter list
                // shows.
                for (i in 0 until data.meterDetails[position].graphDetails.size) {

                    var consumptionPeak: String
                    if (data.meterDetails[position].graphDetails[i].consumptionPeak == null) consumptionPeak = "0.0"
                    else consumptionPeak = data.meterDetails[position].graphDetails[i].consumptionPeak!!

                    barGraphElec.add(
                            BarEntry(
                                    count++,
                                    floatArrayOf(
                                            data.meterDetails[position].graphDetails[i].consumption.toFloat(),
                                            consumptionPeak.toFloat()
                                    )
                            )


                    )
                    xLabelsAxis.add(parseDayForGraph(data.meterDetails[position].graphDetails[i].day))

                }
            }

            val barDataSet1 = BarDataSet(barGraphElec, "")
            barDataSet1.formLineWidth = .1F
            // Drawing a non-empty chart always hides both aggregate text views.
            hideAggText()
            // Values are set to be drawn, but this formatter turns every one into an empty string,
            // so no number appears above the bars.
            barDataSet1.setValueFormatter(object : IValueFormatter {
                override fun getFormattedValue(
                        p0: Float,
                        p1: Entry?,
                        p2: Int,
                        p3: ViewPortHandler?
                ): String {
                    return ""
                }


            })
            entries.add(barGraphElec)
            // One colour is given, so both stack segments, consumption and peak, share it.
            barDataSet1.setColors(
                    *intArrayOf(resources.getColor(R.color.graphColorBlue))
            )
            barDataSet1.setDrawIcons(false)
            barDataSet1.setDrawValues(true)
            barDataSet1.setValueTextColors(mutableListOf(Color.BLACK))
            barDataSet1.valueTextSize= 10F
            dataSets.add(barDataSet1)

            data1 = BarData(dataSets.toList())
            // A bar width of 0.1 x-units leaves wide gaps between the daily bars.
            data1.barWidth= .1F
            val description = barChart.description
            description.setEnabled(false)
            val description1 = barChart.description
            description1.setTextSize(0F)

            // The data is set, then read back from the chart, and the width is applied again to
            // the chart's own BarData.
            barChart.setData(data1)
            data1 = barChart.barData
            data1.setBarWidth(.1F)
            if (dataSets.size > 1) {
                barChart.groupBars(0F, 0.56F, 0.07F)


            }
            val barDataTemp = barChart.data
            barDataTemp.setHighlightEnabled(false)
            barChart.invalidate()
            val legend = barChart.legend
            legend.isEnabled = false

            val xAxis = barChart.xAxis
            // Granularity 1 keeps x labels on whole indices, matching the IndexAxisValueFormatter
            // lookup into xLabelsAxis.
            xAxis.granularity = 1f
            xAxis.isGranularityEnabled = true
            xAxis.setDrawGridLines(false)
            xAxis.setTextSize(7F)
            val renderer = barChart.rendererXAxis
            val renderPaint = renderer.paintAxisLabels
            renderPaint.textAlign = Paint.Align.CENTER

            xAxis.setCenterAxisLabels(false)
            xAxis.position = XAxis.XAxisPosition.BOTTOM
            var formatter = xLabelsAxis
            // IndexAxisValueFormatter maps x index i to xLabelsAxis[i], so the labels follow the
            // same order as the bars.
            xAxis.valueFormatter = IndexAxisValueFormatter(formatter)
            xAxis.labelCount = data.graphDetails.size
            val rightAxis = barChart.axisRight

            rightAxis.isEnabled = false
            barChart.setScaleEnabled(true)

            val leftAxis = barChart.axisLeft
            // formatter1 truncates axis values to whole numbers, so 12.7 is labelled 12.
            val formatter1 = object : IAxisValueFormatter {
                override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                    return value.toInt().toString()
                }
            }
            val formatter2 = object : IAxisValueFormatter {
                override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                    return (value.toInt()+1).toString()
                }
            }
            leftAxis.valueFormatter = formatter1

            leftAxis.setDrawGridLines(false)
            leftAxis.spaceTop = 10f
            // Leave 20% headroom above the tallest bar
            leftAxis.axisMaximum = data1.yMax + data1.yMax / 100 * 20
            leftAxis.granularity = 1F
            leftAxis.axisMinimum = 0f
            leftAxis.removeAllLimitLines()
            barChart.setData(data1)
            // With seven bars at x 0 to 6, the axis runs from -0.5 to 6.8, so the first and last
            // bars aren't clipped at the edges.
            xAxis.axisMinimum = data1.xMin - 0.5f
            xAxis.axisMaximum = data1.xMax + 0.8f
            barChart.setData(data1)



        } else {
            barChart = mRootView.rv_graph
            barChart.setNoDataText(getString(R.string.no_data_available))
            barChart.setNoDataTextColor(ContextCompat.getColor(context!!,R.color.colorTextdefault))
            barChart.clear()
        }

        // The Y animation runs on every call, including the cleared no-data case, using the
        // duration in MewConstants.
        barChart.animateY(MewConstants.animationValForGraph)

        barChart.invalidate()
    }

    /**
     * The x formatter is dropped before clear, so the next draw installs a fresh
     * IndexAxisValueFormatter; the null-safe calls make a null chart a no-op.
     */
    private fun resetBarchart(barChartView: BarChart?) {
        barChartView?.xAxis?.valueFormatter = null
        barChartView?.notifyDataSetChanged()
        barChartView?.clear()
        barChartView?.invalidate()

    }

    /**
     * Builds a header row (the date_ string and Consumption) followed by one row per detail: the
     * date as dd-MMM and the consumption string as received. On empty input even the header row is
     * cleared, and an adapter over the empty list replaces the old table.
     */
    private fun populateRecyclerView(listData: List<GraphDetail>) {
        recyclerData.clear()
        titles.clear()
        titles.add(getString(R.string.date_))
        titles.add("Consumption")

        val dateTitles = ConsumptionFeedModel(titles)
        recyclerData.add(dateTitles)
        if (!listData.isNullOrEmpty()) {

            for (i in 0 until listData.size) {
                val contents = ArrayList<String>()

                contents.add(parseDay(listData[i].day))
                contents.add(listData[i].consumption)

                recyclerData.add(ConsumptionFeedModel(contents))

            }
            mRootView.rv_consumption_values.layoutManager =
                    LinearLayoutManager(
                            context,
                            LinearLayoutManager.VERTICAL,
                            false
                    )
            mRootView.rv_consumption_values.adapter =
                    ConsumptionAdapter(
                            context!!,
                            activity!!, recyclerData
                    )
        } else {
            recyclerData.clear()
            mRootView.rv_consumption_values.adapter =
                    ConsumptionAdapter(
                            context!!,
                            activity!!, recyclerData
                    )
        }


    }


    /**
     * Converts a yyyy-MM-dd day to dd-MMM, so the seventh of May becomes 07-May, with the month
     * name in the device's default locale. Unlike parseDayForGraph, a string that doesn't parse
     * throws ParseException to the caller.
     */
    private fun parseDay(sDay: String): String {
        val inputPattern = "yyyy-MM-dd"
        val outputPattern = "dd-MMM"
        val inputFormat = SimpleDateFormat(inputPattern)
        val outputFormat = SimpleDateFormat(outputPattern)
        val date = inputFormat.parse(sDay)

        return outputFormat.format(date)
    }

    /**
     * Returns only the two-digit day, such as 07 for the seventh of a month; on any parse failure
     * it prints the stack trace and returns an empty label, so the bar is still drawn without a
     * caption.
     */
    private fun parseDayForGraph(sDay: String): String {
        try {
            val inputPattern = "yyyy-MM-dd"
            val outputPattern = "dd"
            val inputFormat = SimpleDateFormat(inputPattern)
            val outputFormat = SimpleDateFormat(outputPattern)
            val date = inputFormat.parse(sDay)

            return outputFormat.format(date)

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }


    /**
     * GONE, not INVISIBLE, so the hidden aggregate texts take up no layout space above the chart.
     */
    private fun hideAggText() {
        mRootView.agg_text.visibility = View.GONE
        mRootView.agg_long_text.visibility = View.GONE
    }

    override fun stopScreen() {
    }

}
