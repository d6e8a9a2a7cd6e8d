package com.evterex.mewpay.data.faqs

import com.google.gson.annotations.SerializedName

/**
 * Wrapper for the FAQ reply; the payload sits under "data" beside the status fields.
 */
data class FaqsResponse(
    @SerializedName("responseCode")
    val responseCode: Int,
    @SerializedName("responseDesc")
    val responseDesc: String,
    @SerializedName("sessionLang")
    val sessionLang: String,
    @SerializedName("data")
    val data: Data
)
