/*
 * Binds home-screen tiles from menueData into one card layout, choosing an amount label by
 * position and, by the tile's label, either a stacked bar chart or an icon. onBindViewHolder does
 * the work for each row. It resets colours and calls showHideAlert, plus showAdvanceAlert for
 * position 0, to toggle alert icons whose clicks toggle tooltips kept in adapter fields. It then
 * formats the amount text, rewires constraints and, for graph tiles, passes the year list to
 * populateGraphData. makeMonthsData fills hashMapOfMonths once in init; populateGraphData fills
 * xAxisValues from it, and getFormattedValue reads that same list, so this state is shared across
 * all bindings. Taps on the card or the chart report the bound position to onItemClickListener.
 */
package com.evterex.mewpay.ui.home

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.evterex.mewpay.R
import com.evterex.mewpay.data.dashboard.balance.BalanceChargesDashboard
import com.evterex.mewpay.data.dashboard.graph.Year
import com.evterex.mewpay.ui.main.OnItemClickListener
import com.evterex.mewpay.utils.MewConstants
import com.evterex.mewpay.widgets.BoldText
import com.evterex.mewpay.widgets.MewCustomImageView
import com.evterex.mewpay.widgets.NormalText
import com.ryanharter.android.tooltips.ToolTipLayout
import com.tooltip.Tooltip
import kotlin.math.abs

/**
 * The adapter is its own IAxisValueFormatter. menueData is indexed directly by position, so each
 * bind assumes the list still holds at least getItemCount() items.
 */
