/*
 * Models the JSON reply listing complaints: the list sits in data, beside response code,
 * description and session language.
 */
package com.evterex.mewpay.data.request.getcomplaint

import com.google.gson.annotations.SerializedName

data class GetComplaintResponse(
    @SerializedName("data")
    val `data`: Data,
    @SerializedName("responseCode")
    val responseCode: Int,
    @SerializedName("responseDesc")
    val responseDesc: String,
    @SerializedName("sessionLang")
    val sessionLang: String
)
