/*
 * Binds a list of AccountsData into item_view_account rows for a RecyclerView and reports taps
 * through an AccountItemSelcted callback. Each row shows the account name, and the number and
 * address views appear only when the address is non-empty. The adapter reads the given list
 * directly, so callers must call a notify method after changing it for rows to refresh.
 */
package com.evterex.mewpay.ui.accounts

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.recyclerview.widget.RecyclerView
import com.evterex.mewpay.R
import com.evterex.mewpay.ui.home.AccountItemSelcted
import com.evterex.mewpay.widgets.LightText
import com.evterex.mewpay.widgets.NormalText

class AllAccountsFragmentItemAdapter(
    val context: Context,
    val onAccountItemSelcted: AccountItemSelcted,
    val accounts: ArrayList<AccountsData>
) : RecyclerView.Adapter<AllAccountsFragmentItemAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_view_account, parent, false)

        return ViewHolder(view)
    }


    override fun getItemCount(): Int {
        return accounts.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when {
            // Rows without an address hide both the number and the address and show only the name.
            accounts[position].accountAddress.isNullOrEmpty() -> {
                holder.itemView.findViewById<LightText>(R.id.txtAccountAddress).visibility =
                    View.GONE
                holder.itemView.findViewById<NormalText>(R.id.txtSelectAccountNumber).visibility =
                    View.GONE
                holder.itemView.findViewById<NormalText>(R.id.txtSelectAccountName).text =
                    accounts[position].accountName

            }

            else -> {
                // Views are recycled, so visibility is reset here; otherwise a row reused from an
                // address-less entry would keep these fields hidden.
                holder.itemView.findViewById<NormalText>(R.id.txtSelectAccountNumber).visibility =
                    View.VISIBLE
                holder.itemView.findViewById<LightText>(R.id.txtAccountAddress).visibility =
                    View.VISIBLE
                holder.itemView.findViewById<NormalText>(R.id.txtSelectAccountName).text =
                    accounts[position].accountName
                holder.itemView.findViewById<NormalText>(R.id.txtSelectAccountNumber).text =
                    accounts[position].accountID
                holder.itemView.findViewById<LightText>(R.id.txtAccountAddress).text =
                    accounts[position].accountAddress
            }
        }
        // The selection radio button is hidden on every row in this list.
        holder.radioBtn.visibility = View.GONE
        holder.itemView.setOnClickListener {
            // adapterPosition is read at click time, so the index stays correct after items shift;
            // it can be RecyclerView.NO_POSITION if the row was removed.
            onAccountItemSelcted.onAccountSelected(
                holder.adapterPosition
            )
        }

    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val radioBtn = view.findViewById<AppCompatRadioButton>(R.id.radio_btnaccountselection)
    }

}
