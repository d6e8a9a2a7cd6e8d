package com.evterex.mewpay.data.storelocations

import com.google.gson.annotations.SerializedName

/**
 * Wrapper for the store locator reply; the payload sits under "data" beside the status fields.
 */
data class StoreLocationResponse(
    @SerializedName("responseCode")
    val responseCode: Int,
    @SerializedName("responseDesc")
    val responseDesc: String,
    @SerializedName("sessionLang")
    val sessionLang: String,
    @SerializedName("data")
    val data: Data
)
