/*
 * Top-level response: a Data payload plus a response code, description and session language, all
 * mapped by Gson.
 */
package com.evterex.mewpay.data.consumption.graph.ca.meter

import com.google.gson.annotations.SerializedName

data class MeterGraphCaMeterResponse(
    @SerializedName("data")
    val `data`: Data,
    @SerializedName("responseCode")
    val responseCode: Int,
    @SerializedName("responseDesc")
    val responseDesc: String,
    @SerializedName("sessionLang")
    val sessionLang: String
)
