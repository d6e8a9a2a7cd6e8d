/*
 * Shows bill history invoices as striped rows with date, invoice number and amount, and passes a
 * tapped row's position to the click listener. A copy of the list given at construction is kept
 * beside the list that drives the rows.
 */
package com.evterex.mewpay.ui.transactionhistory

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evterex.mewpay.R
import com.evterex.mewpay.data.history.billhistory.InvoiceDetail
import com.evterex.mewpay.ui.main.OnItemClickListener

class TransactionHistoryItemAdapter(val context: Context,
                          var onItemClickListener: OnItemClickListener,
                          var billHistoryResponce: ArrayList<InvoiceDetail>): RecyclerView.Adapter<TransactionHistoryItemAdapter.ViewHolder>(){
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Filled in init with the construction-time elements; items added to or removed from
     * billHistoryResponce afterwards are not reflected here.
     */
    var billHistoryResponceOriginal = ArrayList<InvoiceDetail>()

    init {
        this.billHistoryResponceOriginal.addAll(billHistoryResponce)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
                LayoutInflater.from(context).inflate(R.layout.item_transaction_history, parent, false))
    }

    override fun getItemCount(): Int {
        return billHistoryResponce.size
    }

    override fun onBindViewHolder(holder: TransactionHistoryItemAdapter.ViewHolder, position: Int) {

        // The listener receives the position this row was bound at, which indexes
        // billHistoryResponce.
        holder.itemView.setOnClickListener {
            onItemClickListener.onItemClick(position)
        }

        // Odd positions get the light background and even positions the dark one, e.g. 0 is dark
        // and 1 is light. Both branches are set because recycled views keep their previous
        // background.
        if (position % 2 == 1)
            holder.itemView.setBackgroundResource(R.color.colorLightGrayBackground)
        else
            holder.itemView.setBackgroundResource(R.color.colorDarkGrayBackground)

        val adapterContext = this.context
        holder.itemView.apply {
            findViewById<TextView>(R.id.txtTransactionDate).text = billHistoryResponce[position].invoiceDate
            findViewById<TextView>(R.id.txtTransactionInvoice).text =   adapterContext.getString(R.string.invoice,billHistoryResponce[position].invoiceDocNo)
            findViewById<TextView>(R.id.txtTransactionPrice).text = adapterContext.getString(R.string.fromated_amount,billHistoryResponce[position].amount,adapterContext.getString(R.string.unit_kd))
        }

    }
}
