/*
 * Axis labels show each value truncated toward zero: 3.9 gives "3" and -2.5 gives "-2".
 */
package com.evterex.mewpay.ui.consumption

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.IAxisValueFormatter

class GraphAxisValueFormatter : IAxisValueFormatter {
    override fun getFormattedValue(value: Float, axis: AxisBase?): String {
        return value.toInt().toString()
    }

}
