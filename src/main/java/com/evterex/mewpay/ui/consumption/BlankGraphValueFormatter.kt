/*
 * IValueFormatter that hides chart value labels by returning an empty string for every value,
 * whatever the entry or data set.
 */
package com.evterex.mewpay.ui.consumption

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.IValueFormatter
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * Class to show the blank value
 */


class BlankGraphValueFormatter :IValueFormatter {
    override fun getFormattedValue(value: Float, entry: Entry?, dataSetIndex: Int, viewPortHandler: ViewPortHandler?): String {
        return ""
    }


}
