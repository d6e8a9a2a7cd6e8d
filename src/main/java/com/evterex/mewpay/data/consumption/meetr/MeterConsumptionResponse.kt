/*
 * Parsed reply to a meter consumption query, with the payload in data and the status in
 * responseCode and responseDesc.
 */
package com.evterex.mewpay.data.consumption.meetr

import com.google.gson.annotations.SerializedName

data class MeterConsumptionResponse(
    var primaryCAID: Int,
    var accType: Int,
    var caID: String,
    var meterID: String,
    var division: String,
    @SerializedName("data")
    var data: Data,
    @SerializedName("responseCode")
    val responseCode: Int,
    @SerializedName("responseDesc")
    val responseDesc: String,
    @SerializedName("sessionLang")
    val sessionLang: String
)
