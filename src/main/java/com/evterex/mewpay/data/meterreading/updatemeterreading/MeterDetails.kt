package com.evterex.mewpay.data.meterreading.updatemeterreading

/**
 * meterReading is var, so retyping a reading replaces it in place.
 */
data class MeterDetails(
    var meterReading: String
)
