/*
 * Request body whose only field Gson writes under the JSON key "identifier".
 */
package com.evterex.mewpay.data.history.billsummary

import com.google.gson.annotations.SerializedName

data class BillSummaryRequest (
    @SerializedName("identifier")
    val caids: String
)
