/*
 * Shows store branches as rows with a name and an address. A tap reports the row's current adapter
 * position to onItemClickListener, which matches an index into branches.
 */
package com.evterex.mewpay.ui.storelocater.storebranchfrag

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.evterex.mewpay.R
import com.evterex.mewpay.data.storelocations.Store
import com.evterex.mewpay.ui.storelocater.locationdetail.OnItemClickListener

import kotlinx.android.synthetic.main.item_store_branch.view.*

class StoreLocatorBranchAdapter(val context: Context, val onItemClickListener: OnItemClickListener, val branches: List<Store>) : RecyclerView.Adapter<StoreLocatorBranchAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; attaching here would
        // add the view twice.
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_store_branch, parent, false))
    }

    override fun getItemCount(): Int {
        return branches.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Both texts read the row by adapterPosition rather than the bound position. A null
        // locationDetails sets null text, which a TextView shows as empty.
        holder.itemView.txtStoreLocationName.text = branches[holder.adapterPosition].locationDetails?.name
        holder.itemView.txtBranchAdress.text = branches[holder.adapterPosition].locationDetails?.address

        // The position is read when the tap happens, not at bind time. A row that has moved since
        // binding still reports its current index.
        holder.itemView.setOnClickListener {
            onItemClickListener.onItemClick(holder.adapterPosition)
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

}
