/*
 * Meter details reply; data is nullable, so readers must handle its absence.
 */
package com.evterex.mewpay.data.meterreading.getmeterdetails

data class GetMeterReadingResponse(
    val data: Data?,
    val responseCode: Int,
    val responseDesc: String,
    val sessionLang: String
)