class HomePostpaidItemAdapterNew(
    val context: Context,
    var menueData: ArrayList<MenueTilesData>,
    var onItemClickListener: OnItemClickListener
) : RecyclerView.Adapter<HomePostpaidItemAdapterNew.ViewHolder>(),
    IAxisValueFormatter {

    /**
     * Each tooltip is one instance shared by every bound row. It is built on the first click,
     * anchored to the icon clicked then, and later clicks only show or dismiss that same instance.
     */
    var toolTipError: Tooltip? = null
    var toolTipNegativebalance: Tooltip? = null
    private var iAxisValueFormatter: IAxisValueFormatter? = null
    /**
     * Maps month numbers 1 to 12 to localized short names and 13 to an empty label. It is filled
     * once during construction.
     */
    var hashMapOfMonths = hashMapOf<Int, String>()
    /**
     * One list serves all charts: populateGraphData clears and refills it on each graph bind, so
     * it holds the months of the chart bound most recently.
     */
    var xAxisValues: java.util.ArrayList<String> = java.util.ArrayList()

    /**
     * context is a constructor property, so it is already set here. The month map must exist
     * before any bind builds axis labels.
     */
    init {
        iAxisValueFormatter = this
        makeMonthsData()
    }

    /**
     * Takes the truncated absolute value as an index into xAxisValues, so 2.7 gives index 2 and
     * -1.2 gives index 1. An index at or beyond the list size throws IndexOutOfBoundsException.
     */
    override fun getFormattedValue(value: Float, axis: AxisBase?): String {
        return xAxisValues[abs(value).toInt()]
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View =
            LayoutInflater.from(context).inflate(R.layout.item_home_activity, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return menueData.size
    }

    /**
     * Using the position as the view type puts every row in its own recycling pool, so a holder is
     * only reused for the position it was created for. onCreateViewHolder ignores viewType and
     * inflates the same layout for all.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * Colours and visibilities are set again on every bind because the row's views may be reused
     * from an earlier bind.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val itemView = holder.itemView
        itemView.background =
            ContextCompat.getDrawable(itemView.context, R.drawable.bg_drawable_white_filled)
        val txtItemHomeValue =
            itemView.findViewById<BoldText>(R.id.txtItemHomeValue)
        txtItemHomeValue.setTextColor(
            ContextCompat.getColor(
                itemView.context, R.color.colorTxtBlue
            )
        )

        val txtItemHomeValueLabel =
            itemView.findViewById<NormalText>(R.id.txtItemHomeValueLabel)
        txtItemHomeValueLabel.setTextColor(
            ContextCompat.getColor(
                context,
                R.color.colorTxtBlue
            )
        )

        val nextPage: NormalText = itemView.findViewById(R.id.txtSupportType)
        nextPage.setTextColor(
            ContextCompat.getColor(
                context,
                R.color.colorTextdefault
            )
        )
        var alertImageView: AppCompatImageView = itemView.findViewById(R.id.alertImageView)
        var toolTipContainer: ToolTipLayout = itemView.findViewById(R.id.tooltip_container)
        // Runs for every row, but showHideAlert only acts when the position is 0.
        showHideAlert(alertImageView, toolTipContainer, position)
        /*Set Amount Label*/
        if (position == 0) {
            txtItemHomeValueLabel.visibility = View.VISIBLE

            txtItemHomeValueLabel.text = context.getString(R.string.total_amount_due)
        } else if (position == 1) {
            txtItemHomeValueLabel.visibility = View.VISIBLE
            txtItemHomeValueLabel.text = context.getString(R.string.total_amount_due_baladiya)
        } else if (position == 2) {
            txtItemHomeValueLabel.visibility = View.VISIBLE
            txtItemHomeValueLabel.text = context.getString(R.string.total_amount)
        }

        // An empty amount hides label, value and unit for any position, including 0 and 1, before
        // any position-specific formatting.
        if (menueData[position].menueTextAmount.length == 0) {

            txtItemHomeValueLabel.visibility = View.GONE
            txtItemHomeValue.visibility = View.GONE
            itemView.findViewById<NormalText>(R.id.txtItemHomeValueUnit).visibility = View.GONE
        } else if (position == 0) {

            txtItemHomeValueLabel.visibility = View.VISIBLE
            txtItemHomeValue.visibility = View.VISIBLE
            txtItemHomeValueLabel.textSize=10f
            // Value with Bold font
            val allLabel = menueData[position].menueTextAmount

            val str: List<String> = allLabel.split(" ")
            var nStr=str[0]
            val nAmount=nStr.toDouble()

            // Switches to the separate advance icon. The status icon handled above keeps the state
            // showHideAlert gave it.
            alertImageView = itemView.findViewById(R.id.alertAdvanceImageView)
            toolTipContainer = itemView.findViewById(R.id.tooltip_container)

            showAdvanceAlert(nAmount, alertImageView, toolTipContainer, position)

            // Only the first token is kept, followed by the localized unit; any later tokens are
            // dropped. The bold span covers just the number: "-12.500" makes characters 0 to 7
            // bold.
            val valueAndUnit = "${str[0]} ${context.getString(R.string.unit_kd)}"
            val amountString: Spannable = SpannableString(valueAndUnit)
            amountString.setSpan(
                StyleSpan(Typeface.BOLD), 0, str[0].length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // valueAndUnit always contains at least the space and the unit, so this check passes
            // here.
            if (amountString.isNotEmpty()) txtItemHomeValue.setText(amountString)


        } else if (position == 1) {
            // for BALADIYA Account
            txtItemHomeValueLabel.visibility = View.VISIBLE
            txtItemHomeValue.visibility = View.VISIBLE
            txtItemHomeValueLabel.textSize=10f

            // Value with Bold font
            val allLabel = menueData[position].menueTextAmount
            val str: List<String> = allLabel.split(" ")
            // Formats the same way as position 0, but the first token is not parsed, so a
            // non-numeric value is shown as it is and no advance alert is evaluated.
            val valueAndUnit = "${str[0]} ${context.getString(R.string.unit_kd)}"
            val amountString: Spannable = SpannableString(valueAndUnit)
            amountString.setSpan(
                StyleSpan(Typeface.BOLD), 0, str[0].length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            if (amountString.isNotEmpty()) txtItemHomeValue.setText(amountString)
        } else {
            // For other positions the label is hidden, the bold first token goes in the value
            // view, and the remaining tokens go in the separate unit view.
            txtItemHomeValueLabel.visibility = View.GONE
            txtItemHomeValue.visibility = View.VISIBLE
            txtItemHomeValueLabel.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.colorTextdefault
                )
            )
            if (menueData[position].menueTextAmount != "") {

                val allLabel = menueData[position].menueTextAmount

                val str: List<String> = allLabel.split(" ")

                // Value with Bold font

                val valueAndUnit = "${str[0]} "
                val amountString: Spannable = SpannableString(valueAndUnit)
                amountString.setSpan(
                    StyleSpan(Typeface.BOLD), 0, str[0].length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                if (amountString.isNotEmpty()) txtItemHomeValue.setText(amountString)

                val txtItemHomeValueUnit =
                    itemView.findViewById<NormalText>(R.id.txtItemHomeValueUnit)
                txtItemHomeValueUnit.visibility = View.VISIBLE
                var nUnit: String = ""
                // Joins every token after the first, each preceded by a space. For example, "120
                // kWh total" gives " kWh total", with a leading space.
                for ((count, value) in str.withIndex()) {
                    if (count != 0) {
                        nUnit = "$nUnit $value"
                    }
                }
                txtItemHomeValueUnit.text = nUnit

            }
        }

        // Cloned from the layout's current state. The last branch below connects on this first
        // clone, while the other two clone again before connecting.
        val constraintSet = ConstraintSet()

        constraintSet.clone(itemView.findViewById<View>(R.id.mConstraintLayout) as ConstraintLayout)

        // The tile's displayed label picks the visual. Matches are made against resource strings,
        // so they rely on menueLabel being equal to the text in the current locale.
        var key = menueData[position].menueLabel

        val menu_titles_postpaidlist = context.resources.getStringArray(R.array.menu_titles_postpaidlist)
        val listOfGraphType = listOf(
            context.getString(R.string.elect_consum_graph),
            context.getString(R.string.fresh_water_consum_graph),
            context.getString(R.string.dist_water_consum_graph),
            context.getString(R.string.salt_water_pipe_consum_graph),
            context.getString(R.string.salt_water_consum_graph),
            context.getString(R.string.salt_water_meter_consum_graph),
            context.getString(R.string.treated_water_consum_graph)
        )

        // Needs the title array to have at least eight entries. This tile shows its icon in the
        // graph slot, between the parent top and view_empty_black.
        if(key == menu_titles_postpaidlist[7]) {
            itemView.findViewById<BarChart>(R.id.imgConsumptionGraph).visibility = View.GONE
            itemView.findViewById<MewCustomImageView>(R.id.imgSupportType).visibility = View.VISIBLE
            val set: ConstraintLayout.LayoutParams =
                itemView.findViewById<MewCustomImageView>(R.id.imgSupportType).layoutParams as ConstraintLayout.LayoutParams

            constraintSet.clone(itemView.findViewById<View>(R.id.mConstraintLayout) as ConstraintLayout)
            constraintSet.connect(R.id.imgSupportType, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            constraintSet.connect(R.id.imgSupportType, ConstraintSet.BOTTOM, R.id.view_empty_black, ConstraintSet.TOP);
            //setting the constraint using the defined constraints
            constraintSet.applyTo(itemView.findViewById<View>(R.id.mConstraintLayout) as ConstraintLayout)
        } else if (key in listOfGraphType) {
            itemView.findViewById<BarChart>(R.id.imgConsumptionGraph).visibility = View.VISIBLE
            itemView.findViewById<MewCustomImageView>(R.id.imgSupportType).visibility = View.GONE
            val set: ConstraintLayout.LayoutParams =
                itemView.findViewById<MewCustomImageView>(R.id.imgSupportType).layoutParams as ConstraintLayout.LayoutParams

            constraintSet.clone(itemView.findViewById<View>(R.id.mConstraintLayout) as ConstraintLayout)
            constraintSet.connect(R.id.imgConsumptionGraph, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            constraintSet.connect(R.id.imgConsumptionGraph, ConstraintSet.BOTTOM, R.id.view_empty_black, ConstraintSet.TOP);
            //setting the constraint using the defined constraints
            constraintSet.applyTo(itemView.findViewById<View>(R.id.mConstraintLayout) as ConstraintLayout)
            // With no graph data the chart stays visible but is not populated on this bind.
            menueData[position].menueGraphData?.let {
                populateGraphData(
                    it.listYear,
                    itemView
                )
            }
        } else {
            // Any other tile shows its icon above the support label text.
            itemView.findViewById<BarChart>(R.id.imgConsumptionGraph).visibility = View.GONE
            itemView.findViewById<MewCustomImageView>(R.id.imgSupportType).visibility = View.VISIBLE

            constraintSet.connect(
                R.id.imgSupportType,
                ConstraintSet.BOTTOM,
                R.id.txtSupportType,
                ConstraintSet.TOP
            );
            constraintSet.applyTo(itemView.findViewById<View>(R.id.mConstraintLayout) as ConstraintLayout)

        }


        // Set after populateGraphData, so it replaces the null listener that method installs and
        // chart taps still reach onItemClickListener.
        itemView.findViewById<BarChart>(R.id.imgConsumptionGraph).setOnClickListener {
            onItemClickListener.onItemClick(position)
        }

        // menueIcon is used as a drawable resource id and set as the view's background.
        itemView.findViewById<MewCustomImageView>(R.id.imgSupportType)
            .setBackgroundResource(menueData[position].menueIcon)
        itemView.findViewById<NormalText>(R.id.txtSupportType).text =
            menueData[position].menueLabel

        // The click lambda captures the position at bind time; with one view type per position,
        // that position stays the same for this holder.
        itemView.setOnClickListener {
            onItemClickListener.onItemClick(position)
        }


    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    }

    /**
     * Builds one BarDataSet per Year. Each entry is a two-value stacked bar (consumption,
     * consumptionPeak) at x = its index within that year. Two years of 12 months give two sets of
     * 12 bars at x 0 to 11, grouped side by side.
     */
    private fun populateGraphData(listYear: List<Year>, holderView: View) {
        var barChart = holderView.findViewById<BarChart>(R.id.imgConsumptionGraph)
            barChart.setNoDataText(context.getString(R.string.no_data_available));
            barChart.setNoDataTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.colorTextdefault
                )
            );
        if (listYear.isNotEmpty()) {


            barChart.setOnClickListener(null)

            barChart.isHorizontalScrollBarEnabled = true
            barChart.setScaleEnabled(false)
            barChart.setPinchZoom(false)


            val valueSet = java.util.ArrayList<ArrayList<BarEntry>>()
            val dataSet = java.util.ArrayList<BarDataSet>()
            // yearNumber starts counting at 1. Odd years draw blue stacks and even years draw
            // green, with red as the second stack colour in both.
            var yearNumber = 0
            xAxisValues.clear()
            for (year in listYear) {
                yearNumber++
                val valueSet_Inner = java.util.ArrayList<BarEntry>()
                var xValue = 0f
                for (graph_detail in year.graphDetails) {
                    // x-axis month labels are taken from the first year only
                    if (yearNumber == 1) {
                        // The label list is cleared before this loop, so it holds only this
                        // chart's first-year months. A month number missing from hashMapOfMonths
                        // makes the `!!` throw; key 13 maps to an empty label.
                        xAxisValues.add(hashMapOfMonths.get(graph_detail.month)!!)
                    }
                    var values = floatArrayOf(
                        graph_detail.consumption.toFloat(), graph_detail.consumptionPeak.toFloat()
                    )
                    // x advances by one per detail, not by month number, so a skipped month leaves
                    // no gap; labels follow the first year's order.
                    var value3 = BarEntry(xValue++, values)
                    valueSet_Inner.add(value3)
                }
                valueSet.add(valueSet_Inner)
                val barDataSet = BarDataSet(valueSet_Inner, "")
                if (yearNumber % 2 == 0) {
                    barDataSet.setColors(
                        context.resources.getColor(R.color.graphColorGreen),
                        context.resources.getColor(R.color.graphColorRed)
                    );
                } else {
                    barDataSet.setColors(
                        context.resources.getColor(R.color.graphColorBlue),
                        context.resources.getColor(R.color.graphColorRed)
                    );
                }

                barDataSet.setDrawIcons(false)
                barDataSet.setDrawValues(false);
                dataSet.add(barDataSet)
            }


            val data = BarData(dataSet.toList())


            // The description is disabled and its text size set to 0, so no caption takes space.
            var description = barChart.getDescription()
            description.setEnabled(false)
            description = barChart.getDescription()
            description.textSize = 0f


            barChart.data = data

            // With bar width 0.15, group space 0.56 and bar space 0.07, two data sets give a group
            // width of 0.56 + 2 × (0.15 + 0.07) = 1.0, so each group fills one x unit under its
            // label.
            barChart.barData.barWidth = 0.15f

            // A single data set is not grouped; its bars stay centred on integer x values.
            if(dataSet.size > 1) {
                barChart.groupBars(0.0f, 0.56f, 0.07f)
            }
            barChart.data.isHighlightEnabled = false
            barChart.invalidate()

            val legend: Legend = barChart.getLegend()
            legend.isEnabled = false


            val xAxis: XAxis = barChart.getXAxis()
            xAxis.setDrawGridLines(false)
            xAxis.textSize = 6f
            xAxis.position = XAxis.XAxisPosition.BOTTOM
            xAxis.labelRotationAngle = 270f

            xAxis.valueFormatter = IndexAxisValueFormatter(xAxisValues)
            // The label count comes from the first year's detail count, which matches the number
            // of labels added to xAxisValues.
            xAxis.labelCount = listYear.get(0).graphDetails.size


            // Pads the axis half a unit on each side of the data's x range, for example 0..11
            // becomes -0.5..11.5, so the edge bars are not clipped.
            xAxis.axisMinimum = data.xMin - 0.5f;
            xAxis.axisMaximum = data.xMax + 0.5f;

            // Labels are centred only when there are several years, to line them up under grouped
            // bars.
            if(listYear.size > 1) {
                xAxis.setCenterAxisLabels(true)
            }
            else{
                xAxis.setCenterAxisLabels(false)
            }

            val rightAxis = barChart.getAxisRight()
            rightAxis.isEnabled = false

            // Left-axis labels are truncated integers. The axis starts at 0, steps by 1, and its
            // maximum is yMax plus 20%, so a top bar of 250 gives a maximum of 300.
            val leftAxis = barChart.getAxisLeft()
            leftAxis.valueFormatter = object : IAxisValueFormatter {
                override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                    return value.toInt().toString()
                }
            }
            leftAxis.setDrawGridLines(false)
            leftAxis.spaceTop= 1f
            leftAxis.granularity = 1f
            leftAxis.axisMinimum = 0f
            leftAxis.axisMaximum = (data.yMax + (data.yMax / 100 * 20))

            barChart.setPinchZoom(false)

            // The data is assigned again after axis setup, and then the bars grow vertically over
            // the duration set by MewConstants.animationValForGraph.
            barChart.setData(data)
            barChart.animateY(MewConstants.animationValForGraph)

        } else {
            // An empty year list clears any earlier data so the no-data text is shown instead.
            barChart.setNoDataText(context.resources.getString(R.string.no_data_available));
            barChart.setNoDataTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.colorTextdefault
                )
            );
            barChart.clear()

        }
        barChart.invalidate()

    }

    /**
     * Acts only at position 0. A negative balance shows the advance icon and makes its click
     * toggle the advance tooltip. Zero or positive hides the icon whatever its previous state, and
     * its old click listener stays attached.
     */
    private fun showAdvanceAlert(
        balance: Double,
        alertImageView: AppCompatImageView,
        toolTipContainer: ToolTipLayout,
        nPosition: Int
    ) {
        when (nPosition) {
            0 -> {
                if (balance < 0) {
                    alertImageView.visibility = View.VISIBLE
                    alertImageView.setOnClickListener {
                        showTooltipAdvance(toolTipContainer, alertImageView)
                    }
                } else {
                    if (alertImageView.visibility == View.VISIBLE) {
                        alertImageView.visibility = View.GONE
                    } else {
                        alertImageView.visibility = View.GONE

                    }
                }
            }
        }
    }


    /**
     * Acts only at position 0. It reads the shared BalanceChargesDashboard.mCurrentSelectedAccount
     * at bind time, so changes there appear only after the row is bound again.
     */
    private fun showHideAlert(
        alertImageView: AppCompatImageView,
        toolTipContainer: ToolTipLayout,
        nPosition: Int
    ) {


        when (nPosition) {
            0 -> {

                var accountType: String? = null
                // Any account whose caStatus equals "X", ignoring case, is enough; an empty
                // account list leaves accountType null and the icon hidden.
                for (i in BalanceChargesDashboard.mCurrentSelectedAccount) {
                    if (i.caStatus.equals("X", ignoreCase = true)) {
                        accountType = i.caStatus
                    }
                }
                if (accountType != null && accountType.equals("X", ignoreCase = true) && nPosition == 0) {
                    alertImageView.visibility = View.VISIBLE
                    alertImageView.setOnClickListener {
                        showTooltip(toolTipContainer, alertImageView)
                    }
                } else {
                    if (alertImageView.visibility == View.VISIBLE) {
                        alertImageView.visibility = View.GONE
                    } else {
                        alertImageView.visibility = View.GONE

                    }
                }
            }
        }

    }

    /**
     * The tooltip is anchored to the first icon clicked. Later clicks from any row toggle that
     * same tooltip instead of building a new one.
     */
    private fun showTooltipAdvance(toolTipContainer: ToolTipLayout, imageView: View) {
        if (toolTipNegativebalance == null) {
            toolTipNegativebalance = Tooltip.Builder(imageView)
                .setTextColor(context.resources.getColor(R.color.colorTxtWhite))
                .setBackgroundColor(context.resources.getColor(R.color.advanceColor))
                .setText(context.getString(R.string.advanceCreditTxt))
                .build()
        }
        if (toolTipNegativebalance!!.isShowing) {
            toolTipNegativebalance!!.dismiss()
        } else {
            toolTipNegativebalance!!.show()
        }
    }

    /**
     * Works like showTooltipAdvance, but with the error colour, fixed English text, and its own
     * cached instance.
     */
    private fun showTooltip(toolTipContainer: ToolTipLayout, imageView: View) {
        if (toolTipError == null) {
            toolTipError = Tooltip.Builder(imageView)
                .setTextColor(context.resources.getColor(R.color.colorTxtWhite))
                .setBackgroundColor(context.resources.getColor(R.color.graphColorRed))
                .setText("One of account is blocked")
                .build()
        }
        if (toolTipError?.isShowing!!) {
            toolTipError!!.dismiss()
        } else {
            toolTipError!!.show()
        }
    }

    /**
     * Called once from init. Month numbers outside 1 to 13 have no entry, so populateGraphData's
     * lookup throws for them.
     */
    private fun makeMonthsData() {
        hashMapOfMonths[1] = context.getString(R.string._jan)
        hashMapOfMonths[2] = context.getString(R.string._feb)
        hashMapOfMonths[3] = context.getString(R.string._mar)
        hashMapOfMonths[4] = context.getString(R.string._apr)
        hashMapOfMonths[5] = context.getString(R.string._may)
        hashMapOfMonths[6] = context.getString(R.string._june)
        hashMapOfMonths[7] = context.getString(R.string._jul)
        hashMapOfMonths[8] = context.getString(R.string._aug)
        hashMapOfMonths[9] = context.getString(R.string._sep)
        hashMapOfMonths[10] = context.getString(R.string._oct)
        hashMapOfMonths[11] = context.getString(R.string._nov)
        hashMapOfMonths[12] = context.getString(R.string._dec)
        hashMapOfMonths[13] = ""

    }


}
