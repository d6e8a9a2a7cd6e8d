/*
 * One link entry, read by Gson from the JSON "key" and "value" fields.
 */
package com.evterex.mewpay.data.socialmedia

import com.google.gson.annotations.SerializedName

data class Link(
    @SerializedName("key")
    val key: String,
    @SerializedName("value")
    val value: String
) {
}
