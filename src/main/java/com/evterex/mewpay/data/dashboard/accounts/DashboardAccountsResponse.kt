/*
 * Wraps the dashboard accounts payload with a response code, description and session language.
 */
package com.evterex.mewpay.data.dashboard.accounts

import com.google.gson.annotations.SerializedName

/**
 * Data resolves to the same-package type, not the unimported createorder Data.
 */
data class DashboardAccountsResponse(
    @SerializedName("data")
    val data: Data,
    @SerializedName("responseCode")
    val responseCode: Int,
    @SerializedName("responseDesc")
    val responseDesc: String,
    @SerializedName("sessionLang")
    val sessionLang: String
)
