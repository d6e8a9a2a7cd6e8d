/*
 * Callback that receives the whole list of filter positions with their checked states.
 */
package com.evterex.mewpay.ui.storelocater.locationdetail

interface OnLocationFilterClickListener {
    fun onItemClick(item: ArrayList<FilterLocationData>)
}
