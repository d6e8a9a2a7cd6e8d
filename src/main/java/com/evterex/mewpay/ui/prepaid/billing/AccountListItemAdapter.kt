/*
 * Shows a fixed three rows of the item_account_list layout without binding any data to them. Each
 * row only gets a click listener that passes its adapter position to the supplied
 * OnItemClickListener. Rows are inflated with the constructor's context, not the parent's.
 */
package com.evterex.mewpay.ui.prepaid.billing

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.evterex.mewpay.R
import com.evterex.mewpay.ui.main.OnItemClickListener

class AccountListItemAdapter(val context: Context, var onItemClickListener: OnItemClickListener): RecyclerView.Adapter<AccountListItemAdapter.ViewHolder>(){
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Create a new view, which defines the UI of the list item
        val view: View = LayoutInflater.from(context).inflate(R.layout.item_account_list, parent, false)

        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return 3
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.itemView.setOnClickListener {
            onItemClickListener.onItemClick(position)
        }
    }
}
