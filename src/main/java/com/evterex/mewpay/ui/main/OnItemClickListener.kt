/*
 * Callback that reports which list position a user tapped.
 */
package com.evterex.mewpay.ui.main

interface OnItemClickListener {
    fun onItemClick(postition: Int)
}
