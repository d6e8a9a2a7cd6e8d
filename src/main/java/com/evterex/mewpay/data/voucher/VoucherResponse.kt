/*
 * Voucher reply model with no SerializedName, so Gson matches JSON keys to property names and
 * absent keys stay null.
 */
package com.evterex.mewpay.data.voucher

data class VoucherResponse(
    val sessionLang: String? = null,
    val responseDesc: String? = null,
    val data: Data? = null,
    val responseCode: Int? = null
)
