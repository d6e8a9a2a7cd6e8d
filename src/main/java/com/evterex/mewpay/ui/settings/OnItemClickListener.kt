/*
 * Callback for a click on the list item at the given position.
 */
package com.evterex.mewpay.ui.settings

interface OnItemClickListener {
    fun onItemClick(postition:Int)
}
