/*
 * Holds the message field nested inside a voucher response's data object.
 */
package com.evterex.mewpay.data.voucher

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("message")
    val message: String
)
