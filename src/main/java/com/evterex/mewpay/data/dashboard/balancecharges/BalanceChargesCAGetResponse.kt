/*
 * Top-level Gson-mapped reply: the payload sits in data, alongside a numeric response code, its
 * description and the session language.
 */
package com.evterex.mewpay.data.dashboard.balancecharges

import com.google.gson.annotations.SerializedName

data class BalanceChargesCAGetResponse(
    @SerializedName("data")
    val data: Data,
    @SerializedName("responseCode")
    val responseCode: Int,
    @SerializedName("responseDesc")
    val responseDesc: String,
    @SerializedName("sessionLang")
    val sessionLang: String
)
