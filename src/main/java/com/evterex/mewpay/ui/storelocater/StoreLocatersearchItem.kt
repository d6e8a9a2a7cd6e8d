/*
 * Turns a list of Store objects into RecyclerView rows, each showing an icon chosen by store type,
 * a name, an address, an optional distance and an alternating background. Binding reads the shared
 * distance list held on StoreLocaterFragment and matches entries by storeId, not by position. A
 * tap on a row sends that row's position to the OnItemClickListener. updateLists swaps both lists
 * and redraws every row.
 */
package com.evterex.mewpay.ui.storelocater

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.evterex.mewpay.R
import com.evterex.mewpay.data.storelocations.Store
import com.evterex.mewpay.ui.storelocater.locationdetail.OnItemClickListener
import kotlinx.android.synthetic.main.item_storelocator_locations_list.view.*

class StoreLocatersearchItem(val context: Context, var menuIcons: ArrayList<Int>, var menuTitle:List<Store>, var onItemClickListener: OnItemClickListener) : RecyclerView.Adapter<StoreLocatersearchItem.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(context).inflate(R.layout.item_storelocator_locations_list, parent, false)
        return ViewHolder(v)
    }

    // The row count follows the store list only. menuIcons still needs at least three entries,
    // because types 8 and 10 read indexes 1 and 2.
    override fun getItemCount(): Int = menuTitle.size



    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // Icon is chosen by store type; unknown types fall back to the first icon
        if(menuTitle[position].type==7){
            holder.itemView.imgStoreLocationIcon.setBackgroundResource( menuIcons[0] )
        }else if(menuTitle[position].type==8){
            holder.itemView.imgStoreLocationIcon.setBackgroundResource( menuIcons[1] )
        }else if(menuTitle[position].type==10) {
            holder.itemView.imgStoreLocationIcon.setBackgroundResource( menuIcons[2] )
        }else{
            holder.itemView.imgStoreLocationIcon.setBackgroundResource( menuIcons[0] )
        }

        holder.itemView.txtStoreLocationName.text = menuTitle[position].locationDetails.name
        holder.itemView.txtLocationAddress.text = menuTitle[position].locationDetails.address
       // Distance is shown only when the shared list exists and has more entries than this
       // position. For example, with 3 distances, rows 0 to 2 qualify and row 3 is hidden.
       if (StoreLocaterFragment.storeDistances != null && StoreLocaterFragment.storeDistances!!.size > position) {
            holder.itemView.txtLocationDistance.visibility = View.VISIBLE

            // Scans every distance entry. If several entries share the storeId, the last match
            // sets the text, which is the distance's toString followed by km.
            for (item in StoreLocaterFragment.storeDistances!!) {

                if (item.storeId == menuTitle[position].storeId) {
                    holder.itemView.txtLocationDistance.text = item.storeDistance.toString() + "km"
                }
            }
        }else{
           // The view is made visible again on rebind once distances are available for this
           // position.
           holder.itemView.txtLocationDistance.visibility= View.GONE
       }

        // The lambda captures the position value passed in at bind time.
        holder.itemView.setOnClickListener { onItemClickListener.onItemClick(position)  }

        // Odd positions get the light gray background and even ones dark gray, so row 0 is dark
        // and row 1 is light.
        if(position%2==1){
            holder.itemView.setBackgroundResource(R.color.colorLightGrayBackground)
        }else{
            holder.itemView.setBackgroundResource(R.color.colorDarkGrayBackground)
        }

    }
    // Replaces both lists and calls notifyDataSetChanged, so every visible row is rebound,
    // including its distance lookup.
    fun updateLists(menuIcons: ArrayList<Int>,menuTitle: List<Store>) {
        this.menuIcons=menuIcons
        this.menuTitle=menuTitle
        notifyDataSetChanged()
    }
}
