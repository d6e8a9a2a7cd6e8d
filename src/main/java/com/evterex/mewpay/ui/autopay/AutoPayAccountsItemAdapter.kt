/*
 * Adapter that inflates a fixed account row layout and reports row taps to the supplied listener
 * by position. It binds no data to the row, and its count is fixed at one.
 */
package com.evterex.mewpay.ui.autopay

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evterex.mewpay.R
import com.evterex.mewpay.ui.main.OnItemClickListener

class AutoPayAccountsItemAdapter(
    val context: Context,
    var onItemClickListener: OnItemClickListener
) :
    RecyclerView.Adapter<AutoPayAccountsItemAdapter.ViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): AutoPayAccountsItemAdapter.ViewHolder {
        val view =
            LayoutInflater.from(context)
                .inflate(R.layout.item_autopay_account_list, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: AutoPayAccountsItemAdapter.ViewHolder, position: Int) {

        holder.itemView.setOnClickListener {
            // The position is captured when the row is bound, so with one row the listener always
            // receives 0.
            onItemClickListener.onItemClick(position)
        }

    }

    override fun getItemCount(): Int {
        // The constant count shows exactly one row whatever data exists, so onBindViewHolder is
        // only called with position 0.
        return 1
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    }

}
