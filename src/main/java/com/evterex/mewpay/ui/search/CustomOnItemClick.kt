/*
 * Callback a list row uses to report its clicked position and a string payload.
 */
package com.evterex.mewpay.ui.search

interface CustomOnItemClick {
    fun onItemClicked(position: Int, data: String)
}
