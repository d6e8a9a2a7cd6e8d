/*
 * Compares a RecyclerView's old and new bottom edge on every layout change, and posts a scroll
 * that makes up for the difference. A growing list reads the offset from MeterReadingFragment to
 * cap how far it scrolls back.
 */
package com.evterex.mewpay.ui.reading

import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * Keeps the meter list where the user left it when its height changes, as when the keyboard opens
 * under a reading field. A list that shrinks is scrolled on by the height it lost. A list that
 * grows back is scrolled back by the height it gained, but never past the offset that the user
 * scrolled (fragment.verticalScrollOffset).
 */
class ScrollLayoutChangeListener(private val fragment: MeterReadingFragment) :
    View.OnLayoutChangeListener {

    override fun onLayoutChange(
        view: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        // Positive when the bottom moved up, e.g. oldBottom 1800 and bottom 1100 give 700 and a
        // scroll of 700 px down.
        val lost = oldBottom - bottom
        if (lost == 0 || view !is RecyclerView) {
            return
        }
        // Posted so that the scroll runs after the current layout pass has finished.
        view.post {
            // For a growth of 700 with an offset of 300, min(700, 300) gives a scroll of 300 px
            // up.
            val shift = if (lost > 0) {
                lost
            } else {
                -minOf(-lost, Math.abs(fragment.verticalScrollOffset.get()))
            }
            view.scrollBy(0, shift)
        }
    }
}
