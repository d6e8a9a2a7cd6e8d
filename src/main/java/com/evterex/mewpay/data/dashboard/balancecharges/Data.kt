/*
 * Response payload that pairs an aggregate balance string with per-account BalanceCA entries.
 */
package com.evterex.mewpay.data.dashboard.balancecharges

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("aggBalance")
    val aggBalance: String,
    @SerializedName("listBalanceCA")
    val listBalanceCA: List<BalanceCA>
)
