package com.evterex.mewpay.data.storelocations

/**
 * A store's distance in kilometres from the device.
 */
data class StoreDistances(
    val storeId: String,
    val storeDistance: Double
)
