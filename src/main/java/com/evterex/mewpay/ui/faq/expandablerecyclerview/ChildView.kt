/*
 * Shows one FAQ answer in the child row layout. The Faq is kept from construction so that
 * onResolve can copy its answer into the text view once the library has bound the views.
 */
package com.evterex.mewpay.ui.faq.expandablerecyclerview

import android.content.Context
import android.widget.TextView
import com.evterex.mewpay.R
import com.evterex.mewpay.data.faqs.Faq
import com.mindorks.placeholderview.annotations.Layout
import com.mindorks.placeholderview.annotations.Resolve
import com.mindorks.placeholderview.annotations.View

@Layout(R.layout.item_faqs_child)
class ChildView(context: Context, faq: Faq) {

    lateinit var mContext : Context
    lateinit var mFaq : Faq

    init {
        this.mContext = context
        this.mFaq = faq
    }


    @View(R.id.textViewChild)
    lateinit var textViewChild : TextView

    @Resolve
    private fun onResolve(){
        textViewChild.text = mFaq.answer
    }

}
