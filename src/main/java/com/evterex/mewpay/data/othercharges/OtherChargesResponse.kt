/*
 * Maps a response envelope that Gson reads into a Data payload, a numeric responseCode with its
 * text description, and the session language.
 */
package com.evterex.mewpay.data.othercharges

import com.google.gson.annotations.SerializedName

data class OtherChargesResponse(
    @SerializedName("data")
    val data: Data,
    @SerializedName("responseCode")
    val responseCode: Int,
    @SerializedName("responseDesc")
    val responseDesc: String,
    @SerializedName("sessionLang")
    val sessionLang: String
)
