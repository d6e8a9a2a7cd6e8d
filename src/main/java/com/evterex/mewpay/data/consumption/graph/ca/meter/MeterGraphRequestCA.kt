/*
 * Request body that Gson serializes with the account type, identifier and meter number.
 */
package com.evterex.mewpay.data.consumption.graph.ca.meter

import com.google.gson.annotations.SerializedName

data class MeterGraphRequestCA(
    @SerializedName("accType")
    val accType: Int,
    @SerializedName("identifier")
    val identifier: String,
    @SerializedName("meterNo")
    val meterNo: String
)
