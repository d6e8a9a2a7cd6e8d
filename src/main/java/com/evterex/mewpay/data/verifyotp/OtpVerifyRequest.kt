package com.evterex.mewpay.data.verifyotp

import com.google.gson.annotations.SerializedName

/**
 * All three fields are Int, so an OTP with leading zeros loses them.
 */
data class OtpVerifyRequest(
    @SerializedName("channelFlag")
    val channelFlag: Int,
    @SerializedName("otp")
    val otp: Int,
    @SerializedName("type")
    val type: Int
)
