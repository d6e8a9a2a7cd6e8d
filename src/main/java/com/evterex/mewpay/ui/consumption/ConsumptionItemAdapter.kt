/*
 * Adapter that draws ten striped rows from item_consumption_graph_values; it binds no data, only
 * alternating background colors chosen by position.
 */
package com.evterex.mewpay.ui.consumption

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.evterex.mewpay.R

/**
 * A [class] represents the adapter to be binded for the consumption items data
 *
 */
class ConsumptionItemAdapter(val context: Context): RecyclerView.Adapter<ConsumptionItemAdapter.ViewHolder>()  {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view : View = LayoutInflater.from(context).inflate(R.layout.item_consumption_graph_values,parent,false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Odd positions get light gray and even ones dark gray, so position 0 is dark and position
        // 3 light.
        if (position % 2 == 1)
            holder.itemView.setBackgroundResource(R.color.colorLightGrayBackground)
        else
            holder.itemView.setBackgroundResource(R.color.colorDarkGrayBackground)
    }

    override fun getItemCount(): Int {
        // The count is fixed at ten and tied to no data source.
        return 10
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        }

}
