/*
 * Gson-mapped wrapper holding the list of payment records in a response.
 */
package com.evterex.mewpay.data.history.paymenthistory

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("paymentDetails")
    val paymentDetails: List<PaymentDetail>
)
