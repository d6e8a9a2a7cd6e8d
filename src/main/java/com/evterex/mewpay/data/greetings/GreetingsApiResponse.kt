/*
 * Top-level greetings response: status code, description, session language and the Data payload.
 */
package com.evterex.mewpay.data.greetings

import com.google.gson.annotations.SerializedName

data class GreetingsApiResponse(
    @SerializedName("responseCode")
    val responseCode: Int,
    @SerializedName("responseDesc")
    var responseDesc: String,
    @SerializedName("sessionLang")
    val sessionLang: String,
    @SerializedName("data")
    val data: Data
)
