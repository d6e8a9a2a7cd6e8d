/*
 * Binds a list of StoreType entries to checkable filter rows and reports check changes through
 * OnLocationFilterClickListener. Each row picks an icon from menuIcons by storeTypeId, shows the
 * type name, alternates its background and mirrors the checked flag held in filterLocationData at
 * the same position. filterLocationData is shared state: the adapter writes into it and hands the
 * whole list to the listener on each toggle.
 */
package com.evterex.mewpay.ui.storelocater

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evterex.mewpay.R
import com.evterex.mewpay.data.storelocations.StoreType
import com.evterex.mewpay.ui.storelocater.locationdetail.FilterLocationData
import com.evterex.mewpay.ui.storelocater.locationdetail.OnLocationFilterClickListener
import com.evterex.mewpay.utils.MewConstants

class StoreLocaterFavFilterItem(
    val context: Context,
    var menuIcons: ArrayList<Int>,
    var menuTitle: List<StoreType>?,
    val onItemClickListener: OnLocationFilterClickListener,
    var filterLocationData: ArrayList<FilterLocationData>
) : RecyclerView.Adapter<StoreLocaterFavFilterItem.ViewHolder>() {
    var locationsCheckedIndexs = arrayOf<Int?>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_storelocater_filter, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        // A null menuTitle counts as an empty list.
        return if (menuTitle != null) menuTitle!!.size else 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val storeType = menuTitle?.get(position)
        // Maps storeTypeId to a fixed menuIcons index: mewKioskIcon to 0, mewCustomerServiceIcon
        // to 1, mewSupplykIcon to 2 and id 9 to 3, with any other id falling back to 0, so
        // menuIcons needs four entries once an id of 9 appears.
        if (storeType?.storeTypeId == MewConstants.mewKioskIcon) {
            holder.itemView.findViewById<ImageView>(R.id.imgSettingsType)
                .setBackgroundResource(menuIcons[0])
        } else if (storeType?.storeTypeId == MewConstants.mewCustomerServiceIcon) {
            holder.itemView.findViewById<ImageView>(R.id.imgSettingsType)
                .setBackgroundResource(menuIcons[1])
        } else if (storeType?.storeTypeId == 9) {
            holder.itemView.findViewById<ImageView>(R.id.imgSettingsType)
                .setBackgroundResource(menuIcons[3])
        } else if (storeType?.storeTypeId == MewConstants.mewSupplykIcon) {
            holder.itemView.findViewById<ImageView>(R.id.imgSettingsType)
                .setBackgroundResource(menuIcons[2])
        } else {
            holder.itemView.findViewById<ImageView>(R.id.imgSettingsType)
                .setBackgroundResource(menuIcons[0])
        }

        holder.itemView.findViewById<TextView>(R.id.txtStoreLocateOption).text =
            storeType?.storeTypeName
        // Odd positions get light gray and even ones dark gray, so row 0 is dark, row 1 light and
        // row 2 dark.
        if (position % 2 == 1)
            holder.itemView.setBackgroundResource(R.color.colorLightGrayBackground)
        else
            holder.itemView.setBackgroundResource(R.color.colorDarkGrayBackground)

        val chkLocationFilter = holder.itemView.findViewById<CheckBox>(R.id.chkLocationFilter)
        // Clearing the listener first matters because a recycled holder still carries the listener
        // from its earlier position, and setting isChecked would otherwise write this row's state
        // into that old entry and call onItemClick.
        chkLocationFilter.setOnCheckedChangeListener(null)
        // A row with no matching entry in filterLocationData shows as unchecked.
        chkLocationFilter.isChecked = filterLocationData.getOrNull(position)?.checked == true
        chkLocationFilter
            .setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                    if (filterLocationData.size > 0) {
                        // The position captured at bind time is stored on the entry, so the
                        // listener can tell which row changed within the full list it receives.
                        filterLocationData[position].checked = isChecked
                        filterLocationData[position].position = position
                        onItemClickListener.onItemClick(filterLocationData)
                    }

                }
            })


    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    }


}
