/*
 * Shows label/value rows in a RecyclerView, pairing paymentItemLabels[i] with paymentItem[i] and
 * alternating two background colors.
 */
package com.evterex.mewpay.ui.request

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evterex.mewpay.R
import kotlinx.android.synthetic.main.item_track_request_detail.view.*

class TrackRequestDetailAdapter(val context: Context, var paymentItem: Array<String>, var paymentItemLabels: Array<String>) :
    RecyclerView.Adapter<TrackRequestDetailAdapter.ViewHolder>() {
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // Even positions get the dark background and odd positions the light one, so rows 0, 1 and
        // 2 are dark, light and dark.
        if (position % 2 == 1) {
            holder.itemView.setBackgroundResource(R.color.colorLightGrayBackground)
        } else {
            holder.itemView.setBackgroundResource(R.color.colorDarkGrayBackground)
        }

        // The row count comes from paymentItem, so paymentItemLabels must be at least as long.
        // With 3 values and 2 labels, binding row 2 throws ArrayIndexOutOfBoundsException.
        holder.itemView.txtRechargeReceiptLabel.text = paymentItemLabels[position]
        holder.itemView.txtRechargeReceiptValue.text = paymentItem[position]

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_track_request_detail, parent, false)
        return ViewHolder(view)
    }

    // Only the values array decides how many rows appear.
    override fun getItemCount(): Int {
        return paymentItem.size
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

}
