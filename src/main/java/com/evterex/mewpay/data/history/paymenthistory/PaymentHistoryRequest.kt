/*
 * Gson serializes this body for a payment-history query over a date range.
 */
package com.evterex.mewpay.data.history.paymenthistory

import com.google.gson.annotations.SerializedName

/**
 * The caids property is sent under the JSON key identifier, so renaming the property leaves the
 * wire format unchanged.
 */
data class PaymentHistoryRequest(
    @SerializedName("identifier")
    val caids: String,
    @SerializedName("endDate")
    val endDate: String,
    @SerializedName("startDate")
    val startDate: String
)
