/*
 * Gson target for the message text inside an OTP send response.
 */
package com.evterex.mewpay.data.sendotp

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("message")
    val message: String
)
