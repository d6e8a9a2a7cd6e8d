/*
 * Gson maps one JSON charge entry onto this immutable model; all fields are strings, and only
 * dueDate is typed nullable.
 */
package com.evterex.mewpay.data.dashboard.baladiyabalancerecharge

import com.google.gson.annotations.SerializedName

data class BaladiyaCharge(
    @SerializedName("balance")
    val balance: String,
    @SerializedName("ca")
    val ca: String,
    @SerializedName("caName")
    val caName: String,
    @SerializedName("premiseType")
    val premiseType: String,
    @SerializedName("dueDate")
    val dueDate: String?
)
