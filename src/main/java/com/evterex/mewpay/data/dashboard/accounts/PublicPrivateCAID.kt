/*
 * Gson-parsed record of a name, a status and optional private and public user parts; missing JSON
 * keys leave these fields null.
 */
package com.evterex.mewpay.data.dashboard.accounts

import com.google.gson.annotations.SerializedName

data class PublicPrivateCAID(
    @SerializedName("bpname")
    val bpname: String?,
    @SerializedName("bpstatus")
    val bpstatus: String?,
    @SerializedName("privateUser")
    val privateUser: PrivateUser?,
    @SerializedName("publicUser")
    val publicUser: PublicUser?
)
