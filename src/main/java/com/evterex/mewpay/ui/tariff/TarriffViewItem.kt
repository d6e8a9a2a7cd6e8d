/*
 * Lists tariff slabs as RecyclerView rows, and the first row also shows a header built from its
 * slab's service title and description. onCreateViewHolder inflates item_view_tarrif.
 * onBindViewHolder sets the header's visibility by position, writes the slab's texts, and passes
 * the image's own drawable to getRoundShape, which tints it in place with the slab colour. A null
 * slab list yields zero rows.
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
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evterex.mewpay.R
import com.evterex.mewpay.data.calculatetarriff.Slab
import com.evterex.mewpay.widgets.BoldText
import com.evterex.mewpay.widgets.NormalText

class TarriffViewItem(val context: Context, val slabList: List<Slab>?) : RecyclerView.Adapter<TarriffViewItem.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
                LayoutInflater.from(context).inflate(R.layout.item_view_tarrif, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return slabList?.size ?: 0
    }

    /**
     * Header views are made visible at position 0 and hidden on every other row, so a recycled
     * holder does not keep them visible on later rows.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        if (position == 0){
            holder.itemView.findViewById<NormalText>(R.id.txtSlabtariff).visibility = View.VISIBLE
            holder.itemView.findViewById<NormalText>(R.id.txtSlabLabel).visibility = View.VISIBLE
            holder.itemView.findViewById<BoldText>(R.id.txtViewTariffCombination).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<NormalText>(R.id.txtSlabtariff).visibility = View.GONE
            holder.itemView.findViewById<NormalText>(R.id.txtSlabLabel).visibility = View.GONE
            holder.itemView.findViewById<BoldText>(R.id.txtViewTariffCombination).visibility = View.GONE
        }

        // The heading text is written on every row but is visible only at position 0.
        // view_tarif_fomated takes serviceTitle first, then description.
        holder.itemView.findViewById<BoldText>(R.id.txtViewTariffCombination).text = context.getString(R.string.view_tarif_fomated,slabList!![position].serviceTitle,slabList!![position].description)
        holder.itemView.findViewById<NormalText>(R.id.txtSlabtariff).text = slabList!![position]?.description
        // The price is followed by one space, so 12 becomes "12 ".
        holder.itemView.findViewById<TextView>(R.id.txt_service_request_statusval).text = "" + slabList[position]?.price +  " "
        // This second write to txtSlabtariff replaces the description set above. The view shows
        // tariff_files_kwh with the unit in parentheses, so unit 10 gives " (10)".
        holder.itemView.findViewById<NormalText>(R.id.txtSlabtariff).text = context.getString(R.string.tariff_files_kwh," (${slabList[position]?.unit})")

        // A null slabColor becomes an empty string, which leaves the image untinted; a null
        // image drawable is skipped by the type checks.
        getRoundShape(holder.itemView.findViewById<ImageView>(R.id.txt_service_request_idval),slabList!![position].slabColor ?: "",holder.itemView.findViewById<ImageView>(R.id.txt_service_request_idval).drawable)
    }

    fun getRoundShape(imageView: ImageView, colorCode: String,drawable: Drawable) {
        // An empty code returns before Color.parseColor, which throws on an empty string.
        if (colorCode.isEmpty()) return
        // ShapeDrawable takes its colour through its Paint and the other two types through
        // setColor. Any other type stays untinted, and a non-empty but unparseable code throws.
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
