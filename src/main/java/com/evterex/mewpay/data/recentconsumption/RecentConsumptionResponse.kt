/*
 * Wraps a non-null Data payload together with a numeric responseCode, its description and the
 * session language.
 */
package com.evterex.mewpay.data.recentconsumption

data class RecentConsumptionResponse(
    val data: Data,
    val responseCode: Int,
    val responseDesc: String,
    val sessionLang: String
)
