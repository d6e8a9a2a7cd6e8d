package com.evterex.mewpay.data.about

import com.google.gson.annotations.SerializedName

/**
 * Wrapper for the about-app reply; the payload sits under "data" beside the status fields.
 */
data class AboutResponse(
    @SerializedName("responseCode")
    val responseCode: Int,
    @SerializedName("responseDesc")
    val responseDesc: String,
    @SerializedName("sessionLang")
    val sessionLang: String,
    @SerializedName("data")
    val data: Data
)
