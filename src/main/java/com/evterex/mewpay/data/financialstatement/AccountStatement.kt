/*
 * Gson model that pairs a ca string with its StatementModel entries; either field may be null.
 */
package com.evterex.mewpay.data.financialstatement

import com.google.gson.annotations.SerializedName

data class AccountStatement(
    @SerializedName("ca")
    val ca: String?,
    @SerializedName("statementModels")
    val statementModels: List<StatementModel>?
)
