/*
 * Wraps a Data payload with a numeric response code, its description and a session language.
 */
package com.evterex.mewpay.data.meterreading.meterreadingconfirm

data class MeterReadingConfirmResponse(
    val data: Data,
    val responseCode: Int,
    val responseDesc: String,
    val sessionLang: String
)
