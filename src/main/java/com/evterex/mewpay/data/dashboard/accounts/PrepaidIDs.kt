/*
 * Holds one prepaid account entry as Gson reads it; every field is nullable, so a key missing from
 * the JSON stays null.
 */
package com.evterex.mewpay.data.dashboard.accounts

import com.google.gson.annotations.SerializedName

/**
 * Has the same fields and keys as PostpaidIDs but is a separate type; contractID reads the key
 * contractIDs.
 */
data class PrepaidIDs(
    @SerializedName("accountType")
    val accountType: String?,
    @SerializedName("address")
    val address: String?,
    @SerializedName("ca")
    val ca: String?,
    @SerializedName("caname")
    val caname: String?,
    @SerializedName("castatus")
    val castatus: String?,
    @SerializedName("cca")
    val cca: String?,
    @SerializedName("ccaname")
    val ccaname: String?,
    @SerializedName("contractIDs")
    val contractID: List<String>?,
    @SerializedName("premiseType")
    val premiseType: String?
)
