/*
 * Payload of the password-change reply, holding a single message string.
 */
package com.evterex.mewpay.data.changepassword

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("message")
    val message: String
)
