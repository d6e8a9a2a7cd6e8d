/*
 * Gson-mapped JSON body for a date-ranged bill history query.
 */
package com.evterex.mewpay.data.history.billhistory

import com.google.gson.annotations.SerializedName

/**
 * The caId property is serialized under the JSON key identifier.
 */
data class BillHistoryRequest(
    @SerializedName("identifier") val caId: String,
    @SerializedName("endDate") val endDate: String,
    @SerializedName("startDate") val startDate: String
)
