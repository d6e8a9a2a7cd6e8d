/*
 * Callback that receives the position of a tapped row in a list.
 */
package com.evterex.mewpay.ui.storelocater.locationdetail

interface OnItemClickListener {
    fun onItemClick(postition: Int)
}
