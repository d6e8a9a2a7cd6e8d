/*
 * Gson-parsed OTP send reply: a numeric code, a description, the session language and a nested
 * message object.
 */
package com.evterex.mewpay.data.sendotp

import com.google.gson.annotations.SerializedName

data class OtpSendResponse(
    @SerializedName("responseCode")
    val responseCode: Int,
    @SerializedName("responseDesc")
    val responseDesc: String,
    @SerializedName("sessionLang")
    val sessionLang: String,
    @SerializedName("data")
    val data: Data
)
