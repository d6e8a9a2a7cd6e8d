package com.evterex.mewpay.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.AdapterView
import android.widget.SpinnerAdapter

import androidx.appcompat.widget.AppCompatSpinner

/**
 * A spinner that reports every selection to its StorageSpinnerSelectionCallback, including a
 * selection of the item that is already selected, which a plain Spinner does not report.
 */
class NDSpinner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatSpinner(context, attrs) {

    interface StorageSpinnerSelectionCallback {
        fun onItemSelected(position: Int)
    }

    private var selectionCallback: StorageSpinnerSelectionCallback? = null

    /**
     * The position last reported to the callback; -1 until the first report.
     */
    private var reportedPosition = -1

    fun setSelectionCallback(callback: StorageSpinnerSelectionCallback) {
        selectionCallback = callback
        onItemSelectedListener = object : OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                reportedPosition = position
                selectionCallback?.onItemSelected(position)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
    }

    override fun setAdapter(adapter: SpinnerAdapter?) {
        super.setAdapter(adapter)
        // A new adapter's first selection is reported again by the listener.
        reportedPosition = -1
    }

    override fun setSelection(position: Int) {
        super.setSelection(position)
        reportSameSelection(position)
    }

    override fun setSelection(position: Int, animate: Boolean) {
        super.setSelection(position, animate)
        reportSameSelection(position)
    }

    /**
     * A new position reaches the callback through the selection listener; the position already
     * reported does not, so it is reported here.
     */
    private fun reportSameSelection(position: Int) {
        if (position == reportedPosition) {
            selectionCallback?.onItemSelected(position)
        }
    }
}
