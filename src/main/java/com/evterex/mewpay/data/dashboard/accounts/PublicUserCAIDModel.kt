/*
 * Describes one CA entry nested under a CCA group.
 */
package com.evterex.mewpay.data.dashboard.accounts

import com.google.gson.annotations.SerializedName

data class PublicUserCAIDModel(
    val accountType: String,
    val address: String,
    val ca: String,
    val caname: String,
    val castatus: String,
    @SerializedName("contractIDs")
    val contractID: List<String>?,
    val premiseType: String
)
