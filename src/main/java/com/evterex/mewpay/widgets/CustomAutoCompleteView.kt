/*
 * An auto-complete text view that never waits for a minimum text length before filtering.
 */
package com.evterex.mewpay.widgets

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatAutoCompleteTextView

/**
 * An auto-complete field that filters from the first character on, and with an empty text too,
 * so clearing the query brings back the whole list in the drop-down.
 */
class CustomAutoCompleteView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatAutoCompleteTextView(context, attrs) {

    /**
     * The default checks the text length against the threshold; true skips that check.
     */
    override fun enoughToFilter(): Boolean = true
}
