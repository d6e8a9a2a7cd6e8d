/*
 * Adapter that shows one row per CustomModelClassForPayment entry in listCA, inflating
 * item_payment_method_rv and filling it with that entry's name and account value.
 */
package com.evterex.mewpay.ui.billpayment

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evterex.mewpay.R

class ItemBillPaymentMethodtList(val context: Context, var listCA: List<CustomModelClassForPayment>) : RecyclerView.Adapter<ItemBillPaymentMethodtList.ViewHolder>(){
    var checkCount: Int=0
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(context).inflate(R.layout.item_payment_method_rv,parent,false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return listCA.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Both views are looked up again on every bind because the ViewHolder caches nothing;
        // caName goes to the title and ca to the account number.
        holder.itemView.findViewById<TextView>(R.id.account_title_tv).text = listCA[position].caName
        holder.itemView.findViewById<TextView>(R.id.txtBillPaymentAccountNumber).text = listCA[position].ca

    }

    class ViewHolder(view : View) : RecyclerView.ViewHolder(view)
}
