/*
 * Shows accounts in a RecyclerView as rows with radio buttons, where at most one row is shown as
 * selected. The selected position starts from BalanceChargesDashboard.accountSelctedPosition and
 * is then kept in the adapter's own field. The adapter does not write that position back itself.
 * Each bind sets the row's text from its AccountsData and paints the row as selected or not. A tap
 * stores the new position, reports it through AccountItemSelcted and rebinds every row.
 */
package com.evterex.mewpay.ui.home

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.evterex.mewpay.R
import com.evterex.mewpay.data.dashboard.balance.BalanceChargesDashboard
import com.evterex.mewpay.ui.accounts.AccountsData

import kotlinx.android.synthetic.main.item_select_account.view.*

import java.util.ArrayList

class SelectAccountItemAdapter internal constructor(
    val context: Context,
    val onAccountItemSelcted: AccountItemSelcted,
    val accounts: ArrayList<AccountsData>
) : RecyclerView.Adapter<SelectAccountItemAdapter.ViewHolder>() {
    /**
     * Position of the highlighted row; it changes only on a tap, so it holds the last row the user
     * chose.
     */
    private var lastSelectedPosition = BalanceChargesDashboard.accountSelctedPosition

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_select_account, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return accounts.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // isEmpty() == null means accountAddress is null. A null or empty address leaves only the
        // name visible. Any other address also shows the ID and the address.
        if (accounts[position].accountAddress?.isEmpty() == true || accounts[position].accountAddress?.isEmpty() == null) {
            holder.itemView.txtAccountAddress.visibility = View.GONE
            holder.itemView.txtSelectAccountNumber.visibility = View.GONE
            holder.itemView.txtSelectAccountName.text = accounts[position].accountName
        } else {
            holder.itemView.txtAccountAddress.visibility = View.VISIBLE
            holder.itemView.txtSelectAccountNumber.visibility = View.VISIBLE
            holder.itemView.txtSelectAccountName.text = accounts[position].accountName
            holder.itemView.txtSelectAccountNumber.text = accounts[position].accountID
            holder.itemView.txtAccountAddress.text = accounts[position].accountAddress
        }

        // Unchecked comes first and checked second, to match the colors below. So an unchecked
        // radio is colorTxtBlue and a checked radio is white.
        val states = arrayOf(
            intArrayOf(-android.R.attr.state_checked),
            intArrayOf(android.R.attr.state_checked)
        )
        val colors = intArrayOf(context.resources.getColor(R.color.colorTxtBlue), Color.WHITE)
        val myList = ColorStateList(states, colors)
        holder.itemView.radio_select_account.supportButtonTintList = myList

        // The match uses adapterPosition, not the bound position. The matching row gets the
        // colorAccent background and a checked radio; the comparison on the next line is always
        // true inside this branch.
        if (holder.adapterPosition == lastSelectedPosition) {
            holder.itemView.setBackgroundColor(context.resources.getColor(R.color.colorAccent))
            holder.itemView.radio_select_account.isChecked =
                lastSelectedPosition == holder.adapterPosition
        } else {
            holder.itemView.setBackgroundColor(context.resources.getColor(android.R.color.white))
            holder.itemView.radio_select_account.isChecked = false
        }
        // notifyDataSetChanged rebinds all rows, so the row selected before turns white and
        // unchecked. For example, if row 2 is selected and row 4 is tapped, lastSelectedPosition
        // becomes 4 and row 2 loses its check on rebind.
        holder.itemView.setOnClickListener {
            lastSelectedPosition = holder.adapterPosition
            onAccountItemSelcted.onAccountSelected(holder.adapterPosition)
            notifyDataSetChanged()
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
