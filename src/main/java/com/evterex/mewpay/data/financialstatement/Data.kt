/*
 * Holds the nullable accountStatements list carried in a FinancialStatementResponse's data field.
 */
package com.evterex.mewpay.data.financialstatement

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("accountStatements")
    val accountStatements: List<AccountStatement>?
)
