/*
 * Pairs a filter row position with whether that filter is checked.
 */
package com.evterex.mewpay.ui.storelocater.locationdetail

data class FilterLocationData(
        var position:Int,
        var checked:Boolean
)
