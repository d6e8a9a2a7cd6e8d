/*
 * Chooses a bar value label from the entry's stacked yVals and the aggregate flag of
 * year.graphDetails at index entry.x, so every bar's x must be a valid index into that list.
 */
package com.evterex.mewpay.ui.consumption

import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.IValueFormatter
import com.github.mikephil.charting.utils.ViewPortHandler
import com.evterex.mewpay.data.consumption.graph.ca.Year

/**
 * Marks the top stack value of bars whose graph detail is aggregated with "*".
 */
class GraphBarAggregateValueFormatter(private val year: Year) : IValueFormatter {
    override fun getFormattedValue(value: Float, entry: Entry?, dataSetIndex: Int, viewPortHandler: ViewPortHandler?): String {
        if (entry is BarEntry) {
            if (entry.yVals != null) {
                // With a zero top segment, every value of an aggregate bar is labelled: yVals [4,
                // 0] gives "*" for both 4 and 0.
                if (entry.yVals[entry.yVals.size - 1] == 0f) {
                    return if ((year.graphDetails[entry.x.toInt()]).aggregate)
                        "*"
                    else
                        ""
                } else {
                    // Otherwise only values equal to the top segment are labelled: yVals [5, 3]
                    // gives "*" for 3 and "" for 5.
                    if (entry.yVals[entry.yVals.size - 1] == value && (year.graphDetails[entry.x.toInt()]).aggregate) {
                        return "*"
                    }
                }
            }
            return ""

        }
        // Entries that are not BarEntry always get "*".
        return "*"
    }

}
