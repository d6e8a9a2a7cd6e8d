package com.evterex.mewpay.data.meterreading.updatemeterreading

/**
 * The readings typed for the meters of one account.
 */
data class UpdateMeterReadingRequest(
    val accountNumber: String,
    val meters: List<Meter>
)
