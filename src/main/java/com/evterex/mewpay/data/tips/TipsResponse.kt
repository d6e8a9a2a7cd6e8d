/*
 * Wraps a tip payload with the response code, its description and the session language, as Gson
 * maps them.
 */
package com.evterex.mewpay.data.tips

import com.google.gson.annotations.SerializedName

data class TipsResponse(
    @SerializedName("responseCode")
    val responseCode: Int,
    @SerializedName("responseDesc")
    val responseDesc: String,
    @SerializedName("sessionLang")
    val sessionLang: String,
    @SerializedName("data")
    val data: Data
)
