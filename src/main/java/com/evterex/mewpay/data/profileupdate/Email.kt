/*
 * Gson model of one email entry, mapping the JSON keys flag, id, status and value onto mutable
 * fields.
 */
package com.evterex.mewpay.data.profileupdate

import com.google.gson.annotations.SerializedName

data class Email(
    @SerializedName("flag")
    var flag: Int,
    @SerializedName("id")
    var id: Int,
    @SerializedName("status")
    var status: String,
    @SerializedName("value")
    var value: String
)
