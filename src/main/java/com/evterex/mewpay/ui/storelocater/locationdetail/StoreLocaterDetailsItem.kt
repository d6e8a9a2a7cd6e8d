/*
 * Shows a fixed menu of six option rows for a store location, each taking its icon and title by
 * position from the given list and array. A tap sends the row position through
 * OnItemClickListener. isFavorite decides whether the last row shows a minus or a plus icon.
 */
package com.evterex.mewpay.ui.storelocater.locationdetail

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.evterex.mewpay.R
import kotlinx.android.synthetic.main.item_store_locator_detail.view.*

class StoreLocaterDetailsItem(val context: Context, var menuIcons: ArrayList<Int>, var menuTitle:Array<String>, var onItemClickListener: OnItemClickListener, var isFavorite:Boolean) : RecyclerView.Adapter<StoreLocaterDetailsItem.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(context).inflate(R.layout.item_store_locator_detail, parent, false)
        return ViewHolder(v)
    }

    // The count is fixed at six, so menuIcons and menuTitle each need at least six entries.
    override fun getItemCount(): Int = 6

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.itemView.imgSettingsType.setBackgroundResource( menuIcons[position] )
        holder.itemView.txtStoreLocateOption.text = menuTitle[position]

        // Backgrounds alternate: odd positions are light gray and even positions dark gray.
        if(position%2==1){
            holder.itemView.setBackgroundResource(R.color.colorLightGrayBackground)
        }else{
            holder.itemView.setBackgroundResource(R.color.colorDarkGrayBackground)
        }
        holder.itemView.setOnClickListener { onItemClickListener.onItemClick(position)  }

        // The last row toggles the favorite state
        if(position==5 && isFavorite == true){
            holder.itemView.icon.setImageResource(R.drawable.ic_minus)
        }else if(position==5 && isFavorite == false){
            holder.itemView.icon.setImageResource(R.drawable.ic_plus)
        }
    }


}
