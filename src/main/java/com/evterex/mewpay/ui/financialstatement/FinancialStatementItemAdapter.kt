/*
 * Binds a list of StatementModel records to rows inflated from item_financial_statement. Rows
 * alternate between two gray backgrounds, and a tap on a row hands its position to the supplied
 * OnItemClickListener.
 */
package com.evterex.mewpay.ui.financialstatement

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evterex.mewpay.R
import com.evterex.mewpay.data.financialstatement.StatementModel
import com.evterex.mewpay.ui.main.OnItemClickListener

/**
 * Reads financialRecords directly in getItemCount and onBindViewHolder, so the list must stay in
 * step with what the RecyclerView was last told about.
 */
class FinancialStatementItemAdapter(
    val context: Context,
    val financialRecords: List<StatementModel>,
    var onItemClickListener: OnItemClickListener
) : RecyclerView.Adapter<FinancialStatementItemAdapter.ViewHolder>() {


    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself, while parent still
        // supplies the layout params.
        val view =
            LayoutInflater.from(context).inflate(
                R.layout.item_financial_statement,
                parent,
                false
            )


        return ViewHolder(view)
    }

    /**
     * An empty list yields zero rows, so onBindViewHolder is never called.
     */
    override fun getItemCount(): Int {
        return financialRecords.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The lambda captures the position from this bind, so a tap reports the index the row had
        // when it was last bound.
        holder.itemView.setOnClickListener {
            onItemClickListener.onItemClick(position)
        }
        // Odd positions get the light background and even ones the dark, e.g. 0 is dark, 1 light,
        // 2 dark.
        if (position.rem(2) == 1) {
            holder.itemView.setBackgroundResource(R.color.colorLightGrayBackground)
        } else {
            holder.itemView.setBackgroundResource(R.color.colorDarkGrayBackground)
        }
        // Shows only the last seven characters, e.g. length 12 gives subSequence(5, 12). A
        // non-empty key shorter than seven is shown whole; a null or empty
        // key leaves whatever text the recycled view held.
        if (!financialRecords[position].cKey.isNullOrEmpty()) {
            holder.itemView.findViewById<TextView>(R.id.txt_service_request_idval).text =
                financialRecords[position].cKey?.subSequence(
                    (financialRecords[position].cKey!!.length - 7).coerceAtLeast(0),
                    financialRecords[position].cKey!!.length
                )

        }
        // A null date becomes an empty string, so unlike the key, a recycled row never keeps a
        // previous date.
        holder.itemView.findViewById<TextView>(R.id.txt_service_request_statusval).text =
            financialRecords[position].cDate ?: ""

    }

}
