/*
 * Logout reply that Gson fills from four JSON keys, nesting the message in Data beside a code,
 * description and language.
 */
package com.evterex.mewpay.data.logout

import com.google.gson.annotations.SerializedName

data class LogoutResponse(
    @SerializedName("data")
    val `data`: Data,
    @SerializedName("responseCode")
    val responseCode: Int,
    @SerializedName("responseDesc")
    val responseDesc: String,
    @SerializedName("sessionLang")
    val sessionLang: String
)
