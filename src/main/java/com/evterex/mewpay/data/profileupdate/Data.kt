/*
 * Gson model for the nested data object of a reply, holding one message string.
 */
package com.evterex.mewpay.data.profileupdate

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("message")
    val message: String
)
