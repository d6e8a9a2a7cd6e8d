/*
 * Binds the home menu grid. Each row takes its icon and title by position from the constructor
 * arrays, and some rows also show figures read from the shared fields of BalanceChargesDashboard:
 * row 0 the balance, row 1 baladiya, and rows 4 and 7 aggregated consumption. Holders are
 * recycled, so every bind first resets background, colours, label text and label size before
 * applying that position's changes. Taps are forwarded to onItemClickListener with the row
 * position.
 */
package com.evterex.mewpay.ui.home

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.evterex.mewpay.R
import com.evterex.mewpay.data.dashboard.balance.BalanceChargesDashboard
import com.evterex.mewpay.ui.main.OnItemClickListener
import com.evterex.mewpay.widgets.BoldText
import com.evterex.mewpay.widgets.MewCustomImageView
import com.evterex.mewpay.widgets.NormalText

import java.util.ArrayList

/**
 * Row count comes from menuTitle, so menuIcons needs at least as many entries or binding throws
 * IndexOutOfBoundsException.
 */
class HomePostpaidItemAdapter(
    val context: Context,
    var menuIcons: ArrayList<Int>,
    var menuTitle: Array<String>,
    var onItemClickListener: OnItemClickListener
) : RecyclerView.Adapter<HomePostpaidItemAdapter.ViewHolder>() {

    /**
     * Captures the label's layout-defined text and pixel size once at creation, before any bind
     * alters them, so non-consumption rows can restore them later.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val defaultLabelText: CharSequence = view.findViewById<NormalText>(R.id.txtItemHomeValueLabel).text
        val defaultLabelSizePx: Float = view.findViewById<NormalText>(R.id.txtItemHomeValueLabel).textSize
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_home_activity, parent,false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return menuTitle.size
    }

    /**
     * Steps run in a fixed order: colours, value/label visibility, label text and size, constraint
     * change, then icon, title and click handler.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // Only row 0 can turn red, and only when emergencyFlag is "X" in either case. Every other
        // bind resets to the white card and default text colour so a recycled red holder does not
        // leak.
        if (position==0 && BalanceChargesDashboard.emergencyFlag.equals("X",ignoreCase = true)){
            holder.itemView.background= ContextCompat.getDrawable(context, R.drawable.home_red_background)
            holder.itemView.findViewById<BoldText>(R.id.txtItemHomeValue).setTextColor(ContextCompat.getColor(context, android.R.color.white))
            holder.itemView.findViewById<NormalText>(R.id.txtItemHomeValueLabel).setTextColor(ContextCompat.getColor(context, android.R.color.white))
            holder.itemView.findViewById<NormalText>(R.id.txtSupportType).setTextColor(ContextCompat.getColor(context, android.R.color.white))

        }else {
            holder.itemView.background= ContextCompat.getDrawable(context, R.drawable.bg_drawable_white_filled)
            holder.itemView.findViewById<BoldText>(R.id.txtItemHomeValue).setTextColor(ContextCompat.getColor(context, R.color.colorTextdefault))
            holder.itemView.findViewById<NormalText>(R.id.txtItemHomeValueLabel).setTextColor(ContextCompat.getColor(context, R.color.colorTextdefault))
            holder.itemView.findViewById<NormalText>(R.id.txtSupportType).setTextColor(ContextCompat.getColor(context, R.color.colorTextdefault))
        }


        // The text has the form "<balance> <unit>". The bold span stops two characters before the
        // end, e.g. balance 12.5 with a two-character unit gives length 7, so "12.5 " is bold and
        // the unit is not.
        if (position == 0) {
            holder.itemView.findViewById<NormalText>(R.id.txtItemHomeValueLabel).visibility = View.VISIBLE
            holder.itemView.findViewById<BoldText>(R.id.txtItemHomeValue).visibility = View.VISIBLE
            val spannableString =
                SpannableString("${BalanceChargesDashboard.balance} ${context.getString(R.string.unit_kd)}")
            spannableString.setSpan(StyleSpan(Typeface.BOLD), 0, spannableString.length-2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            val balanceText = spannableString
            if (balanceText.isNotEmpty())
                holder.itemView.findViewById<BoldText>(R.id.txtItemHomeValue).text = balanceText
        }
        // Row 1 does the same for baladiya. In the else branch, rows 0 and 2 keep their
        // visibility, and from row 3 on the label and value are hidden.
        if (position == 1) {
            holder.itemView.findViewById<NormalText>(R.id.txtItemHomeValueLabel).visibility = View.VISIBLE
            holder.itemView.findViewById<BoldText>(R.id.txtItemHomeValue).visibility = View.VISIBLE
            val spannableString =
                SpannableString("${BalanceChargesDashboard.baladiya} ${context.getString(R.string.unit_kd)}")
            spannableString.setSpan(StyleSpan(Typeface.BOLD), 0, spannableString.length-2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            val baladiyaText = spannableString
            if (baladiyaText.isNotEmpty())
                holder.itemView.findViewById<BoldText>(R.id.txtItemHomeValue).text = baladiyaText
        } else {
            if (position == 0 || position == 1 || position == 2) {

            } else {
                holder.itemView.findViewById<NormalText>(R.id.txtItemHomeValueLabel).visibility = View.GONE
                holder.itemView.findViewById<BoldText>(R.id.txtItemHomeValue).visibility = View.GONE
            }
        }

        // Rows 4 and 7 show the label again after the branch above hid it, with a literal ".0"
        // appended, e.g. 350 and unit kWh give "350.0 kWh". The label is shown at 10sp in the
        // default colour.
        if (position == 4 || position == 7) {
            holder.itemView.findViewById<NormalText>(R.id.txtItemHomeValueLabel).visibility = View.VISIBLE

            if (position == 4) {
                holder.itemView.findViewById<NormalText>(R.id.txtItemHomeValueLabel).text = "${BalanceChargesDashboard.aggregatedConsumptionElectricity}.0 ${BalanceChargesDashboard.electricityUnit}"

            }else if (position == 7){
                holder.itemView.findViewById<NormalText>(R.id.txtItemHomeValueLabel).text = "${BalanceChargesDashboard.aggregatedConsumptionFWater}.0 ${BalanceChargesDashboard.fwUnit}"
            }
            holder.itemView.findViewById<NormalText>(R.id.txtItemHomeValueLabel).setTextColor(ContextCompat.getColor(context, R.color.colorTextdefault))
            holder.itemView.findViewById<NormalText>(R.id.txtItemHomeValueLabel).textSize = 10F
        } else {
            // The textSize getter reports pixels, so the size is restored with COMPLEX_UNIT_PX.
            // This undoes the 10sp consumption styling left on a recycled holder.
            holder.itemView.findViewById<NormalText>(R.id.txtItemHomeValueLabel).text = holder.defaultLabelText
            holder.itemView.findViewById<NormalText>(R.id.txtItemHomeValueLabel).setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.defaultLabelSizePx)
        }
        // Row 9 anchors the icon's top to the parent top and its bottom to the top of
        // view_empty_black, using a cloned ConstraintSet.
        if (position==9){
            val params = holder.itemView.findViewById<MewCustomImageView>(R.id.imgSupportType).layoutParams as ConstraintLayout.LayoutParams
            val set = ConstraintSet()
            set.clone(holder.itemView.findViewById<ConstraintLayout>(R.id.mConstraintLayout))
            set.connect(R.id.imgSupportType, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            set.connect(R.id.imgSupportType, ConstraintSet.BOTTOM, R.id.view_empty_black, ConstraintSet.TOP)
            set.applyTo(holder.itemView.findViewById<ConstraintLayout>(R.id.mConstraintLayout))
        }
        holder.itemView.findViewById<MewCustomImageView>(R.id.imgSupportType)
            .setBackgroundResource(menuIcons[position])
        holder.itemView.findViewById<NormalText>(R.id.txtSupportType).text =
            menuTitle[position]
        // The click reports the position captured when this row was bound.
        holder.itemView.setOnClickListener {
            onItemClickListener.onItemClick(position)
        }
    }
}
