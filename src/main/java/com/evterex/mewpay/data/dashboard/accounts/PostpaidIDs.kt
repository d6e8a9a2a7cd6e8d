/*
 * Holds one postpaid account entry as Gson reads it, with every field nullable so an absent JSON
 * key leaves null.
 */
package com.evterex.mewpay.data.dashboard.accounts

import com.google.gson.annotations.SerializedName

/**
 * The property contractID is filled from the JSON key contractIDs.
 */
data class PostpaidIDs(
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
