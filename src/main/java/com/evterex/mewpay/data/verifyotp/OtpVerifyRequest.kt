package com.evterex.mewpay.data.verifyotp

import com.google.gson.annotations.SerializedName

/**
 * The channel and type are Int; the code stays text, so an OTP with leading zeros keeps them.
 */
data class OtpVerifyRequest(
    @SerializedName("channelFlag")
    val channelFlag: Int,
    @SerializedName("otp")
    val otp: String,
    @SerializedName("type")
    val type: Int
)
