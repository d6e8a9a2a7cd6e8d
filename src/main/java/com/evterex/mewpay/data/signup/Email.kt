/*
 * Key/value email entry from the sign-up response's private user details.
 */
package com.evterex.mewpay.data.signup

import com.google.gson.annotations.SerializedName

data class Email(
    @SerializedName("key")
    val key: String,
    @SerializedName("value")
    val value: String
)
