package com.evterex.mewpay.ui.rechargehistory

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.evterex.mewpay.R
import com.evterex.mewpay.widgets.BoldText
import com.evterex.mewpay.widgets.LightText

/**
 * Adapter for Recharge transaction items
 *
 * @param context Context of adapter
 * @param paymentItem List of all items
 * @param paymentItemLabels list of all data
 */
class RechargeReceiptItemAdapter(val context : Context,
                                 var paymentItem: Array<String>,
                                 var paymentItemLabels : Array<String>
) : RecyclerView.Adapter<RechargeReceiptItemAdapter.ViewHolder>(){
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recharge_receipt,parent,false))
    }

    /**
     * The row count follows paymentItem, so paymentItemLabels must be at least as long or binding
     * the last rows throws ArrayIndexOutOfBoundsException.
     */
    override fun getItemCount(): Int {
        return paymentItem.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Same striping as the history list: light gray on odd positions, dark gray on even ones.
        if(position%2==1)
        {
            holder.itemView.setBackgroundResource(R.color.colorLightGrayBackground)
        }
        else{
            holder.itemView.setBackgroundResource(R.color.colorDarkGrayBackground)
        }
        /**
         * Find view by id
         * Add items to textViews
         */
        holder.itemView.findViewById<LightText>(R.id.txtRechargeReceiptLabel).text = paymentItemLabels[position]
        holder.itemView.findViewById<BoldText>(R.id.txtRechargeReceiptValue).text = paymentItem[position]
    }

    /**
     * Setting the ViewHolder
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
