/*
 * Sign-up request body sending a password with an integer step flag and OTP verify mode.
 */
package com.evterex.mewpay.data.signup

import com.google.gson.annotations.SerializedName

data class SignUpRequestBody(
    @SerializedName("password")
    val password: String,
    @SerializedName("stepFlag")
    val stepFlag: Int,
    @SerializedName("otpVerifyMode")
    val otpVerifyMode: Int
)
