package com.evterex.mewpay.data.meterreading.updatemeterreading

/**
 * A meter number with the reading entered for it.
 */
data class Meter(
    val meterDetails: MeterDetails,
    val meterNo: String
)
