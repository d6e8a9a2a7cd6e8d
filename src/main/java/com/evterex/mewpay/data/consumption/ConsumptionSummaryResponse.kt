/*
 * Consumption summary reply; Gson maps responseCode, responseDesc, sessionLang and data by
 * annotated key, while primaryCAID, accType, caID and division are mutable vars matched by
 * property name.
 */
package com.evterex.mewpay.data.consumption

import com.google.gson.annotations.SerializedName

data class ConsumptionSummaryResponse(
    var primaryCAID: Int,
    var accType: Int,
    var caID: String,
    var division: String,
    @SerializedName("responseCode")
    val responseCode: Int,
    @SerializedName("responseDesc")
    val responseDesc: String,
    @SerializedName("sessionLang")
    val sessionLang: String,
    @SerializedName("data")
    val data: Data
)
