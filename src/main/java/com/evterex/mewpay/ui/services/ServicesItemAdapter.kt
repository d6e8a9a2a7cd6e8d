/*
 * Binds parallel arrays of titles, descriptions and icon resources into RecyclerView rows. Each
 * row inflates item_services_fragment, and taps are passed to the supplied OnItemClickListener
 * with the row position.
 */
package com.evterex.mewpay.ui.services

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evterex.mewpay.R
import kotlinx.android.synthetic.main.item_services_fragment.view.*

class ServicesItemAdapter(
    val context: Context,
    var menuTitle: Array<String>,
    var menuTitleDescription: Array<String>,
    var menuIcons: ArrayList<Int>,
    var onItemClickListener: OnItemClickListener,
    var showMeterReading: Boolean
) :
    RecyclerView.Adapter<ServicesItemAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_services_fragment, parent, false)
        return ViewHolder(view)
    }

    // The row count comes from menuTitle alone, so menuTitleDescription and menuIcons need at
    // least as many entries, or binding throws IndexOutOfBoundsException.
    override fun getItemCount(): Int {
        return menuTitle.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.itemView.imgServicesType.setBackgroundResource(menuIcons[position])
        holder.itemView.txtServicesType.text = menuTitle.get(position)
        holder.itemView.txtServicesDetails.text = menuTitleDescription.get(position)

        // The listener receives the position captured when this row was bound.
        holder.itemView.setOnClickListener { onItemClickListener.onItemClick(position) }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
