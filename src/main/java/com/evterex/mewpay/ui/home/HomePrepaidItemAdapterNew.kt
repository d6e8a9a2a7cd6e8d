/*
 * Binds each entry of a tile list into one card layout. The first three positions are styled as
 * amount tiles, and tiles whose label matches a consumption-graph string get a stacked bar chart.
 * onBindViewHolder drives everything: it colors the card, calls showHideAlert for the alert icon,
 * formats the amount text, rewires constraints by label, and calls populateGraphData when graph
 * data exists. The adapter holds shared state: a month-label map filled at construction, the
 * xAxisValues list rebuilt by each graph, and two tooltips created on first click and then
 * toggled. Because getItemViewType returns the position, every row gets its own view type.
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
 * menueData is indexed directly by adapter position, so its order decides which tiles get the
 * balance, total and due styling (positions 0, 1 and 2). The class also implements the chart
 * library's axis formatter interface itself.
 */
class HomePrepaidItemAdapterNew(val context: Context,var menueData: ArrayList<MenueTilesData>,
                                 var onItemClickListener: OnItemClickListener) :
    RecyclerView.Adapter<HomePrepaidItemAdapterNew.ViewHolder>(),
    IAxisValueFormatter {
    private lateinit var iAxisValueFormatter: IAxisValueFormatter
    /**
     * Built by showTooltip on the first alert click and kept for the adapter's life, so later
     * clicks toggle this same tooltip.
     */
    var toolTipError: Tooltip? = null
    /**
     * Built by showTooltipAdvance on its first call and kept, so later calls toggle the same
     * instance.
     */
    var toolTipNegativebalance: Tooltip? = null
    /**
     * Maps month numbers to short labels and is filled once by makeMonthsData. populateGraphData
     * reads it with !!, so any month outside 1..13 throws.
     */
    var hashMapOfMonths: HashMap<Int, String> = HashMap()
    /**
     * Holds the x-axis labels of the most recently built graph. populateGraphData clears and
     * refills it, and getFormattedValue indexes into it.
     */
    var xAxisValues = ArrayList<String>()
    /**
     * Runs after the property initializers above, so hashMapOfMonths already exists when
     * makeMonthsData fills it.
     */
    init {
        iAxisValueFormatter = this
        makeMonthsData()
    }
    /**
     * Takes the absolute value, truncates it to an index and reads that label from xAxisValues:
     * 2.7 and -2.7 both give xAxisValues[2]. An index at or past the list size throws
     * IndexOutOfBoundsException.
     */
    override fun getFormattedValue(value: Float, axis: AxisBase?): String {
        return xAxisValues[abs(value).toInt()]
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Every row inflates the same card layout; only the binding differs by position and label.
        val view = LayoutInflater.from(context).inflate(R.layout.item_home_activity, parent, false)
        return ViewHolder(view)
    }
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount(): Int {
        return menueData.size
    }

    /**
     * Binds in a fixed order: card colors, alert icon, value label, amount text, constraints and
     * graph by label, tile label, click listener, and finally the icon tint.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val root = holder.itemView
        val context = root.context
        // Only the first tile can switch to the red card with white text and a fixed balance icon,
        // and only when the dashboard emergency flag equals "X" ignoring case. Every other case
        // gets the white card and that tile's own icon.
        if(position == 0 && BalanceChargesDashboard.emergencyFlag.equals("X",true)){
            root.background = ContextCompat.getDrawable(context, R.drawable.home_red_background)
            root.findViewById<BoldText>(R.id.txtItemHomeValue).setTextColor(
                ContextCompat.getColor(
                    context,
                    android.R.color.white
                )
            )
            root.findViewById<NormalText>(R.id.txtItemHomeValueLabel).setTextColor(
                ContextCompat.getColor(context, android.R.color.white)
            )
            root.findViewById<NormalText>(R.id.txtSupportType).setTextColor(
                ContextCompat.getColor(context, android.R.color.white)
            )
            root.findViewById<MewCustomImageView>(R.id.imgSupportType)
                .setBackgroundResource(R.drawable.ic_balance)
        } else {
            root.background = ContextCompat.getDrawable(context, R.drawable.bg_drawable_white_filled)
            root.findViewById<BoldText>(R.id.txtItemHomeValue).setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.colorTxtBlue
                )
            )
            root.findViewById<NormalText>(R.id.txtItemHomeValueLabel).setTextColor(
                ContextCompat.getColor(context, R.color.colorTxtBlue)
            )
            root.findViewById<NormalText>(R.id.txtSupportType).setTextColor(
                ContextCompat.getColor(context, R.color.colorTextdefault)
            )
            root.findViewById<MewCustomImageView>(R.id.imgSupportType)
                .setBackgroundResource(menueData[position].menueIcon)
        }
        // The alert icon is handled only for position 0, inside showHideAlert; on other positions
        // it keeps the visibility from the layout.
        val alertImageView = root.findViewById<AppCompatImageView>(R.id.alertImageView)
        val toolTipContainer =  root.findViewById<ToolTipLayout>(R.id.tooltip_container)
        showHideAlert(alertImageView, toolTipContainer, position)

        // Positions beyond 2 match no branch here; their value label is hidden later, in the
        // amount block.
        when {
            position == 0 -> {
                root.findViewById<NormalText>(R.id.txtItemHomeValueLabel).visibility = View.VISIBLE
                root.findViewById<NormalText>(R.id.txtItemHomeValueLabel).text = root.context.getString(R.string.balance)
            }
            position == 1 -> {
                root.findViewById<NormalText>(R.id.txtItemHomeValueLabel).visibility = View.VISIBLE
                root.findViewById<NormalText>(R.id.txtItemHomeValueLabel).text = root.context.getString(R.string.total_amount)
            }

            position == 2 -> {
                root.findViewById<NormalText>(R.id.txtItemHomeValueLabel).visibility = View.VISIBLE
                root.findViewById<NormalText>(R.id.txtItemHomeValueLabel).text = root.context.getString(R.string.total_amount_due_baladiya)
            }
        }

        // An empty amount hides both the value and its label, overriding the VISIBLE set just
        // above for positions 0 to 2.
        if (menueData[position].menueTextAmount.isEmpty()) {
            root.findViewById<NormalText>(R.id.txtItemHomeValueLabel).visibility = View.GONE
            root.findViewById<BoldText>(R.id.txtItemHomeValue).visibility = View.GONE
        } else {
            if(position == 0)
            {
                root.findViewById<NormalText>(R.id.txtItemHomeValueLabel).visibility = View.VISIBLE
                root.findViewById<BoldText>(R.id.txtItemHomeValue).visibility = View.VISIBLE
                root.findViewById<NormalText>(R.id.txtItemHomeValueLabel).textSize = 10F
                // Keeps only the first space-separated token, appends the unit string resource and
                // bolds just that token. For "12.500 X" the text becomes "12.500", a space and the
                // unit, with characters 0 to 6 in bold.
                val availableStringAmount = menueData[position].menueTextAmount.split(" ")
                val available = availableStringAmount[0] + " " + root.context.getString(R.string.unit_kd)
                val spannableAvailable = SpannableString(available)
                availableStringAmount[0].toDouble()

                spannableAvailable.setSpan(StyleSpan(Typeface.BOLD),0, availableStringAmount[0].length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                if (spannableAvailable.isNotEmpty()) {
                    root.findViewById<BoldText>(R.id.txtItemHomeValue)
                        .setText(spannableAvailable)
                }
            }
            else if(position == 1)  {
                root.findViewById<NormalText>(R.id.txtItemHomeValueLabel).visibility = View.VISIBLE
                root.findViewById<BoldText>(R.id.txtItemHomeValue).visibility = View.VISIBLE
                root.findViewById<NormalText>(R.id.txtItemHomeValueLabel).textSize = 10F
                // Same formatting as position 0: the first token plus the unit string, with the
                // token in bold.
                val availableStringAmount = menueData[position].menueTextAmount.split(" ")
                val available = availableStringAmount[0] + " " + root.context.getString(R.string.unit_kd)
                val spannableAvailable = SpannableString(available)
                spannableAvailable.setSpan(StyleSpan(Typeface.BOLD),0, availableStringAmount[0].length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                if (available.isNotEmpty()) {
                    root.findViewById<BoldText>(R.id.txtItemHomeValue)
                        .setText(spannableAvailable)
                }
            }
            else if(position == 2)  {
                root.findViewById<NormalText>(R.id.txtItemHomeValueLabel).visibility = View.VISIBLE
                root.findViewById<BoldText>(R.id.txtItemHomeValue).visibility = View.VISIBLE
                root.findViewById<NormalText>(R.id.txtItemHomeValueLabel).textSize = 10F
                // Same formatting again, for the third tile.
                val availableStringAmount = menueData[position].menueTextAmount.split(" ")
                val available = availableStringAmount[0] + " " + root.context.getString(R.string.unit_kd)
                val spannableAvailable = SpannableString(available)
                spannableAvailable.setSpan(StyleSpan(Typeface.BOLD),0, availableStringAmount[0].length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                if (available.isNotEmpty()) {
                    root.findViewById<BoldText>(R.id.txtItemHomeValue)
                        .setText(spannableAvailable)
                }
            }
            else {
                // Tiles past position 2 show no value label and keep the first two tokens of the
                // amount, bolding the first. The amount needs at least two space-separated tokens,
                // or reading index 1 throws IndexOutOfBoundsException.
                root.findViewById<NormalText>(R.id.txtItemHomeValueLabel).visibility = View.GONE
                root.findViewById<BoldText>(R.id.txtItemHomeValue).visibility = View.VISIBLE
                root.findViewById<NormalText>(R.id.txtItemHomeValueLabel).setTextColor(ContextCompat.getColor(context, R.color.colorTextdefault))
                if(menueData[position].menueTextAmount != "") {
                    val availableStringAmount = menueData[position].menueTextAmount.split(" ")
                    val available = availableStringAmount[0] + " " + availableStringAmount[1]
                    val spannableAvailable = SpannableString(available)
                    spannableAvailable.setSpan(StyleSpan(Typeface.BOLD),0, availableStringAmount[0].length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    if (available.isNotEmpty()) {
                        root.findViewById<BoldText>(R.id.txtItemHomeValue)
                            .setText(spannableAvailable)
                    }
                }
            }
        }
        // Starts from the layout's current constraints; each branch below adds connections and
        // applies them back to the same ConstraintLayout.
        val constraintSet = ConstraintSet()
        constraintSet.clone(root.findViewById<ConstraintLayout>(R.id.mConstraintLayout))

        // Picks the layout by comparing the tile's label with string resources, so a label must
        // equal the resource text exactly to get a special layout. Items 7 and 8 of
        // menu_titles_list get the icon spanned vertically between the parent top and
        // view_empty_black.
        when (menueData[position].menueLabel) {
            context.resources.getStringArray(R.array.menu_titles_list)[7], context.resources.getStringArray(R.array.menu_titles_list)[8] ->
            {
                val layoutParams = root.findViewById<MewCustomImageView>(R.id.imgSupportType).layoutParams as ConstraintLayout.LayoutParams
                constraintSet.clone(root.findViewById<ConstraintLayout>(R.id.mConstraintLayout))
                constraintSet.connect(R.id.imgSupportType, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                constraintSet.connect(R.id.imgSupportType, ConstraintSet.BOTTOM, R.id.view_empty_black, ConstraintSet.TOP)
                constraintSet.applyTo(root.findViewById(R.id.mConstraintLayout))
            }
            context.getString(R.string.elect_consum_graph),
                context.getString(R.string.fresh_water_consum_graph),
                context.getString(R.string.dist_water_consum_graph),
                context.getString(R.string.salt_water_pipe_consum_graph),
                context.getString(R.string.salt_water_consum_graph),
                context.getString(R.string.salt_water_meter_consum_graph),
                context.getString(R.string.treated_water_consum_graph)->
            {
                // Graph tiles swap the icon for the bar chart and stretch the chart from the
                // parent top down to view_empty_black.
                root.findViewById<BarChart>(R.id.imgConsumptionGraph).visibility = View.VISIBLE
                root.findViewById<MewCustomImageView>(R.id.imgSupportType).visibility = View.GONE
                val layoutParams = root.findViewById<MewCustomImageView>(R.id.imgSupportType).layoutParams as ConstraintLayout.LayoutParams
                constraintSet.clone(root.findViewById<ConstraintLayout>(R.id.mConstraintLayout))
                constraintSet.connect(
                    R.id.imgConsumptionGraph,
                    ConstraintSet.TOP,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.TOP
                )
                constraintSet.connect(
                    R.id.imgConsumptionGraph,
                    ConstraintSet.BOTTOM,
                    R.id.view_empty_black,
                    ConstraintSet.TOP
                )
                constraintSet.applyTo(root.findViewById(R.id.mConstraintLayout))
                // Without graph data, the chart is shown but not populated by this bind.
                if (menueData[position].menueGraphData != null)
                    populateGraphData(menueData[position].menueGraphData!!.listYear,root)

            }
            else -> {
                // Default tiles only pin the icon's bottom to view_empty_black and keep their
                // other existing constraints.
                constraintSet.connect(R.id.imgSupportType, ConstraintSet.BOTTOM, R.id.view_empty_black, ConstraintSet.TOP)
                constraintSet.applyTo(root.findViewById(R.id.mConstraintLayout))
            }
        }
        // Set for every branch, so graph tiles keep their label text even though their icon is
        // hidden.
        root.findViewById<NormalText>(R.id.txtSupportType).text = menueData[position].menueLabel

        // The listener captures the position at bind time and passes it to the callback.
        holder.itemView.setOnClickListener {
            onItemClickListener.onItemClick(position)
        }

        // Tints the icon white under the same emergency condition checked at the start of the
        // bind, using the adapter's context.
        if(position == 0 && BalanceChargesDashboard.emergencyFlag.equals("X",true)) {
            root.findViewById<MewCustomImageView>(R.id.imgSupportType)
                .setColorFilter(ContextCompat.getColor(this.context, R.color.colorTxtWhite))
        }
    }

    /**
     * Builds the advance-credit tooltip once, anchored to the view passed on that first call; each
     * later call flips it between shown and dismissed.
     */
    private fun showTooltipAdvance(toolTipContainer: ToolTipLayout, imageView: View) {
        if (toolTipNegativebalance == null) {
            toolTipNegativebalance = Tooltip.Builder(imageView)
                .setTextColor(context.resources.getColor(R.color.colorTxtWhite))
                .setBackgroundColor(context.resources.getColor(R.color.graphColorRed))
                .setText(context.getString(R.string.advanceCreditTxt))
                .build()
        }
        if (toolTipNegativebalance?.isShowing!!) {
            toolTipNegativebalance?.dismiss()
        } else {
            toolTipNegativebalance?.show()
        }
    }
    /**
     * Acts for position 0 only. A negative balance shows the alert icon and makes a click toggle
     * the advance tooltip; a zero or positive balance hides the icon.
     */
    private fun showAdvanceAlert(balance: Int, alertImageView: AppCompatImageView, toolTipContainer: ToolTipLayout, nPosition: Int) {
        if (nPosition == 0) {
            if (balance<0) {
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
    /**
     * Acts for position 0 only and scans every account in
     * BalanceChargesDashboard.mCurrentSelectedAccount. If any account has caStatus "X" (ignoring
     * case), the alert icon is shown and a click toggles the blocked-account tooltip; otherwise,
     * including for an empty list, the icon is hidden.
     */
    private fun showHideAlert(alertImageView: AppCompatImageView, toolTipContainer: ToolTipLayout, nPosition: Int) {

        if (nPosition == 0) {
            var status: String? = null
            BalanceChargesDashboard.mCurrentSelectedAccount.forEach {
                if (it.caStatus.equals("X", true)) {
                    status = it.caStatus
                }
            }
            if (status != null && status!!.equals("X", true) && nPosition == 0) {
                alertImageView.visibility = View.VISIBLE
                alertImageView.setOnClickListener {
                    showTooltip(toolTipContainer, it)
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
    /**
     * Uses the same build-once-then-toggle pattern as showTooltipAdvance, with fixed text and the
     * same colors.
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
            toolTipError?.dismiss()
        } else {
            toolTipError?.show()
        }
    }

    /**
     * Each Year becomes one BarDataSet of stacked bars (consumption, then peak) at x positions 0,
     * 1, 2 in the order of its graphDetails, not by month number. With more than one year the sets
     * are grouped side by side; an empty list clears the chart so its no-data text shows.
     */
    private fun populateGraphData(listYear: List<Year>,holderView: View) {

        val chart =holderView.findViewById<BarChart>(R.id.imgConsumptionGraph)
        chart.setNoDataText(context.getString(R.string.no_data_available))
        chart.setNoDataTextColor(ContextCompat.getColor(context, R.color.colorTextdefault))

        if (listYear.isNotEmpty()) {
            chart.isHorizontalScrollBarEnabled = true
            chart.setScaleEnabled(false)
            chart.setPinchZoom(false)

            val finalEntryList = ArrayList<ArrayList<BarEntry>>()
            val yearData = ArrayList<BarDataSet>()
            var count = 0
            xAxisValues.clear()
            for (year in listYear) {
                count++
                val entries = ArrayList<BarEntry>()
                var j = 0
                var xPos = 0
                while (j < year.graphDetails.size) {
                    if (count == 1)
                        // Month labels are taken only from the first year; xAxisValues is
                        // cleared before each graph is built, so it holds only this graph's
                        // labels.
                        xAxisValues.add(hashMapOfMonths[year.graphDetails[j].month]!!)
                    entries.add(BarEntry(xPos.toFloat(), floatArrayOf(year.graphDetails[j].consumption.toFloat(),year.graphDetails[j].consumptionPeak.toFloat())))
                    j++
                    xPos++
                }
                finalEntryList.add(entries)
                val set = BarDataSet(entries, "")
                // Odd-numbered years (1st, 3rd) color the consumption segment blue and
                // even-numbered years green. The second color, red, fills the peak segment of
                // every stacked bar.
                if (count % 2 == 0) {
                    set.setColors(*intArrayOf(context.resources.getColor(R.color.graphColorGreen),context.resources.getColor(R.color.graphColorRed)))
                } else {
                    set.setColors(*intArrayOf(context.resources.getColor(R.color.graphColorBlue),context.resources.getColor(R.color.graphColorRed)))
                }
                set.setDrawIcons(false)
                set.setDrawValues(false)
                yearData.add(set)
            }
            val data = BarData(yearData.toList())
            val description = chart.description
            description.isEnabled = false
            description.textSize = 0.0f

            chart.data = data
            // The bar width, group space and bar space fit two years into one x unit: (0.15 +
            // 0.07) × 2 + 0.56 = 1.0, so each month's pair lines up with one label slot. A single
            // year is not grouped and keeps its bars at whole-number x values.
            chart.barData.barWidth = 0.15f
            if(yearData.size>1)
            chart.groupBars(0f, 0.56f, 0.07f)

            chart.data.isHighlightEnabled = false
            chart.invalidate()

            val l = chart.legend
            l.isEnabled = false
            val xAxis = chart.xAxis
            xAxis.setDrawGridLines(false)
            xAxis.textSize = 6f
            xAxis.position = XAxis.XAxisPosition.BOTTOM
            xAxis.labelRotationAngle=270f
            xAxis.valueFormatter = IndexAxisValueFormatter(xAxisValues)
            // Shows one label per month of the first year. The half-unit padding on the min and
            // max keeps the outer bars off the chart edges: x values 0..11 give an axis of
            // -0.5..11.5.
            xAxis.labelCount = listYear[0].graphDetails.size
            xAxis.axisMinimum = (chart.barData.xMin - .50f)
            xAxis.axisMaximum = (chart.barData.xMax + .50f)
            // Grouped bars span a unit rather than sitting on a tick, so labels are centered
            // between ticks only when there are several years.
            if(listYear.size>1){
                xAxis.setCenterAxisLabels(true)
            }
            else{
                xAxis.setCenterAxisLabels(false)
            }
            val rightAxis = chart.axisRight
            rightAxis.isEnabled = false
            val lAxis = chart.axisLeft
            // Shows left-axis values as truncated integers, so 12.8 is drawn as 12.
            lAxis.valueFormatter = object :IAxisValueFormatter{
                override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                    return value.toInt().toString()
                }
            }
            lAxis.setDrawGridLines(false)
            lAxis.spaceTop = 1f
            lAxis.granularity = 1f
            lAxis.axisMinimum = 0f // this replaces setStartAtZero(true)
            // Leaves 20% headroom above the tallest bar: a yMax of 50 gives an axis maximum of 60.
            lAxis.axisMaximum = (chart.barData.yMax + chart.barData.yMax/100*20)
            chart.setPinchZoom(false)
            chart.data = data
            chart.animateY(MewConstants.animationValForGraph)
        } else {
            chart.setNoDataText(context.resources.getString(R.string.no_data_available))
            chart.setNoDataTextColor(ContextCompat.getColor(context, R.color.colorTextdefault))
            chart.clear()
        }
        chart.invalidate()
    }

    /**
     * Fills month numbers 1 to 12 with short labels and 13 with an empty label.
     */
    private fun makeMonthsData() {
        hashMapOfMonths[1] = "Jan"
        hashMapOfMonths[2] = "Feb"
        hashMapOfMonths[3] = "Mar"
        hashMapOfMonths[4] = "Apr"
        hashMapOfMonths[5] = "May"
        hashMapOfMonths[6] = "June"
        hashMapOfMonths[7] = "Jul"
        hashMapOfMonths[8] = "Aug"
        hashMapOfMonths[9] = "Sep"
        hashMapOfMonths[10] = "Oct"
        hashMapOfMonths[11] = "Nov"
        hashMapOfMonths[12] = "Dec"
        hashMapOfMonths[13] = ""
    }
    /**
     * Returning the position gives every row its own view type, so RecyclerView never reuses a
     * holder bound at one position for another. State left by a bind, such as a hidden icon or the
     * red background, therefore stays with its position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

}
