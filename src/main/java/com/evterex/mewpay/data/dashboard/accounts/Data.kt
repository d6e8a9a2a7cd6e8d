/*
 * Maps the dashboard JSON object onto a Kotlin value, with Gson filling each property from the key
 * named in its annotation.
 */
package com.evterex.mewpay.data.dashboard.accounts

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("balanceAndCharges")
    val balanceAndCharges: BalanceAndCharges,
    @SerializedName("dashboardType")
    val dashboardType: Int,
    @SerializedName("language")
    val language: String,
    @SerializedName("publicPrivateCAID")
    val publicPrivateCAID: PublicPrivateCAID
)
