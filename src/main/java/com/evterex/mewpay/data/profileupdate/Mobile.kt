/*
 * Gson model of one mobile-number entry, with the same four JSON keys and field types as Email.
 */
package com.evterex.mewpay.data.profileupdate

import com.google.gson.annotations.SerializedName

data class Mobile(
    @SerializedName("flag")
    var flag: Int,
    @SerializedName("id")
    var id: Int,
    @SerializedName("status")
    var status: String,
    @SerializedName("value")
    var value: String
)
