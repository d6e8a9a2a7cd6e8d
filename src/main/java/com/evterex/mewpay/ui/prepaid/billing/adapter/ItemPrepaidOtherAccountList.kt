/*
 * Lists OtherCharge rows with a check box each, all selected by default. Every selection change is
 * reported with the row's otherCharges amount parsed as a Double. The check box listener updates
 * three things together: checkedItemsList, checkCount and deselectedItems. deselectedItems
 * remembers rows the user unchecked, so a rebind leaves them unchecked instead of selecting them
 * again. getCheckedList hands callers the same list the listener changes.
 */
package com.evterex.mewpay.ui.prepaid.billing.adapter

import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.RadioButton

import androidx.recyclerview.widget.RecyclerView

import com.evterex.mewpay.R
import com.evterex.mewpay.data.othercharges.OtherCharge
import com.evterex.mewpay.ui.main.OnItemClickListener
import com.evterex.mewpay.ui.prepaid.billing.CheckChangeCallback.OnCheckChange
import com.evterex.mewpay.widgets.ExtraBoldText
import com.evterex.mewpay.widgets.NormalText

class ItemPrepaidOtherAccountList(
    val context: Context,
    var onItemClickListener: OnItemClickListener,
    var listCA: List<OtherCharge>, var onCheckChange: OnCheckChange
) :
    RecyclerView.Adapter<ItemPrepaidOtherAccountList.ViewHolder>() {
    /**
     * Checked positions in event order. A CheckBox fires only when its state changes, so the
     * listener never adds the same position twice.
     */
    var checkedItemsList = ArrayList<Int>()
    /**
     * Matches checkedItemsList's size as long as only the listener changes them.
     */
    var checkCount = 0
    /**
     * Positions the user unchecked. The last step of each bind reads this set to choose the row's
     * default state.
     */
    private val deselectedItems = HashSet<Int>()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView: View =
            LayoutInflater.from(context).inflate(R.layout.item_account_list, parent, false)
        return ViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return listCA.size
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.itemView.findViewById<CheckBox>(R.id.imgAccountPic).visibility = View.VISIBLE
        holder.itemView.findViewById<RadioButton>(R.id.imgAccountRadio).visibility = View.GONE
        holder.itemView.findViewById<NormalText>(R.id.txtAccountName).text = listCA[position].caName
        holder.itemView.findViewById<NormalText>(R.id.txtAccountNumber).text =
            listCA[position].ca
        holder.itemView.findViewById<ExtraBoldText>(R.id.txtAccountType).text =
            "" + listCA[position].otherCharges + " " + context.getString(
                R.string.unit_kd
            )
        holder.itemView.findViewById<NormalText>(R.id.emergency_txt).visibility = View.GONE
        holder.itemView.findViewById<NormalText>(R.id.emergency_txt).visibility = View.GONE


        // Context.getColor exists from API 23 onward. Older versions read the same color resource
        // through Resources.getColor.
        if (Build.VERSION.SDK_INT >= 23) {
            holder.itemView.findViewById<NormalText>(R.id.txtAccountName)
                .setTextColor(context.getColor(R.color.colorTxtBlack))
            holder.itemView.findViewById<NormalText>(R.id.txtAccountNumber)
                .setTextColor(context.getColor(R.color.colorTxtBlack))
            holder.itemView.findViewById<ExtraBoldText>(R.id.txtAccountType)
                .setTextColor(context.getColor(R.color.colorTxtBlack))
        } else {
            holder.itemView.findViewById<NormalText>(R.id.txtAccountName)
                .setTextColor(context.getResources().getColor(R.color.colorTxtBlack))
            holder.itemView.findViewById<NormalText>(R.id.txtAccountNumber)
                .setTextColor(context.getResources().getColor(R.color.colorTxtBlack))
            holder.itemView.findViewById<ExtraBoldText>(R.id.txtAccountType)
                .setTextColor(context.getResources().getColor(R.color.colorTxtBlack))
        }
        // The lambda captures the position at bind time.
        holder.itemView.setOnClickListener { v: View? ->
            onItemClickListener.onItemClick(position)
        }
        // A recycled holder's old listener is cleared and the box is set to this position's
        // stored selection before the new listener is attached.
        holder.itemView.findViewById<CheckBox>(R.id.imgAccountPic).setOnCheckedChangeListener(null)
        holder.itemView.findViewById<CheckBox>(R.id.imgAccountPic).isChecked =
            checkedItemsList.contains(position)
        holder.itemView.findViewById<CheckBox>(R.id.imgAccountPic)
            .setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    checkedItemsList.add(position)
                    checkCount++
                    deselectedItems.remove(position)

                } else {
                    checkedItemsList.remove(position)
                    checkCount--
                    deselectedItems.add(position)
                }
                onCheckChange.onCheckChanged(position, isChecked,listCA[position].otherCharges.trim().toDouble())
            }
        // Trace for position 4. On first bind the box is restored to false, then set to true,
        // which fires the listener once: checkedItemsList gains 4 and checkCount goes up by 1. On
        // a later bind the box is restored to true, and setting true again fires nothing. After
        // the user unchecks it, deselectedItems holds 4, so rebinds leave it false without events.
        holder.itemView.findViewById<CheckBox>(R.id.imgAccountPic).isClickable = true
        holder.itemView.findViewById<CheckBox>(R.id.imgAccountPic).isEnabled = true
        // Items start out selected unless the user deselected them; this goes through the listener above.
        holder.itemView.findViewById<CheckBox>(R.id.imgAccountPic).isChecked =
            !deselectedItems.contains(position);
        // The next button's background is reset to the blue rounded drawable on every bind.
        holder.itemView.findViewById<Button>(R.id.imgAccountNext)
            .setBackground(context.getResources().getDrawable(R.drawable.br_round_corner_blue))

    }


    /**
     * This returns the live list that the listeners change, not a copy.
     */
    fun getCheckedList(): ArrayList<Int> {
        return checkedItemsList
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
