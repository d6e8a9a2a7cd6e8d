/*
 * Maps one entry of the mobiles list, shaped like Email; a missing id becomes 0.
 */
package com.evterex.mewpay.data.user.profile

import com.google.gson.annotations.SerializedName

data class Mobile(
    @SerializedName("id")
    val id: Int,
    @SerializedName("status")
    val status: String?,
    @SerializedName("value")
    val value: String?
)
