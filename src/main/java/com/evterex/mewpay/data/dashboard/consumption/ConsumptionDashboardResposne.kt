/*
 * Models a reply that Gson reads, pairing a response code and description with the division list
 * under data.
 */
package com.evterex.mewpay.data.dashboard.consumption

import com.google.gson.annotations.SerializedName

data class ConsumptionDashboardResposne(
    var primaryCAID: Int,
    var accountType: Int,
    var caID: String,
    @SerializedName("data")
    var data: Data,
    @SerializedName("responseCode")
    var responseCode: Int,
    @SerializedName("responseDesc")
    var responseDesc: String,
    @SerializedName("sessionLang")
    var sessionLang: String?
)
