/*
 * The services list is read on each bind, so a changed or replaced list shows only after the
 * adapter is notified. ViewHolder keeps no view references, so onBindViewHolder looks up the icon
 * and title views by id each time.
 */
package com.evterex.mewpay.ui.billpayment

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evterex.mewpay.R
import com.evterex.mewpay.data.BillPayemntServices
import com.evterex.mewpay.ui.main.OnItemClickListener
import com.evterex.mewpay.widgets.MewCustomImageView

/**
 * Grid of bill payment service tiles, in the same tile layout as the support screen. A tap reports
 * the tile's position, which the fragment maps to a screen.
 */
class BillPaymentServicesAdapter(
    val context: Context,
    var services: ArrayList<BillPayemntServices>,
    var onItemClickListener: OnItemClickListener
) : RecyclerView.Adapter<BillPaymentServicesAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        /**
         * Passing the parent with attachToRoot false gives the row the RecyclerView's layout
         * params without adding it.
         */
        val view = LayoutInflater.from(context).inflate(R.layout.item_support_activity, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return services.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.itemView.findViewById<MewCustomImageView>(R.id.imgSupportType)
            .setImageDrawable(services[position].icon)
        holder.itemView.findViewById<TextView>(R.id.txtSupportType).text = services[position].title
        // The position is captured when the row is bound, so a tap reports the index the row had
        // at that bind.
        holder.itemView.setOnClickListener {
            onItemClickListener.onItemClick(position)
        }
    }
}
