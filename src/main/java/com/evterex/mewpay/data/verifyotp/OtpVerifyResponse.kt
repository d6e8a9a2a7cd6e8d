/*
 * Gson model of the OTP verification reply, with Data nested under data; Gson ignores Kotlin
 * non-null types, so a missing key still leaves null here.
 */
package com.evterex.mewpay.data.verifyotp

import com.google.gson.annotations.SerializedName

data class OtpVerifyResponse(
    @SerializedName("responseCode")
    val responseCode: Int,
    @SerializedName("responseDesc")
    val responseDesc: String,
    @SerializedName("sessionLang")
    val sessionLang: String,
    @SerializedName("data")
    val data: Data
)
