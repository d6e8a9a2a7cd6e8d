/*
 * Holds the message string that Gson reads from the JSON "message" key.
 */
package com.evterex.mewpay.data.featurefeedback.submit

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("message")
    val message: String
)
