package com.evterex.mewpay.ui.consumption

import android.graphics.Color
import android.graphics.Paint
import android.view.View
import androidx.core.content.ContextCompat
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
import com.evterex.mewpay.R
import com.evterex.mewpay.data.consumption.graph.ca.Year
import com.evterex.mewpay.ui.BaseFragment
import com.evterex.mewpay.utils.GraphColor
import com.evterex.mewpay.utils.MewConstants
import com.evterex.mewpay.widgets.NDSpinner
import com.ryanharter.android.tooltips.ToolTipLayout

/**
 * Draws one bar group per month for each year in the list, in electricity mode (stacked
 * consumption and peak bars) or feed-in mode (a feed-in bar beside a consumption bar). It also
 * acts as an axis formatter, a spinner callback and a year-selection listener.
 */
class ConsumptionGraphFragment : BaseFragment(), IAxisValueFormatter,
    NDSpinner.StorageSpinnerSelectionCallback, IYearSelected {
    private var hashMapOfMonths = hashMapOf<Int, String>()
    /**
     * IndexAxisValueFormatter maps bar x position i to element i here, so element 0 must be the
     * first month of the first year shown.
     */
    private var xAxisValues = ArrayList<String>()

    lateinit var consumptionFragmentView: View
    private lateinit var graphColorList: ArrayList<GraphColor>

    lateinit var toolTipContainer: ToolTipLayout

    private var electricitySelected: Boolean = true
    private var divisionType = ""

    private var meterSelected = false
    private var isAllAccountSelected = false
    private var selectedYearPosition: Int = 0
    private lateinit var selectedYearName: String

    private fun populateGraphData(listYears: List<Year>) {
        val listYearData = ArrayList<Year>()

        listYearData.clear()
        listYearData.addAll(listYears)
        // context!! throws if the fragment is no longer attached when this runs.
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
            // In feed-in mode the feed-in entry comes first in the custom legend, ahead of the
            // per-year entries.
            if (!electricitySelected) {
                val l0 = LegendEntry()
                l0.label = getString(R.string.feed_in)
                l0.formColor = resources.getColor(R.color.graphColorOrange)
                l0.form = Legend.LegendForm.SQUARE
                l1.add(l0)
            }
            // checking if the division type is electricity for enabling the consumption graph
            if (electricitySelected) {
                // The peak legend entry is added only for an EL division with a single account and
                // a meter selected. The red peak segment is still drawn in every electricity case.
                if (divisionType == "EL" && !isAllAccountSelected && meterSelected) {
                    val l4 = LegendEntry()
                    l4.label = resources.getString(R.string._peak)
                    l4.formColor = Color.RED
                    l4.form = Legend.LegendForm.SQUARE
                    l1.add(l4)
                }

                // iterating year data for consumption graph
                var yearCount = 0
                for (yearData in listYearData) {
                    val yVals = ArrayList<BarEntry>()
                    var position: Float = 0f
                    for (i in 0 until yearData.graphDetails.size) {
                        // inserting month values
                        if (yearCount == 0) {
                            // Labels come from the first year only, so later years are assumed to
                            // list the same months in the same order. The !! throws if a month
                            // number has no entry in hashMapOfMonths.
                            xAxisValues.add(hashMapOfMonths[yearData.graphDetails[i].month]!!)
                        }
                        val valData = floatArrayOf(
                            yearData.graphDetails[i].consumption.toFloat(),
                            yearData.graphDetails[i].consumptionPeak.toFloat()
                        )
                        // Each month gets x = 0, 1, 2, … in list order. The two-value array makes
                        // a stacked bar with consumption at the bottom and peak on top.
                        yVals.add(BarEntry(position++, valData))
                    }

                    val dataSet = BarDataSet(yVals, "")

                    // A lone year gets per-bar consumption labels and the aggregate text. With
                    // several years, values stay enabled but print as empty strings.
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
                        if (electricitySelected) {
                            val l2 = LegendEntry()
                            l2.label = yearData.year

                            // The colour index is 0 for positions 0 and 1, and 1 for position 2.
                            // Any other position sets no colour, so the dataset and its legend
                            // entry keep the library defaults. The second colour always paints the
                            // peak segment.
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
                            // When "All" years are selected, colour follows yearCount, so
                            // graphColorList needs at least as many entries as years shown or the
                            // lookup throws.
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
                hideAggTextFeedIn()
                // iterating for year feedIn
                for (yearData in listYearData) {
                    // Feed-in mode builds two datasets per year on the same x positions. groupBars
                    // later places them side by side.
                    val feedInVals = ArrayList<BarEntry>()
                    val consumptionVals = ArrayList<BarEntry>()
                    var position: Float = 0f
                    for (i in 0 until yearData.graphDetails.size) {
                        // inserting month values
                        xAxisValues.add(hashMapOfMonths[yearData.graphDetails[i].month]!!)
                        val feedINFloat = yearData.graphDetails[i].feedInConsumption.toFloat()
                        // A one-value array is used so feed-in entries take the same stacked form
                        // as the consumption entries.
                        feedInVals.add(BarEntry(position, floatArrayOf(feedINFloat)))
                        val consumptionVal = floatArrayOf(
                            yearData.graphDetails[i].consumption.toFloat(),
                            yearData.graphDetails[i].consumptionPeak.toFloat()
                        )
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
                        // Feed-in value labels are turned off below, so this formatter does not
                        // affect the drawn chart.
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
                    dataSet1.setColors(
                        resources.getColor(R.color.graphColorOrange)
                    )

                    val l2 = LegendEntry()
                    l2.label = yearData.year
                    l2.form = Legend.LegendForm.SQUARE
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
                    dataSet1.setDrawValues(false)
                    dataSet2.setDrawIcons(false)
                    dataSet2.setDrawValues(false) // disabling values shown on barchart
                    dataSets.add(dataSet1)
                    dataSets.add(dataSet2)
                }
            }
            val barData = BarData(dataSets.toList())

            mBarChart.description.isEnabled = false
            mBarChart.description.textSize = 0F
            mBarChart.data = barData
            // groupBars reads the bar width, so it must be set first.
            mBarChart.barData.barWidth = 0.15f
            if (dataSets.size > 1) {
                // Group width is groupSpace + n × (barWidth + barSpace). With 2 datasets that is
                // 0.56 + 2 × 0.22 = 1.0, exactly one x unit per month. With 3 datasets it becomes
                // 1.22, and with 4 it becomes 1.44, so groups then run wider than one label step.
                mBarChart.groupBars(0f, 0.56f, 0.07f)
            }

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
            // The datasets carry empty labels, so the legend comes only from l1, in the order it
            // was filled.
            l.setCustom(l1 as List<LegendEntry>)

            //modifying the X axis
            val xAxis: XAxis = mBarChart.xAxis
            xAxis.granularity = 1f
            xAxis.setGranularityEnabled(true)
            xAxis.setDrawGridLines(false)
            xAxis.textSize = 7f
            mBarChart.rendererXAxis.paintAxisLabels.textAlign = Paint.Align.CENTER
            if (electricitySelected) {
                if (listYearData.size > 1) {
                    // Grouped bars are centred between integer x values, so labels are centred
                    // too. A single electricity dataset keeps bars on integer x, so labels stay
                    // uncentred.
                    xAxis.isCenterAxisLabels = true
                } else {
                    xAxis.isCenterAxisLabels = false
                }
            } else {
                xAxis.isCenterAxisLabels = true
            }
            xAxis.position = XAxis.XAxisPosition.BOTTOM

            xAxis.valueFormatter = IndexAxisValueFormatter(xAxisValues)
            // One label per month of the first year. This assumes later years do not have more
            // months.
            xAxis.labelCount = listYearData[0].graphDetails.size //The number of the months

            val rightAxis: YAxis = mBarChart.axisRight
            rightAxis.isEnabled = false

            mBarChart.setScaleEnabled(true)

            val leftAxis: YAxis = mBarChart.axisLeft
            val valueFormatter = object : IAxisValueFormatter {
                override fun getFormattedValue(value: Float, axis: AxisBase?): String =
                    value.toInt().toString()
            }
            leftAxis.valueFormatter = valueFormatter
            leftAxis.setDrawGridLines(false)
            leftAxis.spaceTop =
                10f//adding some space at top of left axis in accordance to the yMax
            // The top is fixed at 120% of the largest value. For example, yMax 250 gives 300. With
            // an explicit maximum set, the spaceTop padding above does not change the top.
            leftAxis.axisMaximum =
                barData.yMax + ((barData.yMax / 100) * 20) // adding some fixed space at top of left axis.
            leftAxis.granularity = 1.0f
            // The y axis always starts at zero, so negative values are cut off.
            leftAxis.axisMinimum = 0f
            mBarChart.data = barData
            //for lowest value visible
            xAxis.axisMinimum = barData.xMin + -0.5f
            //for highest value visible
            xAxis.axisMaximum = barData.xMax + 0.8f
            // The data is assigned again after the axis limits change, so the chart uses the new
            // bounds.
            mBarChart.data = barData
        } else {
            //setNoDataText for chart
            val mBarChart2 =
                consumptionFragmentView.findViewById<View>(R.id.barchart) as BarChart
            // An empty list leaves only the cleared chart, so its no-data text is what gets drawn.
            mBarChart2.noDataText = getString(R.string.no_data_available)
            mBarChart2.noDataTextColor = ContextCompat.getColor(
                context!!,
                R.color.colorTextdefault
            )

            // clearing the barChart
            mBarChart2.clear()
        }
        // This runs for both branches. On an empty chart it has no bars to animate.
        mBarChart.animateY(MewConstants.animationValForGraph)

        mBarChart.invalidate() // refresh
        // The tooltip is closed after every redraw, so it never stays over bars that were
        // replaced.
        if (toolTipContainer.isShown) {
            toolTipContainer.dismiss(true)
        }
    }

    /**
     * Clears the bar chart and its x-axis formatter so no previous consumption results stay visible.
     **/
    private fun resetBarchart(mBarChart: BarChart?) {
        // Dropping the formatter first means the old month labels cannot be applied to the next
        // data set.
        mBarChart?.let {
            it.xAxis?.let { xAxis ->
                xAxis.valueFormatter = null
            }
        }
        mBarChart?.notifyDataSetChanged()
        mBarChart?.clear()
        mBarChart?.invalidate()
    }
}
