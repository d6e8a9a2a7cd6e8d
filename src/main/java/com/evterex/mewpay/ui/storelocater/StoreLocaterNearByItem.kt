/*
 * Lists stores as rows with a type icon, name, address and, when distances exist, a distance read
 * from StoreLocaterFragment.storeDistances. StoreLocaterNearbyFragment.filterNearByStores fills
 * that list before this list is built. Icons are chosen as in the store-type filter rows, but from
 * each store's type. Tapping a row passes its index to the OnItemClickListener, so the listener
 * must index a list in the same order as menuTitle.
 */
package com.evterex.mewpay.ui.storelocater

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.evterex.mewpay.R
import com.evterex.mewpay.data.storelocations.Store
import com.evterex.mewpay.ui.storelocater.locationdetail.OnItemClickListener
import com.evterex.mewpay.utils.MewConstants
import com.evterex.mewpay.widgets.BoldText
import com.evterex.mewpay.widgets.LightText

class StoreLocaterNearByItem(val context: Context,var menuIcons:ArrayList<Int>,var menuTitle:List<Store>,var onItemClickListener:OnItemClickListener) : RecyclerView.Adapter<StoreLocaterNearByItem.ViewHolder>() {


    /**
     * Each row is inflated from item_storelocator_locations_list without being attached to the
     * parent.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_storelocator_locations_list, parent, false)
        return ViewHolder (itemView)
    }

    override fun getItemCount(): Int {
        return menuTitle.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // Branches are tested top to bottom, so the first match wins, and unmatched types fall
        // back to menuIcons[0]. menuIcons needs at least four entries for type 9.
        when {
            menuTitle[position].type == MewConstants.mewKioskIcon -> {
                holder.itemView.findViewById<ImageView>(R.id.imgStoreLocationIcon).setBackgroundResource(menuIcons[0])
            }
            menuTitle[position].type == MewConstants.mewCustomerServiceIcon -> {
                holder.itemView.findViewById<ImageView>(R.id.imgStoreLocationIcon).setBackgroundResource(menuIcons[1])
            }
            menuTitle[position].type == 9 -> {
                holder.itemView.findViewById<ImageView>(R.id.imgStoreLocationIcon).setBackgroundResource(menuIcons[3])
            }
            menuTitle[position].type == MewConstants.mewSupplykIcon -> {
                holder.itemView.findViewById<ImageView>(R.id.imgStoreLocationIcon).setBackgroundResource(menuIcons[2])
            }
            else -> {
                holder.itemView.findViewById<ImageView>(R.id.imgStoreLocationIcon).setBackgroundResource(menuIcons[0])
            }
        }
        holder.itemView.findViewById<BoldText>(R.id.txtStoreLocationName).text = menuTitle[position].locationDetails.name
        holder.itemView.findViewById<LightText>(R.id.txtLocationAddress).text = menuTitle[position].locationDetails.address
       // Each row's distance is found in StoreLocaterFragment.storeDistances by the store's id, as
       // the rows may be a subset of it in another order; a store with no entry shows none. If that
       // list is null or empty, the distance view is hidden.
       if (StoreLocaterFragment.storeDistances!=null&&StoreLocaterFragment.storeDistances!!.size>0) {
           // The view is made visible again on each bind, because a recycled row may have been
           // hidden by the else branch.
           holder.itemView.findViewById<LightText>(R.id.txtLocationDistance).visibility = View.VISIBLE

           // Distances are stored as parsed doubles, so 3.40 shows as "3.4km". A store with no
           // entry sets the text to null.
           holder.itemView.findViewById<LightText>(R.id.txtLocationDistance).text = StoreLocaterFragment.storeDistances!!.firstOrNull { it.storeId == menuTitle[position].storeId }?.let { it.storeDistance.toString()+"km" }
       } else {
           holder.itemView.findViewById<LightText>(R.id.txtLocationDistance).visibility = View.GONE
       }

        // A new listener replaces the old one on each bind, so the position it reports is the one
        // this bind saw.
        holder.itemView.setOnClickListener( object : View.OnClickListener{
            override fun onClick(view: View?) {
                // StoreLocaterNearbyFragment.onItemClick uses this value as an index into its
                // storesFilteredList.
                onItemClickListener.onItemClick(position)
            }
        })
        // Even rows are dark and odd rows light, the same as in the filter list.
        if (position%2==1){
            holder.itemView.setBackgroundResource(R.color.colorLightGrayBackground)
        } else {
            holder.itemView.setBackgroundResource(R.color.colorDarkGrayBackground)
        }
    }
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    }
    fun calculateDistanceBetweenLocations(textView: LightText, position: Int) {



    }
}
