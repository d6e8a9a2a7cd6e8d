/*
 * A spinner that calls one optional callback after every setSelection call, separately from any
 * OnItemSelectedListener, whose reports it leaves unchanged.
 */
package com.evterex.mewpay.widgets

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatSpinner

/**
 * A spinner that reports each selection made through setSelection (a pick from its drop-down, or
 * the code's own) to its StorageSpinnerSelectionCallback, also when the item is already selected,
 * which a plain Spinner does not report. The selection a new adapter starts with is not reported.
 */
class NDSpinner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatSpinner(context, attrs) {

    interface StorageSpinnerSelectionCallback {
        fun onItemSelected(position: Int)
    }

    /**
     * Null until setSelectionCallback is called, so earlier selections go unreported; a later call
     * replaces the callback.
     */
    private var selectionCallback: StorageSpinnerSelectionCallback? = null

    fun setSelectionCallback(callback: StorageSpinnerSelectionCallback) {
        selectionCallback = callback
    }

    override fun setSelection(position: Int) {
        // super runs first, so the callback already sees the new position as selected.
        super.setSelection(position)
        selectionCallback?.onItemSelected(position)
    }

    override fun setSelection(position: Int, animate: Boolean) {
        // Same order as the one-argument form; the animate flag does not change what the callback
        // receives.
        super.setSelection(position, animate)
        selectionCallback?.onItemSelected(position)
    }
}
