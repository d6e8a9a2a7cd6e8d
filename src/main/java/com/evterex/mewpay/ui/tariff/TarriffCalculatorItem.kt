/*
 * Binds a nullable list of Slab records into tariff-calculator rows for a RecyclerView.
 * onCreateViewHolder inflates item_tarrif_calculator, and onBindViewHolder fills each row by id
 * lookups on the holder's item view: the same selected category heading on every row, then the
 * slab's details, price, unit label and marker colour.
 */
package com.evterex.mewpay.ui.tariff

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.evterex.mewpay.R
import com.evterex.mewpay.data.calculatetarriff.Slab
import com.evterex.mewpay.widgets.BoldText
import com.evterex.mewpay.widgets.LightText
import com.evterex.mewpay.widgets.NormalText

class TarriffCalculatorItem(val context: Context, val listSlab: List<Slab>?, val categorySelected: String) : RecyclerView.Adapter<TarriffCalculatorItem.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
                LayoutInflater.from(context).inflate(R.layout.item_tarrif_calculator, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        // A null list counts as zero rows, so onBindViewHolder is not called for it.
        return listSlab?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.itemView.findViewById<BoldText>(R.id.txtViewTariffCombination).text = categorySelected
        holder.itemView.findViewById<LightText>(R.id.txt_service_request_statusval).text = "" + listSlab!![position].details
        // The price is joined to a space and the unit_kd string, so a price of 5 reads as "5 "
        // followed by that string.
        holder.itemView.findViewById<LightText>(R.id.txt_service_request_descval).text = "" + listSlab[position].price + " ${context.getString(R.string.unit_kd)}"
        // The slab's unit fills the placeholder in tariff_files_kwh_calculate.
        holder.itemView.findViewById<NormalText>(R.id.txtTarriffLabel).text = context.getString(R.string.tariff_files_kwh_calculate,listSlab[position].unit)
        // The slab marker's background is expected to be a GradientDrawable; a slab with no colour
        // leaves it untinted.
        if (!listSlab[position].slabColor.isNullOrEmpty())
            (holder.itemView.findViewById<ImageView>(R.id.txt_service_request_idval).background as GradientDrawable).setColor(Color.parseColor(listSlab[position].slabColor))
    }

    /**
     * Tints the given drawable in place with colorCode, using the setter for its concrete type.
     * Other drawable types are left as they are, and Color.parseColor throws on a code it cannot
     * parse.
     */
    fun getRoundShape(imageView: ImageView, colorCode: String, drawable: Drawable) {
        if (drawable is ShapeDrawable) {
            drawable.paint.setColor(Color.parseColor(colorCode))
        } else if (drawable is GradientDrawable) {
            drawable.setColor(Color.parseColor(colorCode))
        } else if (drawable is ColorDrawable) {
            drawable.setColor(Color.parseColor(colorCode))
        }
    }
    class ViewHolder(view: View) :
        RecyclerView.ViewHolder(view)
}
