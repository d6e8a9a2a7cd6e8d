/*
 * Top-level bill summary reply that pairs a status code and description with the account details
 * held in Data.
 */
package com.evterex.mewpay.data.history.billsummary

import com.google.gson.annotations.SerializedName

data class BillSummaryResponse (

    @SerializedName("data")
    val data: Data,
    @SerializedName("responseCode")
    val responseCode: Int,
    @SerializedName("responseDesc")
    val responseDesc: String,
    @SerializedName("sessionLang")
    val sessionLang: String
)
