/*
 * Pairs the login session Data with the response code, its description and the session language
 * that Gson reads alongside it.
 */
package com.evterex.mewpay.data.user.login

import com.google.gson.annotations.SerializedName

data class LoginResponse(
    @SerializedName("data")
    val `data`: Data,
    @SerializedName("responseCode")
    val responseCode: Int,
    @SerializedName("responseDesc")
    val responseDesc: String,
    @SerializedName("sessionLang")
    val sessionLang: String
)
