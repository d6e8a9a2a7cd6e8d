/*
 * Shows BaladiyaCharge accounts as item_account_list rows, with name, account number, balance with
 * unit and an optional due date. MewConstants.dashBoardType decides whether a radio button or a
 * checkbox is visible. The adapter keeps the checked positions and their count, and reports each
 * checkbox change with its parsed balance through OnCheckChange. Every row becomes checked the
 * first time it is bound, so one checked callback arrives per row as rows first appear.
 */
package com.evterex.mewpay.ui.prepaid.billing.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evterex.mewpay.R
import com.evterex.mewpay.data.dashboard.baladiyabalancerecharge.BaladiyaCharge
import com.evterex.mewpay.ui.main.OnItemClickListener
import com.evterex.mewpay.ui.prepaid.billing.CheckChangeCallback.OnCheckChange
import com.evterex.mewpay.utils.MewConstants
import com.evterex.mewpay.widgets.ExtraBoldText
import com.evterex.mewpay.widgets.NormalText

class ItemPostPaidBaladiyaAccountList(
    val context: Context,
    var onItemClickListener: OnItemClickListener,
    var listCA: List<BaladiyaCharge>?,
    var onCheckChange: OnCheckChange
) :
    RecyclerView.Adapter<ItemPostPaidBaladiyaAccountList.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    }

    /**
     * Positions currently checked, in the order they were checked.
     */
    lateinit var  checkedItemsList: ArrayList<Int>
    /**
     * Rises by one per check and falls by one per uncheck, in step with checkedItemsList.
     */
    var checkCount: Int
    /**
     * Positions bound at least once; only a position's first bind defaults its checkbox to
     * checked.
     */
    private val boundPositions = HashSet<Int>()
    init {
        checkedItemsList = ArrayList()
        checkCount = 0
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Create a new view, which defines the UI of the list item
        val view: View =
            LayoutInflater.from(context).inflate(R.layout.item_account_list, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        // A null list shows no rows.
        return listCA?.size?:0
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.itemView.findViewById<NormalText>(R.id.emergency_txt).visibility = View.GONE
        if (!listCA!![position].dueDate.isNullOrEmpty()) {
            holder.itemView.findViewById<TextView>(R.id.txtBillPaymentDueDate).visibility =
                View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.txtBillPaymentDueDate).text = context.getString(R.string.due_date,listCA!![position].dueDate)
        } else {
            holder.itemView.findViewById<TextView>(R.id.txtBillPaymentDueDate).visibility =
                View.GONE
        }
        holder.itemView.setOnClickListener {
            onItemClickListener.onItemClick(position)
        }
        // Types 0 and 1 show the radio button and any other type shows the checkbox. The checkbox
        // is only made invisible, so the checked state and callbacks below still run either way.
        if ((MewConstants.dashBoardType == 1)|| (MewConstants.dashBoardType == 0)) {
            holder.itemView.findViewById<RadioButton>(R.id.imgAccountRadio).visibility = View.VISIBLE
            holder.itemView.findViewById<CheckBox>(R.id.imgAccountPic).visibility = View.INVISIBLE
        } else {
            holder.itemView.findViewById<RadioButton>(R.id.imgAccountRadio).visibility = View.INVISIBLE
            holder.itemView.findViewById<CheckBox>(R.id.imgAccountPic).visibility = View.VISIBLE
        }
        // The saved state is restored with no listener; on a row's first bind the listener is set
        // before isChecked is forced to true, so it fires and adds the position.
        holder.itemView.findViewById<CheckBox>(R.id.imgAccountPic).setOnCheckedChangeListener(null)
        // HashSet.add returns true only when the position was not already present.
        val firstBind = boundPositions.add(position)
        // Example: position 2 on its first bind gets false here and true at the end, which adds 2
        // and moves checkCount from 0 to 1. When rebound later, it is checked only if 2 is still
        // in checkedItemsList.
        holder.itemView.findViewById<CheckBox>(R.id.imgAccountPic).isChecked =
            !firstBind && checkedItemsList.contains(position)
        holder.itemView.findViewById<CheckBox>(R.id.imgAccountPic)
            .setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    checkedItemsList.add(position)
                    checkCount++
                } else {
                    checkedItemsList.remove(position)
                    checkCount--
                }
                // Uses the position captured at bind time. The balance must be non-null and
                // numeric after trimming, or the parse throws.
                onCheckChange.onCheckChanged(position,isChecked,listCA!![position].balance !!.trim().toDouble())
            }

        if (firstBind) holder.itemView.findViewById<CheckBox>(R.id.imgAccountPic).isChecked = true
        holder.itemView.findViewById<CheckBox>(R.id.imgAccountPic).isEnabled = true

        holder.itemView.findViewById<NormalText>(R.id.txtAccountName).text = listCA!![position].caName
        holder.itemView.findViewById<NormalText>(R.id.txtAccountNumber).text = listCA!![position].ca
        // Shows the balance as stored, followed by the unit string.
        holder.itemView.findViewById<ExtraBoldText>(R.id.txtAccountType).text = "" +listCA!![position].balance + " "+ context.getString(R.string.unit_kd)

    }
    /**
     * Returns the adapter's own list, so later checks and unchecks show up in it.
     */
    fun getCheckedList(): ArrayList<Int> {
        return checkedItemsList
    }

}
