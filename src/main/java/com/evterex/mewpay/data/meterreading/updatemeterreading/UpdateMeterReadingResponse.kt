package com.evterex.mewpay.data.meterreading.updatemeterreading

/**
 * Reply to a reading update; data holds the estimated invoice to accept or reject.
 */
data class UpdateMeterReadingResponse(
    val responseCode: Int,
    val responseDesc: String,
    val sessionLang: String,
    val data: Data
)
