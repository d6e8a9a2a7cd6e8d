/*
 * Lets a nested expandable list report the height of all its expanded rows, by measuring it with a
 * very large AT_MOST height in place of the height the outer list offers.
 */
package com.evterex.mewpay.ui.home.homeexpandableadapter

import android.content.Context
import android.util.AttributeSet
import android.widget.ExpandableListView

/**
 * The second level of a three-level list: an ExpandableListView shown as the single child row of
 * an outer ExpandableListView. It measures itself at the full height of its expanded rows, since
 * a list inside a list row gets no room to scroll.
 */
class CustExpListview @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ExpandableListView(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The largest size a measure spec can carry, so every row is measured.
        val fullHeight = MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, MeasureSpec.AT_MOST)
        // Only the height spec is replaced; the width the parent gives passes through, so rows
        // still fit the outer list's width.
        super.onMeasure(widthMeasureSpec, fullHeight)
    }
}
