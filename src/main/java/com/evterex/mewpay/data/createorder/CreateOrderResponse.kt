/*
 * Wraps a Data payload with a response code, description and session language.
 */
package com.evterex.mewpay.data.createorder

data class CreateOrderResponse(
    val data: Data,
    val responseCode: Int,
    val responseDesc: String,
    val sessionLang: String
)
