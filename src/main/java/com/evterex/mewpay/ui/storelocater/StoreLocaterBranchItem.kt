/*
 * Adapts parallel lists of icon resources and titles into rows of the store-locator filter layout,
 * one row per position. The row count is fixed at three, so onBindViewHolder reads indices 0 to 2
 * of both menuIcons and menuTitle, and each list must hold at least three entries.
 */
package com.evterex.mewpay.ui.storelocater

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evterex.mewpay.R

class StoreLocaterBranchItem(
    val context: Context,
    var menuIcons: ArrayList<Int>,
    var menuTitle: Array<String>
) :
    RecyclerView.Adapter<StoreLocaterBranchItem.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_storelocater_filter, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // The icon is set as the image view's background, not as its source drawable, so it
        // stretches to the view's bounds.
        holder.itemView.findViewById<ImageView>(R.id.imgSettingsType)
            .setBackgroundResource(menuIcons[position])
        holder.itemView.findViewById<TextView>(R.id.txtStoreLocateOption).setText(menuTitle[position])



    }

    override fun getItemCount(): Int {
        return 3
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    }
}
