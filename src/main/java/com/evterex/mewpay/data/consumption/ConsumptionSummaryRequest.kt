/*
 * Request body asking for a consumption summary, chosen by account type, division and identifier.
 */
package com.evterex.mewpay.data.consumption

import com.google.gson.annotations.SerializedName

data class ConsumptionSummaryRequest(
    @SerializedName("accType")
    val accType: Int,
    @SerializedName("division")
    val division: String,
    @SerializedName("identifier")
    val identifier: String
)
