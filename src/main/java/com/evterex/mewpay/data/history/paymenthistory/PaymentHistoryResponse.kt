/*
 * Gson maps the payment-history reply: a response code and description, the session language, and
 * the payment records nested under data.
 */
package com.evterex.mewpay.data.history.paymenthistory

import com.google.gson.annotations.SerializedName

data class PaymentHistoryResponse(
    @SerializedName("data")
    val `data`: Data,
    @SerializedName("responseCode")
    val responseCode: Int,
    @SerializedName("responseDesc")
    val responseDesc: String,
    @SerializedName("sessionLang")
    val sessionLang: String
)
