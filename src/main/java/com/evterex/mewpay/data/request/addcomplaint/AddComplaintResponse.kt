/*
 * Models the JSON reply to adding a complaint, with the result in data beside a code, description
 * and language.
 */
package com.evterex.mewpay.data.request.addcomplaint

import com.google.gson.annotations.SerializedName

data class AddComplaintResponse(
    @SerializedName("data")
    val `data`: Data,
    @SerializedName("responseCode")
    val responseCode: Int,
    @SerializedName("responseDesc")
    val responseDesc: String,
    @SerializedName("sessionLang")
    val sessionLang: String
)
