/*
 * Binds a list of tip strings to rows inflated from item_tips_list. Each row gets its text and a
 * background colour picked from its position. The row background must be a GradientDrawable,
 * because it is recoloured in place. getRoundShape sets a colour parsed from a string on a
 * drawable, choosing the setter by the drawable's type.
 */
package com.evterex.mewpay.ui.tips

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.evterex.mewpay.R
import com.evterex.mewpay.widgets.LightText

class TipsItemAdapter(
    val context: Context,
    val listTips: List<String>

) : RecyclerView.Adapter<TipsItemAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TipsItemAdapter.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_tips_list, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return listTips.size
    }

    override fun onBindViewHolder(viewHolder: TipsItemAdapter.ViewHolder, position: Int) {

        val obj: String = listTips[position]
        viewHolder.itemView.findViewById<LightText>(R.id.txtTipDetail).text = obj
        // The cast requires the mTipsConstraint background in the row layout to be a
        // GradientDrawable. Any other drawable type makes it throw ClassCastException.
        val bgShape = viewHolder.itemView.findViewById<ConstraintLayout>(R.id.mTipsConstraint).background as GradientDrawable
        // Colours repeat every four rows. Position 5 gives 5 % 4 = 1 and uses tips2, and position
        // 8 gives 0 and uses tips1. Positions are never negative, so one of the four branches
        // always matches.
        when(position%4){
            0-> bgShape.setColor( ContextCompat.getColor(context, R.color.tips1))
            1-> bgShape.setColor( ContextCompat.getColor(context, R.color.tips2))
            2-> bgShape.setColor( ContextCompat.getColor(context, R.color.tips3))
            3-> bgShape.setColor( ContextCompat.getColor(context, R.color.tips4))

        }

    }




    /**
     * Shape, gradient and plain colour drawables each take the colour through their own setter,
     * and other drawable types are left unchanged. Color.parseColor throws
     * IllegalArgumentException for a string it cannot parse.
     */
    fun getRoundShape(imageView: ConstraintLayout, colorCode: String, drawable: Drawable) {
        if (drawable is ShapeDrawable) {
            drawable.paint.color = Color.parseColor(colorCode)
        } else if (drawable is GradientDrawable) {
            drawable.setColor(Color.parseColor(colorCode))
        } else if (drawable is ColorDrawable) {
            drawable.color = Color.parseColor(colorCode)
        }
    }

    /**
     * Holds no view references, so onBindViewHolder looks up its views with findViewById on every
     * bind.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    }
}
