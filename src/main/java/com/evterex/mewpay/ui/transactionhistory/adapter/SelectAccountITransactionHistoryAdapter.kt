/*
 * Binds account rows with name, number and address, and keeps one row marked as selected through
 * its background color and a tinted radio button. Tapping a row saves its position, reports it
 * through onAccountSelected, and redraws the whole list so the previous selection clears.
 */
package com.evterex.mewpay.ui.transactionhistory.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evterex.mewpay.R
import com.evterex.mewpay.ui.accounts.AccountsData
import com.evterex.mewpay.ui.home.AccountItemSelcted
import kotlinx.android.synthetic.main.item_select_account.view.*

class SelectAccountITransactionHistoryAdapter(
    val context: Context,
    val onAccountItemSelcted: AccountItemSelcted,
    val accounts: List<AccountsData>
) :
    RecyclerView.Adapter<SelectAccountITransactionHistoryAdapter.ViewHolder>() {


    // Starts at 0, so the first account shows as selected before any tap.
    private var lastSelectedPosition: Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            LayoutInflater.from(context)
                .inflate(
                    R.layout.item_select_account, parent,
                    false
                )
        )

    override fun getItemCount(): Int {
        return accounts.size
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {


        // Rows are recycled, so both views are made visible again on every bind.
        holder.itemView.txtAccountAddress.visibility = View.VISIBLE
        holder.itemView.txtSelectAccountNumber.visibility = View.VISIBLE


        holder.itemView.txtSelectAccountName.text = accounts.get(position).accountName
        holder.itemView.txtSelectAccountNumber.text = accounts.get(position).accountID
        holder.itemView.txtAccountAddress.text = accounts.get(position).accountAddress


        // Each state array lines up with the colors below by index: unchecked gets colorTxtBlue
        // and checked gets white.
        val colorStates = arrayOf(
            intArrayOf(-android.R.attr.state_checked),
            intArrayOf(android.R.attr.state_checked)
        )
        val colors = intArrayOf(
            context.resources.getColor(R.color.colorTxtBlue),
            Color.WHITE
        )
        val csl = ColorStateList(colorStates, colors)
        holder.itemView.radio_select_account.setSupportButtonTintList(csl)

        if (holder.adapterPosition == lastSelectedPosition) {
            holder.itemView.setBackgroundColor(context.resources.getColor(R.color.colorAccent))
            holder.itemView.radio_select_account.isChecked = lastSelectedPosition == holder.adapterPosition
        } else {
            holder.itemView.setBackgroundColor(context.resources.getColor(android.R.color.white))
            holder.itemView.radio_select_account.isChecked = false
        }

        // With row 0 selected, tapping row 2 sets lastSelectedPosition to 2. notifyDataSetChanged
        // then rebinds all rows, so row 0 turns white and unchecked and row 2 turns accent-colored
        // and checked.
        holder.itemView.setOnClickListener {
            this.lastSelectedPosition = holder.adapterPosition
            this.onAccountItemSelcted.onAccountSelected(holder.adapterPosition)
            this.notifyDataSetChanged()
        }

    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
