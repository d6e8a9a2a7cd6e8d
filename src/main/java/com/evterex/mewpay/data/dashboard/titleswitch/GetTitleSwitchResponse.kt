/*
 * Gson maps same-named JSON keys onto this wrapper, which adds a code, a description and a
 * language to the flag Data.
 */
package com.evterex.mewpay.data.dashboard.titleswitch

import com.google.gson.annotations.SerializedName

data class GetTitleSwitchResponse(
    @SerializedName("data")
    val data: Data,
    @SerializedName("responseCode")
    val responseCode: Int,
    @SerializedName("responseDesc")
    val responseDesc: String,
    @SerializedName("sessionLang")
    val sessionLang: String
)
