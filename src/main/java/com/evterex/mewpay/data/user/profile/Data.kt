/*
 * Gson fills this from the response's data object by its @SerializedName keys; lastLogin alone is
 * a var, so only it can be reassigned after parsing.
 */
package com.evterex.mewpay.data.user.profile

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("bpName")
    val bpName: String?,
    @SerializedName("bpStatus")
    val bpStatus: String?,
    @SerializedName("lang")
    val lang: String?,
    @SerializedName("lastLogin")
    var lastLogin: String?,
    @SerializedName("listProfile")
    val listProfile: List<Profile>,
    @SerializedName("userPrivateDetails")
    val userPrivateDetails: UserPrivateDetails
)
