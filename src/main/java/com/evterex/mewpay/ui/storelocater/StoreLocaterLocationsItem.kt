/*
 * Shows one row per store type in the store locator's filter list, each with an icon chosen from
 * the type id, the type's name, alternating row shading and a checkbox. Checkbox state lives in
 * the filterLocationData list that the caller passes in and keeps a reference to. Each toggle
 * writes into the entry at the row's index and hands the whole list to the
 * OnLocationFilterClickListener. menuIcons needs at least four entries, since index 3 is read.
 */
package com.evterex.mewpay.ui.storelocater

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evterex.mewpay.R
import com.evterex.mewpay.data.storelocations.StoreType
import com.evterex.mewpay.ui.storelocater.locationdetail.FilterLocationData
import com.evterex.mewpay.ui.storelocater.locationdetail.OnLocationFilterClickListener
import com.evterex.mewpay.utils.MewConstants

class StoreLocaterLocationsItem(val context: Context,var menuIcons:ArrayList<Int>,var menuTitle:List<StoreType>,val onItemClickListener: OnLocationFilterClickListener,var filterLocationData:ArrayList<FilterLocationData>) : RecyclerView.Adapter<StoreLocaterLocationsItem.ViewHolder>() {
    var locationsCheckedIndexs =  arrayOf<Int>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The row is inflated against parent for its layout params but not attached, because
        // RecyclerView attaches rows itself.
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_storelocater_filter, parent, false)
        return ViewHolder (itemView)
    }

    override fun getItemCount(): Int {

        // The row count follows the store types alone; filterLocationData may be shorter, and the
        // bind handles that case.
        return menuTitle.size
    }

    override fun onBindViewHolder(holder: ViewHolder, pos: Int) {
        val position=pos
        // Branches are tested top to bottom, so the first id that matches picks the icon; an id
        // that matches none gets menuIcons[0].
        when {
            menuTitle[position].storeTypeId == MewConstants.mewKioskIcon -> {
                holder.itemView.findViewById<ImageView>(R.id.imgSettingsType).setBackgroundResource(menuIcons[0])
            }
            menuTitle[position].storeTypeId == MewConstants.mewCustomerServiceIcon -> {
                holder.itemView.findViewById<ImageView>(R.id.imgSettingsType).setBackgroundResource(menuIcons[1])
            }
            // Id 9 is compared as a literal and takes the fourth icon.
            menuTitle[position].storeTypeId == 9 -> {
                holder.itemView.findViewById<ImageView>(R.id.imgSettingsType).setBackgroundResource(menuIcons[3])
            }
            menuTitle[position].storeTypeId == MewConstants.mewSupplykIcon -> {
                holder.itemView.findViewById<ImageView>(R.id.imgSettingsType).setBackgroundResource(menuIcons[2])
            }
            else -> {
                holder.itemView.findViewById<ImageView>(R.id.imgSettingsType).setBackgroundResource(menuIcons[0])
            }
        }
        holder.itemView.findViewById<TextView>(R.id.txtStoreLocateOption).text = menuTitle[position].storeTypeName
        // Row 0 is dark, row 1 light, row 2 dark, and so on.
        if (position%2==1){
            holder.itemView.setBackgroundResource(R.color.colorLightGrayBackground)
        } else {
            holder.itemView.setBackgroundResource(R.color.colorDarkGrayBackground)
        }
        // The old listener is removed before isChecked is restored, so binding a recycled row does
        // not update filterLocationData or notify onItemClick. Every bind shows the row's stored
        // checked state, defaulting to checked when none exists.
        holder.itemView.findViewById<CheckBox>(R.id.chkLocationFilter).setOnCheckedChangeListener(null)
        holder.itemView.findViewById<CheckBox>(R.id.chkLocationFilter).isChecked = if (filterLocationData.size > position) filterLocationData[position].checked != false else true
        // The lambda captures position from this bind, so a rebound row writes to the index it now
        // shows.
        holder.itemView.findViewById<CheckBox>(R.id.chkLocationFilter).setOnCheckedChangeListener { compoundButton, checked ->
            if(filterLocationData.size>0) {
                filterLocationData[position].checked = checked
                filterLocationData[position].position = position
                onItemClickListener.onItemClick(filterLocationData)
            }

        }
        // The checkbox is enabled on every bind, so a recycled row never keeps a disabled state.
        holder.itemView.findViewById<CheckBox>(R.id.chkLocationFilter).isEnabled=true
    }
    /**
     * The holder keeps no view references, so each bind looks every view up again with
     * findViewById.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    }
}
