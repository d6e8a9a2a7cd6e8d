/*
 * Pairs the recharge history payload with a response code, description and language.
 */
package com.evterex.mewpay.data.history.recharge

data class RechargeHistoryResponse(
    val data: Data,
    val responseCode: Int,
    val responseDesc: String,
    val sessionLang: String
)
