/*
 * Draws a FAQ section header row in the placeholder view library's expandable list, where its
 * annotations mark it as a parent. The title and position from the constructor are kept so that
 * onResolve can fill in the title and choose a background after the views are bound. The expand
 * and collapse callbacks swap the arrow icon on this same row.
 */
package com.evterex.mewpay.ui.faq.expandablerecyclerview

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.evterex.mewpay.R
import com.mindorks.placeholderview.annotations.Layout
import com.mindorks.placeholderview.annotations.Resolve
import com.mindorks.placeholderview.annotations.View
import com.mindorks.placeholderview.annotations.expand.Collapse
import com.mindorks.placeholderview.annotations.expand.Expand
import com.mindorks.placeholderview.annotations.expand.Parent
import com.mindorks.placeholderview.annotations.expand.SingleTop

@Layout(R.layout.item_faqs_parent)
@Parent
@SingleTop
class HeadeerView(context: Context, headerText: String, position : Int) {

    private lateinit var mHeaderText : String
    private lateinit var mContext : Context
    /**
     * Holds -1 only until init assigns the constructor's position.
     */
    var mPosition : Int = -1

    init {
        this.mContext = context
        this.mHeaderText = headerText
        this.mPosition = position
    }

    @View(R.id.textViewTitle)
    lateinit var textView : TextView

    @View(R.id.imgIonNextFaq)
    lateinit var img : ImageView

    @View(R.id.parentLayout)
    lateinit var convertView : ConstraintLayout

    @Resolve
    private fun onResolve(){
        // Odd positions get the light background and even positions the dark one, which stripes
        // the list. For example, 3 is light and 4 is dark. Kotlin's % keeps the sign, so -1 gives
        // -1 and falls to dark.
        if (mPosition % 2 == 1) {
            convertView?.setBackgroundResource(R.color.colorLightGrayBackground)
        } else {
            convertView?.setBackgroundResource(R.color.colorDarkGrayBackground)
        }
        textView.text = mHeaderText
    }

    @Expand
    private fun onExpand(){
        img.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.ic_blue_down))
    }

    @Collapse
    private fun onCollapse(){
        img.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.ic_next_blue))
    }

}
