/*
 * Binds a list of BalanceCA accounts into rows that show name, account number, balance with a unit
 * and an optional due date, and lets the user select rows with a checkbox. onBindViewHolder gives
 * each row one of three looks: greyed and unselectable when caStatus is "x", black with a blue
 * button when the balance rounds above zero, and grey otherwise. Selection lives in
 * checkedItemsList and checkCount, both keyed by adapter position, and each change is pushed to
 * onCheckChange with the row's balance. getCheckedList hands that same list to callers, and flags
 * in MewConstants choose between a radio and a checkbox.
 */
package com.evterex.mewpay.ui.prepaid.billing.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evterex.mewpay.R
import com.evterex.mewpay.data.dashboard.balancecharges.BalanceCA
import com.evterex.mewpay.ui.main.OnItemClickListener
import com.evterex.mewpay.ui.prepaid.billing.CheckChangeCallback.OnCheckChange
import com.evterex.mewpay.utils.MewConstants
import com.evterex.mewpay.widgets.ExtraBoldText
import com.evterex.mewpay.widgets.NormalText

import kotlinx.android.synthetic.main.item_account_list.view.*

import kotlin.math.roundToInt

/**
 * Callers own listCA, and the adapter reads it by position on every bind without copying or
 * sorting it. getItemCount and the row contents follow whatever list is assigned, but rows change
 * only once RecyclerView rebinds them.
 */
