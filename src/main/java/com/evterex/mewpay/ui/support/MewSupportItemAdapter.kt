/*
 * Shows a RecyclerView list of support options, one row per entry in menuTitle, each inflated from
 * item_support_activity with an icon and a title. A click on a row goes back through
 * OnItemClickListener with only the row position, so the caller must map that position onto its
 * own data.
 */
package com.evterex.mewpay.ui.support

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evterex.mewpay.R
import com.evterex.mewpay.ui.main.OnItemClickListener
import com.evterex.mewpay.widgets.MewCustomImageView

class MewSupportItemAdapter(
    val context: Context,
    var menuTitle: ArrayList<String>,
    var menuIcons: ArrayList<Int>,
    var onItemClickListener: OnItemClickListener
) :
    RecyclerView.Adapter<MewSupportItemAdapter.ViewHolder>() {
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(
                com.evterex.mewpay.R.layout.item_support_activity, parent,
                false
            )
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        // Only the title list sets the row count; menuIcons may be shorter, and the binding below
        // handles that case.
        return menuTitle.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // Falls back to the first icon when there are fewer icons than titles
        if (position < menuIcons.size)
            holder.itemView.findViewById<MewCustomImageView>(R.id.imgSupportType).setImageResource(menuIcons.get(position))
        else
            holder.itemView.findViewById<MewCustomImageView>(R.id.imgSupportType).setImageResource(menuIcons[0])

        if (position < menuTitle.size)
            holder.itemView.findViewById<TextView>(R.id.txtSupportType).text = menuTitle[position]

        // The lambda captures the position at bind time; callers index menuTitle with it to find
        // the chosen entry.
        holder.itemView.setOnClickListener {
            onItemClickListener.onItemClick(position)
        }
    }
}
