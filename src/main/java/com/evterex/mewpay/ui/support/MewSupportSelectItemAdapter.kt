/*
 * Lists key/value attributes in a RecyclerView, one select_support_item row each, with the key in
 * bold text and the value in normal text. Tapping a row sends that row's value together with
 * supportInfoMap.categoryId to ISupportItemSelected, so every row of one adapter reports the same
 * category.
 */
package com.evterex.mewpay.ui.support

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.evterex.mewpay.R
import com.evterex.mewpay.data.support.Attribute
import com.evterex.mewpay.data.support.SupportInfoMap
import com.evterex.mewpay.widgets.ExtraBoldText
import com.evterex.mewpay.widgets.NormalText

class MewSupportSelectItemAdapter(
    val context: Context,
    var attribute: List<Attribute>,
    var supportInfoMap: SupportInfoMap,
    var onItemClickListener: ISupportItemSelected
) :
        RecyclerView.Adapter<MewSupportSelectItemAdapter.ViewHolder>() {
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context)
                .inflate(
                        com.evterex.mewpay.R.layout.select_support_item, parent,
                        false
                )
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        // The row count follows attribute; after this var is replaced, a notify call is needed
        // before the list redraws.
        return attribute.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        if (position < attribute.size) {
            holder.itemView.findViewById<NormalText>(R.id.txtSpinnerValue).text = attribute[position].value
            holder.itemView.findViewById<ExtraBoldText>(R.id.txtSpinnerKey).text = attribute[position].key
        }

        holder.itemView.setOnClickListener {
            // The attribute is read at click time, so the value comes from whatever list the
            // adapter holds when the row is tapped.
            onItemClickListener.onSupportItemSelected(attribute[position].value,supportInfoMap.categoryId)
        }
    }
}
