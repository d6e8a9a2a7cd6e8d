/*
 * Gson-mapped response that carries a response code, description, session language and data
 * payload.
 */
package com.evterex.mewpay.data.consumption.graph.ca

import com.google.gson.annotations.SerializedName

data class ConsumptionGraphCaResponse(
    var primaryCAID: Int,
    var accountType: Int,
    var division: String,
    @SerializedName("data")
    val data: Data,
    @SerializedName("responseCode")
    val responseCode: Int,
    @SerializedName("responseDesc")
    val responseDesc: String,
    @SerializedName("sessionLang")
    val sessionLang: String
)
