/*
 * Top-level Gson response that wraps the Data payload with responseCode, responseDesc and
 * sessionLang.
 */
package com.evterex.mewpay.data.financialstatement

import com.google.gson.annotations.SerializedName

/**
 * Statements are reached through data.accountStatements, and each AccountStatement then holds its
 * own StatementModel list.
 */
data class FinancialStatementResponse(
    @SerializedName("data")
    val data: Data,
    @SerializedName("responseCode")
    val responseCode: Int,
    @SerializedName("responseDesc")
    val responseDesc: String,
    @SerializedName("sessionLang")
    val sessionLang: String
)
