/*
 * Binds the home screen's menu tiles in a RecyclerView, one per entry of menuTitle, with the icon
 * taken from menuIcons at the same index. Positions 0 to 2 show a bold amount from
 * BalanceChargesDashboard under a caption, and positions 4 and 7 show consumption figures. All
 * other positions show only icon and title. Each bind resets colours and visibility, because views
 * are recycled across positions. A tap reports the bound position to onItemClickListener.
 */
package com.evterex.mewpay.ui.home

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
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
import kotlinx.android.synthetic.main.item_home_activity.view.*

class HomePrepaidItemAdapter(
    val context: Context,
    var menuIcons: ArrayList<Int>,
    var menuTitle: Array<String>,
    var onItemClickListener: OnItemClickListener
) : RecyclerView.Adapter<HomePrepaidItemAdapter.ViewHolder>() {

    // Inflates with attachToRoot false, so the RecyclerView attaches the tile itself.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(context).inflate(R.layout.item_home_activity, parent, false)
        return ViewHolder(view)
    }

    // Item count comes from the titles alone.
    override fun getItemCount() = menuTitle.size

    // Every styling step depends only on position and on BalanceChargesDashboard at bind time, so
    // the tiles change only after a rebind.
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // Only the first tile turns red, and only when emergencyFlag equals "X" in any case. The
        // else branch restores the white background and default colours on every other bind, so a
        // recycled red view does not carry its look to another position.
        if (position==0 && BalanceChargesDashboard.emergencyFlag.equals("X",ignoreCase = true)){
            holder.itemView.setBackgroundDrawable(ContextCompat.getDrawable(context,R.drawable.home_red_background))
            holder.itemView.txtItemHomeValue.setTextColor(ContextCompat.getColor(context,android.R.color.white))
            holder.itemView.txtItemHomeValueLabel.setTextColor(ContextCompat.getColor(context,android.R.color.white))
            holder.itemView.txtSupportType.setTextColor(ContextCompat.getColor(context,android.R.color.white))
         }else{
            holder.itemView.setBackgroundDrawable(ContextCompat.getDrawable(context,R.drawable.bg_drawable_white_filled))
            holder.itemView.txtItemHomeValue.setTextColor(ContextCompat.getColor(context,R.color.colorTextdefault))
            holder.itemView.txtItemHomeValueLabel.setTextColor(ContextCompat.getColor(context,R.color.colorTextdefault))
            holder.itemView.txtSupportType.setTextColor(ContextCompat.getColor(context,R.color.colorTextdefault))
        }

        // These three blocks only set captions, and the value text itself is filled further down.
        if (position==0){
            holder.itemView.txtItemHomeValueLabel.visibility=View.VISIBLE
            holder.itemView.txtItemHomeValueLabel.text=context.getString(R.string.balance)
        }
        if (position==1){
            holder.itemView.txtItemHomeValueLabel.visibility=View.VISIBLE
            holder.itemView.txtItemHomeValueLabel.text=context.getString(R.string.total_amount)
        }
        if (position==2){
            holder.itemView.txtItemHomeValueLabel.visibility=View.VISIBLE
            holder.itemView.txtItemHomeValueLabel.text=context.getString(R.string.total_amount)
        }

        // Each of the first three tiles shows its figure, a space and the unit string.
        if(position==0){
            holder.itemView.txtItemHomeValueLabel.visibility=View.VISIBLE
            holder.itemView.txtItemHomeValue.visibility=View.VISIBLE
            val spannable=SpannableString(BalanceChargesDashboard.balance + " " + context.getString(R.string.unit_kd))
            // Bold covers everything except the last two characters. For example, a 10-character
            // string gets characters 0 to 7 bolded.
            spannable.setSpan(StyleSpan(Typeface.BOLD), 0, spannable.length - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (spannable.isNotEmpty()){
                holder.itemView.txtItemHomeValue.text = spannable
            }
        }
        else if(position==1){
            holder.itemView.txtItemHomeValueLabel.visibility=View.VISIBLE
            holder.itemView.txtItemHomeValue.visibility=View.VISIBLE
            val spannable=SpannableString(BalanceChargesDashboard.otherCharges + " " + context.getString(R.string.unit_kd))
            spannable.setSpan(StyleSpan(Typeface.BOLD), 0, spannable.length - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (spannable.isNotEmpty()){
                holder.itemView.txtItemHomeValue.text = spannable
            }
        }
        else if(position==2){
            holder.itemView.txtItemHomeValueLabel.visibility=View.VISIBLE
            holder.itemView.txtItemHomeValue.visibility=View.VISIBLE
            val spannable=SpannableString(BalanceChargesDashboard.baladiya + " " + context.getString(R.string.unit_kd))
            spannable.setSpan(StyleSpan(Typeface.BOLD), 0, spannable.length - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (spannable.isNotEmpty()){
                holder.itemView.txtItemHomeValue.text = spannable
            }
        }
        else{
            // Positions 3 and above hide both the caption and the value. The block below can show
            // the caption again.
            if(position!=0 && position!=1 && position!=2){
                holder.itemView.txtItemHomeValueLabel.visibility=View.GONE
                holder.itemView.txtItemHomeValue.visibility=View.GONE
            }
        }

        // Tiles 4 and 7 reuse the caption as a small 10sp consumption line in default colour,
        // while the value text stays hidden.
        if (position==4 || position==7){

            holder.itemView.txtItemHomeValueLabel.visibility=View.VISIBLE
            when (position) {
                4 -> {
                    // Appends ".0" to the raw figure, so "350" becomes "350.0", followed by a
                    // space and the unit.
                    holder.itemView.txtItemHomeValueLabel.text =
                            BalanceChargesDashboard.aggregatedConsumptionElectricity + ".0" + " " + BalanceChargesDashboard.electricityUnit
                }
                7 -> {
                    holder.itemView.txtItemHomeValueLabel.text =
                            BalanceChargesDashboard.aggregatedConsumptionFWater + ".0" + " " + BalanceChargesDashboard.fwUnit
                }
            }

            holder.itemView.txtItemHomeValueLabel.setTextColor(ContextCompat.getColor(context,R.color.colorTextdefault))
            holder.itemView.txtItemHomeValueLabel.textSize = 10F
        }

        // Re-anchor the icon between the top of the tile and view_empty_black
        if (position==9 || menuTitle[position] == context.resources.getStringArray(R.array.menu_titles_postpaidlist)[14]){
            // Connects the icon's top to the parent and its bottom to view_empty_black on a cloned
            // constraint set, then applies it back to mConstraintLayout.
            val imageLayoutParam = holder.itemView.imgSupportType.layoutParams as ConstraintLayout.LayoutParams
            val set = ConstraintSet()
            set.clone(holder.itemView.mConstraintLayout)
            set.connect(R.id.imgSupportType,ConstraintSet.TOP,ConstraintSet.PARENT_ID,ConstraintSet.TOP)
            set.connect(R.id.imgSupportType,ConstraintSet.BOTTOM,R.id.view_empty_black,ConstraintSet.TOP)
            set.applyTo(holder.itemView.mConstraintLayout)
        }
        // menuIcons is indexed by the same position as menuTitle, so it must have at least as many
        // entries.
        holder.itemView.imgSupportType.setBackgroundResource(menuIcons[position])
        holder.itemView.txtSupportType.text = menuTitle[position]

        // The lambda captures position as it was at this bind.
        holder.itemView.setOnClickListener {
                onItemClickListener.onItemClick(position)
        }

    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

}
