/*
 * Carries the message text nested in a logout response, read from the JSON key "message".
 */
package com.evterex.mewpay.data.logout

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("message")
    val message: String
)
