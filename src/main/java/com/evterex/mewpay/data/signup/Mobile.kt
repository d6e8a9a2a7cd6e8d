/*
 * Key/value mobile entry, same shape as Email, from sign-up user details.
 */
package com.evterex.mewpay.data.signup

import com.google.gson.annotations.SerializedName

data class Mobile(
    @SerializedName("key")
    val key: String,
    @SerializedName("value")
    val value: String
)
