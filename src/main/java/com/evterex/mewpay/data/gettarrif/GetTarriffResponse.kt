/*
 * Gson model of the response envelope: status code, description text, session language and the
 * Data payload under "data".
 */
package com.evterex.mewpay.data.gettarrif

import com.google.gson.annotations.SerializedName

data class GetTarriffResponse(
    @SerializedName("responseCode")
    val responseCode: Int,
    @SerializedName("responseDesc")
    val responseDesc: String,
    @SerializedName("sessionLang")
    val sessionLang: String,
    @SerializedName("data")
    val `data`: Data
)
