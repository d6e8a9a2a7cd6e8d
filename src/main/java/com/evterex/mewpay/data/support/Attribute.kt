/*
 * Gson model for a single key/value string pair read from JSON.
 */
package com.evterex.mewpay.data.support

import com.google.gson.annotations.SerializedName

data class Attribute(
    @SerializedName("key")
    val key: String,
    @SerializedName("value")
    val value: String
)
