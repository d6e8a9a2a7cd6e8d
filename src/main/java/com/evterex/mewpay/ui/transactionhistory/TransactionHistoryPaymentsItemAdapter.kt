/*
 * Shows payment history rows in a RecyclerView, filling each row's date, reference and amount from
 * the PaymentDetail at its position and reporting taps to the listener by position. updateList
 * replaces the backing list and redraws every row.
 */
package com.evterex.mewpay.ui.transactionhistory

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evterex.mewpay.R
import com.evterex.mewpay.data.history.paymenthistory.PaymentDetail
import com.evterex.mewpay.ui.main.OnItemClickListener

class TransactionHistoryPaymentsItemAdapter(
    val context: Context,
    var onItemClickListener: OnItemClickListener,
    var paymentHistoryResponse: List<PaymentDetail>
) : RecyclerView.Adapter<TransactionHistoryPaymentsItemAdapter.ViewHolder>() {



    /**
     * Caches no views, so each bind looks up the three TextViews again with findViewById.
     */
    class ViewHolder(view: View) :
            RecyclerView.ViewHolder(view) {
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemLayout: View = LayoutInflater.from(context).inflate(R.layout.item_transaction_history, parent, false)
        return ViewHolder(itemLayout)
    }

    override fun getItemCount(): Int {
        return paymentHistoryResponse.size
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The lambda captures the position at bind time, which the listener receives as an index
        // into paymentHistoryResponse.
        holder.itemView.setOnClickListener {
            onItemClickListener.onItemClick(position)
        }
        // Alternate row backgrounds
        if(position%2==1){
            holder.itemView.setBackgroundResource(R.color.colorLightGrayBackground)
        }else{
            holder.itemView.setBackgroundResource(R.color.colorDarkGrayBackground)
        }
        holder.itemView.findViewById<TextView>(R.id.txtTransactionDate).text = paymentHistoryResponse[position].payDate
        holder.itemView.findViewById<TextView>(R.id.txtTransactionInvoice).text = context.getString(R.string._reference,paymentHistoryResponse[position].payDocNo)
        // The amount resource takes payAmnt and the unit string as its two format arguments.
        holder.itemView.findViewById<TextView>(R.id.txtTransactionPrice).text =  context.getString(R.string.fromated_amount,paymentHistoryResponse[position].payAmnt,context.getString(R.string.unit_kd))
    }

    fun updateList(newUpdateList: List<PaymentDetail>){
        paymentHistoryResponse = newUpdateList
        Log.d("Before",paymentHistoryResponse.size.toString() + " given " + newUpdateList.size.toString())
        // Rebinds all rows, since no per-item difference is worked out.
        notifyDataSetChanged()
    }
}
