/*
 * Lists recharge transactions as rows showing the date, invoice number and amount on alternating
 * gray backgrounds. A tap on a row only passes its position to the listener, so the caller looks
 * the item up in its own list. The rechargeHistory field is read on every count and bind, so the
 * adapter always uses whichever list is currently assigned.
 */
package com.evterex.mewpay.ui.rechargehistory

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evterex.mewpay.R
import com.evterex.mewpay.data.history.recharge.RechageHistory
import com.evterex.mewpay.ui.main.OnItemClickListener

/**
 * Adapter for Recharge transaction history
 *
 * @param context Context of adapter
 * @param onItemClickListener Custom click listener
 * @param rechargeHistory List of all transactions
 */
class RechargeHistoryItemAdapter(
    val context: Context,
    var onItemClickListener: OnItemClickListener,
    var rechargeHistory: List<RechageHistory>
) : RecyclerView.Adapter<RechargeHistoryItemAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        //Inflate the itemView
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_transaction_history,parent,false))
    }

    /**
     * Get itemCount
     * @return Size of RecyclerView
     */
    override fun getItemCount(): Int {
        // This returns the size of the list currently assigned to rechargeHistory.
        return rechargeHistory.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Row 0 gets the dark background, row 1 the light one, and the pattern alternates from
        // there.
        if(position%2==1)
        {
            holder.itemView.setBackgroundResource(R.color.colorLightGrayBackground)
        }
        else{
            holder.itemView.setBackgroundResource(R.color.colorDarkGrayBackground)
        }
        // The listener is replaced on each bind, so a recycled holder reports the position it was
        // last bound to, not an earlier one.
        holder.itemView.setOnClickListener {
            onItemClickListener.onItemClick(position)
        }

        /**
         * Find view by Id
         * Add data to textViews
          */
        holder.itemView.findViewById<TextView>(R.id.txtTransactionDate).text = rechargeHistory[position].payDate
        // The invoice text and the amount text come from string resources with placeholders; the
        // amount is filled with payAmnt and the currency unit string.
        holder.itemView.findViewById<TextView>(R.id.txtTransactionInvoice).text =
            context.getString(R.string.invoice, rechargeHistory[position].payDocNo)
        holder.itemView.findViewById<TextView>(R.id.txtTransactionPrice).text =
            context.getString(
                R.string.fromated_amount,
                rechargeHistory[position].payAmnt,
                context.getString(R.string.unit_kd)
            )
    }

    /**
     * Setting the ViewHolder
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
