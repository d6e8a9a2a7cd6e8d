/*
 * Adapter for a row of year filter chips. Each item shows one string from listYearData. Tapping an
 * item reports its position and year through IYearSelected and makes it the selected position. The
 * selected item is drawn orange with white text and every other item white with the default text
 * color.
 */
package com.evterex.mewpay.ui.consumption

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.evterex.mewpay.R

import java.util.ArrayList

class ConsumptionYearFilterAdapter(val context: Context, val activity: Activity, val listYearData: ArrayList<String>,
                                   val onIYearSelected: IYearSelected) : RecyclerView.Adapter<ConsumptionYearFilterAdapter.ViewHolder>() {


    /**
     * Index of the highlighted year; it starts at 0, so the first year is highlighted before any
     * tap.
     */
    var selectedPostion: Int = 0


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val view: View = LayoutInflater.from(context).inflate(R.layout.item_consumption_graph_year, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return listYearData.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.txtYearName).text = listYearData[position]

        holder.itemView.setOnClickListener {
            // The callback runs before the new selection is stored, so a listener reading
            // selectedPostion at that moment still sees the previous one.
            onIYearSelected.onYearSelected(position, listYearData[position])
            selectedPostion = position
            holder.itemView.findViewById<LinearLayout>(R.id.linFilterYears).background = ContextCompat.getDrawable(context!!, R.drawable.bg_rectangle_filter_consumption_orange)
            holder.itemView.findViewById<TextView>(R.id.txtYearName).setTextColor(ContextCompat.getColor(context, R.color.colorTxtWhite))
            // Rebinding every row is what returns the previously selected chip to the white style;
            // the direct styling above only changes the tapped row.
            notifyDataSetChanged()
        }

        // Both branches set background and text color because recycled holders keep whatever style
        // an earlier position left on them.
        if (selectedPostion == position) {
            holder.itemView.findViewById<LinearLayout>(R.id.linFilterYears).background = ContextCompat.getDrawable(context!!, R.drawable.bg_rectangle_filter_consumption_orange)
            holder.itemView.findViewById<TextView>(R.id.txtYearName).setTextColor(ContextCompat.getColor(context, R.color.colorTxtWhite))
        } else {
            holder.itemView.findViewById<LinearLayout>(R.id.linFilterYears).background = ContextCompat.getDrawable(context!!, R.drawable.bg_rectangle_filter_consumption_white)
            holder.itemView.findViewById<TextView>(R.id.txtYearName).setTextColor(ContextCompat.getColor(context, R.color.colorTextdefault))

        }

    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

}
