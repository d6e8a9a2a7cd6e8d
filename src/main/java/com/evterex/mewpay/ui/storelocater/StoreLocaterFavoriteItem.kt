/*
 * Fills exactly six rows of the store-locator locations list layout and binds nothing but each
 * row's background color, alternating dark gray on even positions and light gray on odd ones.
 */
package com.evterex.mewpay.ui.storelocater

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.evterex.mewpay.R

class StoreLocaterFavoriteItem(
    val context: Context,
    var menuIcons: ArrayList<Int>,
    var menuTitle: Array<String>
) :
    RecyclerView.Adapter<StoreLocaterFavoriteItem.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_storelocator_locations_list, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (position % 2 == 1)
            holder.itemView.setBackgroundResource(R.color.colorLightGrayBackground)
        else
            holder.itemView.setBackgroundResource(R.color.colorDarkGrayBackground)
    }

    override fun getItemCount(): Int {
        // The count does not depend on menuIcons or menuTitle, so six rows appear whatever their
        // sizes.
        return 6
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    }
}
