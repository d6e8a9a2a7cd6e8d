/*
 * Gson fills this response envelope: the payload sits under data, beside a numeric code, its
 * description and session language.
 */
package com.evterex.mewpay.data.dashboard.baladiyabalancerecharge

import com.google.gson.annotations.SerializedName

data class BalanceRechargeBaladiyaResponse(
    @SerializedName("data")
    val `data`: Data,
    @SerializedName("responseCode")
    val responseCode: Int,
    @SerializedName("responseDesc")
    val responseDesc: String,
    @SerializedName("sessionLang")
    val sessionLang: String
)
