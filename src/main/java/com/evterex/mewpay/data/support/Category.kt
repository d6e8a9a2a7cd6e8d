/*
 * Gson model for one category entry, stored as a key and value string.
 */
package com.evterex.mewpay.data.support

import com.google.gson.annotations.SerializedName

data class Category(
    @SerializedName("key")
    val key: String,
    @SerializedName("value")
    val value: String
)
