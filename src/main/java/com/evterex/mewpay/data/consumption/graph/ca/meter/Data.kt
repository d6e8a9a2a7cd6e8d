/*
 * Wraps exactly one Ca object under the JSON key "ca".
 */
package com.evterex.mewpay.data.consumption.graph.ca.meter

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("ca")
    val ca: Ca
)
