/*
 * Callback contract that reports a tapped list item's position to its owner.
 */
package com.evterex.mewpay.ui.services

interface OnItemClickListener {
    fun onItemClick(postition: Int)
}
