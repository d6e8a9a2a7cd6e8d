/*
 * Binds a nullable list of Complaint records to a RecyclerView, one item_track_request row per
 * entry. Rows are inflated in onCreateViewHolder. onBindViewHolder then colours four text fields
 * by row parity, fills them from the complaint at that position, and routes taps on main_container
 * to the supplied OnItemClickListener with the row's position.
 */
package com.evterex.mewpay.ui.request

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.evterex.mewpay.R
import com.evterex.mewpay.data.request.getcomplaint.Complaint
import com.evterex.mewpay.ui.main.OnItemClickListener
import kotlinx.android.synthetic.main.item_track_request.view.*

class TrackRequestItemAdapter(

    val context: Context,
    val complaintList: List<Complaint>?,
    var onItemClickListener: OnItemClickListener
) :
    RecyclerView.Adapter<TrackRequestItemAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrackRequestItemAdapter.ViewHolder {

        // Passing false for attachToRoot leaves adding the row to the RecyclerView, which does
        // that itself.
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_track_request, parent, false)
        return ViewHolder(itemView)
    }

    override fun getItemCount(): Int {

        // The list must be non-null by the time the RecyclerView asks for a count; the !! throws
        // otherwise.
        return complaintList!!.size
    }

    override fun onBindViewHolder(holder: TrackRequestItemAdapter.ViewHolder, position: Int) {

        // Alternate row backgrounds
        if (position % 2 == 0) {
            // Both branches set all four fields because holders are reused. Position 0 gets light
            // gray, 1 dark, 2 light again, and a recycled holder would otherwise keep the colour
            // of the row it showed before.
            holder.itemView.txt_service_request_idval.setBackgroundResource(R.color.colorLightGrayBackground)
            holder.itemView.txt_service_request_statusval.setBackgroundResource(R.color.colorLightGrayBackground)
            holder.itemView.txt_service_request_catval.setBackgroundResource(R.color.colorLightGrayBackground)
            holder.itemView.txt_service_request_caval.setBackgroundResource(R.color.colorLightGrayBackground)
        } else {
            holder.itemView.txt_service_request_idval.setBackgroundResource(R.color.colorDarkGrayBackground)
            holder.itemView.txt_service_request_statusval.setBackgroundResource(R.color.colorDarkGrayBackground)
            holder.itemView.txt_service_request_catval.setBackgroundResource(R.color.colorDarkGrayBackground)
            holder.itemView.txt_service_request_caval.setBackgroundResource(R.color.colorDarkGrayBackground)
        }
        if (complaintList != null && complaintList.isNotEmpty()) {
            holder.itemView.txt_service_request_idval.setText(complaintList!![position].serviceRequestID)
            holder.itemView.txt_service_request_statusval.setText(complaintList!![position].status)
            holder.itemView.txt_service_request_catval.setText(complaintList!![position].category)
            holder.itemView.txt_service_request_caval.setText(complaintList!![position].ca)
        }
        // Each bind replaces the holder's previous listener with a new one that reports the
        // position captured in this call.
        holder.itemView.main_container.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onItemClickListener.onItemClick(position)
            }
        })
    }

    // The holder adds no fields; rows are reached through the synthetic view properties on
    // itemView.
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

}