class ItemPostpaidAccountList(
        val context: Context,
        var onItemClickListener: OnItemClickListener,
        var listCA: List<BalanceCA>,
        var onCheckChange: OnCheckChange
) : RecyclerView.Adapter<ItemPostpaidAccountList.ViewHolder>() {

    /**
     * Positions are stored, not account numbers, so reordering listCA leaves these entries
     * pointing at whatever row now has that index. checkCount moves by one with each add or remove
     * in the check listener.
     */
    var checkedItemsList: ArrayList<Int> = ArrayList()
    var checkCount = 0
    /**
     * Holds each position that has had a non-"x" bind, and add returning true marks the first such
     * bind. Nothing in this class clears it, so a position keeps its entry when the list changes.
     */
    private val boundPositions: HashSet<Int> = HashSet()



    /**
     * Keeps no view references, so onBindViewHolder looks up each child through itemView on every
     * bind.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_account_list, parent, false)

        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return listCA.size

    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // These are reset first because holders are recycled. The status and dashboard branches
        // below may change them again.
        holder.itemView.imgAccountPic.visibility = View.VISIBLE
        holder.itemView.imgAccountRadio.visibility = View.GONE

        holder.itemView.txtAccountName.text = listCA[position].caName
        holder.itemView.txtAccountNumber.text = listCA[position].ca
        // For example, balance "12.500" shows as "12.500", then a space, then the unit string.
        holder.itemView.txtAccountType.text = listCA[position].balance+" "+context.getString(R.string.unit_kd)

        // A null or empty dueDate hides the due-date view, so a recycled row never keeps an older
        // date.
        if (listCA[position].dueDate != null && listCA[position].dueDate!!.isNotEmpty()) {
            holder.itemView.findViewById<TextView>(R.id.txtBillPaymentDueDate).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.txtBillPaymentDueDate).text =
                context.getString(R.string.due_date, listCA[position].dueDate)
        } else {
            holder.itemView.findViewById<TextView>(R.id.txtBillPaymentDueDate).visibility = View.GONE
        }

        // Rounding goes half up: "0.4" gives 0 and the grey look, while "0.5" gives 1 and the
        // black look. A balance that does not parse as a number throws NumberFormatException
        // before any branch runs.
        val bal = listCA[position].balance.toDouble().roundToInt()
        // Rows with caStatus "x" are greyed out and their checkbox is unchecked and made
        // unclickable. Any click or check listener left from an earlier bind is cleared here.
        if (listCA[position].caStatus.equals("x", ignoreCase = true)) {
            holder.itemView.emergency_txt.visibility = View.VISIBLE

            holder.itemView.emergency_txt.text = context.getString(R.string._emergency_display_text)
            // Context.getColor needs API 23, so older devices go through Resources.getColor. Both
            // paths give the same colour.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                holder.itemView.findViewById<NormalText>(R.id.txtAccountName) .setTextColor(context.getColor(R.color.colorTextGray))
                holder.itemView.findViewById<NormalText>(R.id.txtAccountNumber) .setTextColor(context.getColor(R.color.colorTextGray))
                holder.itemView.findViewById<ExtraBoldText>(R.id.txtAccountType) .setTextColor(context.getColor(R.color.colorTextGray))
                holder.itemView.findViewById<RadioButton>(R.id.imgAccountRadio)
                    .setTextColor(context.getColor(R.color.colorTextGray))
                holder.itemView.findViewById<TextView>(R.id.txtBillPaymentDueDate) .setTextColor(context.getColor(R.color.colorTextGray))

            } else {
                holder.itemView.findViewById<NormalText>(R.id.txtAccountName) .setTextColor(context.resources.getColor(R.color.colorTextGray))
                holder.itemView.findViewById<NormalText>(R.id.txtAccountNumber) .setTextColor(context.resources.getColor(R.color.colorTextGray))
                holder.itemView.findViewById<ExtraBoldText>(R.id.txtAccountType) .setTextColor(context.resources.getColor(R.color.colorTextGray))
                holder.itemView.findViewById<RadioButton>(R.id.imgAccountRadio) .setTextColor(context.resources.getColor(R.color.colorTextGray))
                holder.itemView.findViewById<TextView>(R.id.txtBillPaymentDueDate) .setTextColor(context.resources.getColor(R.color.colorTextGray))

            }
            holder.itemView.setOnClickListener(null)
            holder.itemView.findViewById<CheckBox>(R.id.imgAccountPic).setOnCheckedChangeListener(null)
            holder.itemView.findViewById<CheckBox>(R.id.imgAccountPic) .isChecked = false
            holder.itemView.findViewById<CheckBox>(R.id.imgAccountPic).isClickable = false
            // The grey button background matches the look of rows with bal <= 0, but these rows
            // also had their click listener removed above.
            holder.itemView.findViewById<Button>(R.id.imgAccountNext) .background = context.resources.getDrawable(R.drawable.bg_round_corner_grey)


        } else {
            holder.itemView.emergency_txt.visibility = View.GONE

            // emergencyFlag "x" only shows emergency_txt with blank text. The display text itself
            // is shown only for rows whose caStatus is "x".
            if (listCA[position].emergencyFlag.equals("x", ignoreCase = true)) {

                holder.itemView.emergency_txt.visibility = View.VISIBLE

                holder.itemView.emergency_txt.text = ""
            } else
                holder.itemView.emergency_txt.visibility = View.GONE
            // Only the colours and the button background depend on bal. Both branches leave the
            // row clickable and selectable.
            if (bal > 0) {

                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    holder.itemView.findViewById<NormalText>(R.id.txtAccountName) .setTextColor(context.getColor(R.color.colorTxtBlack))
                    holder.itemView.findViewById<NormalText>(R.id.txtAccountNumber) .setTextColor(context.getColor(R.color.colorTxtBlack))
                    holder.itemView.findViewById<ExtraBoldText>(R.id.txtAccountType) .setTextColor(context.getColor(R.color.colorTxtBlack))
                    holder.itemView.findViewById<TextView>(R.id.txtBillPaymentDueDate).setTextColor(context.getColor(R.color.colorTxtBlack))

                } else {
                    holder.itemView.findViewById<NormalText>(R.id.txtAccountName) .setTextColor(context. resources.getColor(R.color.colorTxtBlack))
                    holder.itemView.findViewById<NormalText>(R.id.txtAccountNumber) .setTextColor(context. resources.getColor(R.color.colorTxtBlack))
                    holder.itemView.findViewById<ExtraBoldText>(R.id.txtAccountType) .setTextColor(context. resources.getColor(R.color.colorTxtBlack))
                    holder.itemView.findViewById<TextView>(R.id.txtBillPaymentDueDate) .setTextColor(context. resources.getColor(R.color.colorTxtBlack))

                }
                 holder.itemView.findViewById<Button>(R.id.imgAccountNext) .background = context.resources.getDrawable(R.drawable.br_round_corner_blue)

            } else {

                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    holder.itemView.findViewById<NormalText>(R.id.txtAccountName) .setTextColor(context.getColor(R.color.colorTextGray))
                    holder.itemView.findViewById<NormalText>(R.id.txtAccountNumber) .setTextColor(context.getColor(R.color.colorTextGray))
                    holder.itemView.findViewById<ExtraBoldText>(R.id.txtAccountType) .setTextColor(context.getColor(R.color.colorTextGray))
                    holder.itemView.findViewById<RadioButton>(R.id.imgAccountRadio) .setTextColor(context.getColor(R.color.colorTextGray))
                    holder.itemView.findViewById<TextView>(R.id.txtBillPaymentDueDate).setTextColor(context.getColor(R.color.colorTextGray))

                } else {
                    holder.itemView.findViewById<NormalText>(R.id.txtAccountName) .setTextColor(context.resources.getColor(R.color.colorTextGray))
                    holder.itemView.findViewById<NormalText>(R.id.txtAccountNumber) .setTextColor(context.resources.getColor(R.color.colorTextGray))
                    holder.itemView.findViewById<ExtraBoldText>(R.id.txtAccountType) .setTextColor(context.resources.getColor(R.color.colorTextGray))
                    holder.itemView.findViewById<RadioButton>(R.id.imgAccountRadio) .setTextColor(context.resources.getColor(R.color.colorTextGray))
                    holder.itemView.findViewById<TextView>(R.id.txtBillPaymentDueDate) .setTextColor(context.resources.getColor(R.color.colorTextGray))

                }
                 holder.itemView.findViewById<Button>(R.id.imgAccountNext) .background = context.resources.getDrawable(R.drawable.bg_round_corner_grey)

            }
            // This passes the position from this bind, not the holder's current adapter position.
            holder.itemView.setOnClickListener { onItemClickListener.onItemClick(position) }


            // The lambda keeps the position from this bind. The old listener is cleared first, so
            // restoring the saved state does not report the row that was bound earlier.
            holder.itemView.findViewById<CheckBox>(R.id.imgAccountPic).setOnCheckedChangeListener(null)
            holder.itemView.findViewById<CheckBox>(R.id.imgAccountPic).isChecked = checkedItemsList.contains(position)
            holder.itemView.findViewById<CheckBox>(R.id.imgAccountPic) .setOnCheckedChangeListener { _, isChecked ->

                if (isChecked) {
                    // Only the first bind of a row or a check by the user adds its position here.
                    checkedItemsList.add(position)
                    checkCount++
                } else {
                    // On an ArrayList<Int> this remove takes a value, so it deletes the first
                    // entry equal to position rather than the element at that index.
                    checkedItemsList.remove(position)
                    checkCount--
                }
                // The balance is parsed again here, so the callback gets the raw amount, such as
                // 0.4, rather than the rounded bal.
                onCheckChange.onCheckChanged(position,isChecked, listCA[position].balance.trim().toDouble())
            }

            holder.itemView.findViewById<CheckBox>(R.id.imgAccountPic) .isClickable = true
            holder.itemView.findViewById<CheckBox>(R.id.imgAccountPic) .isEnabled = true

            // Setting isChecked after the listener is attached fires it when the box was
            // unchecked, so the first bind of a non-"x" row adds its position to checkedItemsList
            // and reports it through onCheckChange. Later binds keep the state restored above.
            val firstBind = boundPositions.add(position)
            if (firstBind) {
                holder.itemView.findViewById<CheckBox>(R.id.imgAccountPic) .isChecked = true
            }
            // dashBoardType 0 or 1 shows the radio and hides the checkbox while keeping its space.
            // The checkbox still holds the check set above, so these rows still count in
            // checkedItemsList.
            if (MewConstants.dashBoardType == 1 || MewConstants.dashBoardType == 0) {
                holder.itemView.imgAccountRadio.visibility = View.VISIBLE
                holder.itemView.imgAccountPic.visibility = View.INVISIBLE

                // A first bind has just checked the box and a rebind keeps the user's choice, so
                // this branch never runs.
                if (firstBind && !(holder.itemView.imgAccountPic.isChecked || checkCount > 0)){
                    checkCount++
                    onCheckChange.onCheckChanged(position,true, listCA[position].balance.trim().toDouble())

                }
            } else {

                holder.itemView.imgAccountRadio.visibility = View.INVISIBLE
                holder.itemView.imgAccountPic.visibility = View.VISIBLE

            }
        }

        // This runs after the status branches for every row and overrides their checkbox
        // visibility. mBillPayment 2 removes the checkbox from the layout even where the radio
        // look left it INVISIBLE.
        if (MewConstants.mBillPayment == 2){
            holder.itemView.findViewById<CheckBox>(R.id.imgAccountPic) .visibility = View.GONE
        } else {
            holder.itemView.findViewById<CheckBox>(R.id.imgAccountPic) .visibility = View.VISIBLE

        }

    }


    /**
     * Returns the adapter's own list, not a copy. A caller sees later checks, and any change the
     * caller makes is seen by the next bind.
     */
    fun getCheckedList(): ArrayList<Int> {
        return checkedItemsList
    }

}
