/*
 * Holds the message field nested inside an OTP verification response's data object.
 */
package com.evterex.mewpay.data.verifyotp

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("message")
    val message: String
)
