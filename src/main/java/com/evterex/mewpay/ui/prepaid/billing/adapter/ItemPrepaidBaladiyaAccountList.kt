/*
 * Shows BaladiyaCharge rows with check boxes and keeps their selection in the adapter. Each change
 * goes to OnCheckChange with the row's balance as a Double. Each row is checked automatically only
 * on its first bind, so the callback gets one checked event per new row. Later binds restore the
 * stored state without firing. Row taps go to OnItemClickListener.
 */
package com.evterex.mewpay.ui.prepaid.billing.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.RadioButton

import androidx.recyclerview.widget.RecyclerView

import com.evterex.mewpay.R
import com.evterex.mewpay.data.dashboard.baladiyabalancerecharge.BaladiyaCharge
import com.evterex.mewpay.ui.main.OnItemClickListener
import com.evterex.mewpay.ui.prepaid.billing.CheckChangeCallback.OnCheckChange
import com.evterex.mewpay.widgets.ExtraBoldText
import com.evterex.mewpay.widgets.NormalText

class ItemPrepaidBaladiyaAccountList(
    val context: Context,
    var onItemClickListener: OnItemClickListener,
    var listCA: List<BaladiyaCharge>?, var onCheckChange: OnCheckChange
) :
    RecyclerView.Adapter<ItemPrepaidBaladiyaAccountList.ViewHolder>() {

    /**
     * Checked positions in the order their events arrived. The list is public and mutable, so
     * outside code can read or change it.
     */
    var checkedItemsList = ArrayList<Int>()
    /**
     * Moves with checkedItemsList in the listener. For example, three first binds give 3, and
     * unchecking one row then gives 2.
     */
    var checkCount = 0
    /**
     * HashSet.add returns true only the first time a position is added, so each position is
     * auto-checked at most once.
     */
    private val boundPositions = HashSet<Int>()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView: View =
            LayoutInflater.from(context)
                .inflate(R.layout.item_account_list, parent, false)
        return ViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        // A null list shows no rows.
        return listCA?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        holder.itemView.findViewById<NormalText>(R.id.emergency_txt).visibility = View.GONE
        holder.itemView.setOnClickListener { v: View? ->
            onItemClickListener.onItemClick(position)
        }
        holder.itemView.findViewById<RadioButton>(R.id.imgAccountRadio).visibility =
            View.INVISIBLE
        holder.itemView.findViewById<CheckBox>(R.id.imgAccountPic).visibility = View.VISIBLE
        holder.itemView.findViewById<CheckBox>(R.id.imgAccountPic).setOnCheckedChangeListener(null)
        holder.itemView.findViewById<CheckBox>(R.id.imgAccountPic).isChecked =
            checkedItemsList.contains(position)
        // The listener is set before isChecked is forced to true, so the first bind of each row
        // reports it as checked to onCheckChange.
        holder.itemView.findViewById<CheckBox>(R.id.imgAccountPic)
            .setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    checkedItemsList.add(position)
                    checkCount++

                } else {
                    // Removes the Int value position, not the element at that index.
                    checkedItemsList.remove(position)
                    checkCount--
                }
                onCheckChange.onCheckChanged(position, isChecked,listCA!![position].balance.trim().toDouble())
            }
        // Items start out selected on their first bind; this goes through the listener above.
        if (boundPositions.add(position)) {
            holder.itemView.findViewById<CheckBox>(R.id.imgAccountPic).isChecked = true
        }
        holder.itemView.findViewById<NormalText>(R.id.txtAccountName).text =
            listCA!![position].caName
        holder.itemView.findViewById<NormalText>(R.id.txtAccountNumber).text =
            listCA!![position].ca
        // Shows the raw balance string, a space, then the unit_kd string.
        holder.itemView.findViewById<ExtraBoldText>(R.id.txtAccountType).text =
            "" + listCA!![position].balance + " " + context.getString(
                R.string.unit_kd
            )
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {}
}
