/*
 * Shows FAQ questions as a flat RecyclerView list, with one item_faqs_parent row per Faq and no
 * answers or expansion.
 */
package com.evterex.mewpay.ui.faq

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evterex.mewpay.R
import com.evterex.mewpay.data.faqs.Faq
import com.evterex.mewpay.widgets.LightText

class FaqsItemAdapter(val context: Context, val faqsList: List<Faq>) :
    RecyclerView.Adapter<FaqsItemAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_faqs_parent, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return faqsList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // Even positions, starting with the first row, get the dark gray background and odd
        // positions the light gray one, matching the group rows of ExpandableFaqsListAdapter.
        if (position % 2 == 1) {
            holder.itemView.setBackgroundResource(R.color.colorLightGrayBackground)
        } else {
            holder.itemView.setBackgroundResource(R.color.colorDarkGrayBackground)
        }
        holder.itemView.findViewById<LightText>(R.id.txtFaqs).text = faqsList[position].question

    }
}
