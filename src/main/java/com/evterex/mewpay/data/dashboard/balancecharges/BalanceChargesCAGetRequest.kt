/*
 * Gson request body that carries a list of ids under the key caids.
 */
package com.evterex.mewpay.data.dashboard.balancecharges

import com.google.gson.annotations.SerializedName

data class BalanceChargesCAGetRequest (
    @SerializedName("caids")
    val caids: List<String>
)
