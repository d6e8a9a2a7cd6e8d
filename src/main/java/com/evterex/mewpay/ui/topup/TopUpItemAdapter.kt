/*
 * Feeds a RecyclerView exactly one row, inflated from the top-up account item layout, and forwards
 * taps on it to the listener given at construction. No data is bound to the row; only its click
 * handler is set.
 */
package com.evterex.mewpay.ui.topup

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evterex.mewpay.R
import com.evterex.mewpay.ui.main.OnItemClickListener

class TopUpItemAdapter(val context: Context, var onItemClickListener: OnItemClickListener): RecyclerView.Adapter<TopUpItemAdapter.ViewHolder>(){
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_topup_account_list, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.itemView.setOnClickListener{
            onItemClickListener.onItemClick(position)
        }
    }

    override fun getItemCount(): Int {
        // The count is constant, so only position 0 is ever bound.
        return 1
    }
}
