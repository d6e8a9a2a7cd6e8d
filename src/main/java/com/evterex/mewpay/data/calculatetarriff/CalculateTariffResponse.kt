/*
 * Decoded reply of a tariff calculation, each property filled by Gson from the JSON key named in
 * its annotation.
 */
package com.evterex.mewpay.data.calculatetarriff

import com.google.gson.annotations.SerializedName

/**
 * sessionLang is typed Any, so Gson stores whatever JSON shape arrives there.
 */
data class CalculateTariffResponse(
    @SerializedName("responseCode")
    val responseCode: Int,
    @SerializedName("responseDesc")
    val responseDesc: String,
    @SerializedName("sessionLang")
    val sessionLang: Any,
    @SerializedName("data")
    val data: Data
)
