/*
 * Singleton IValueFormatter that suppresses chart value labels with an empty string for every
 * value; one shared instance serves every chart using it.
 */
package com.evterex.mewpay.ui.consumption

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.IValueFormatter
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * Class to show the blank value
 */
internal object EmptyGraphValueFormatter : IValueFormatter {
    override fun getFormattedValue(value: Float, entry: Entry?, dataSetIndex: Int, viewPortHandler: ViewPortHandler?): String {
        return ""
    }
}
