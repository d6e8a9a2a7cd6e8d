/*
 * Applies the same labelling rules as GraphBarAggregateValueFormatter: a bar's label depends on
 * its stacked yVals and the aggregate flag of year.graphDetails at index entry.x.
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
class GraphBarValueFormatter(private val year: Year) : IValueFormatter {
    override fun getFormattedValue(value: Float, entry: Entry?, dataSetIndex: Int, viewPortHandler: ViewPortHandler?): String {
        if (entry is BarEntry) {

            // A bar with no stack, where yVals is null, gets an empty label whatever its aggregate
            // flag.
            if (entry.yVals!=null){
                if (entry.yVals[entry.yVals.size-1]==0f) {
                    return if ((year.graphDetails[entry.x.toInt()]).aggregate==true)
                        "*"
                    else
                        ""
                }else{
                    if (entry.yVals[entry.yVals.size-1] == value &&(year.graphDetails[entry.x.toInt()]).aggregate){
                        return "*"
                    }
                }
            }
            return ""

        }
        // Any entry that is not a BarEntry is labelled "*" without consulting year.
        return "*"
    }

}
