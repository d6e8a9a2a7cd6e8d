/*
 * Request body written by Gson, each property under its SerializedName key; accType is numeric
 * while the rest are strings.
 */
package com.evterex.mewpay.data.consumption.meetr

import com.google.gson.annotations.SerializedName

data class MeterConsumptionRequest(
    @SerializedName("accType")
    val accType: Int,
    @SerializedName("division")
    val division: String,
    @SerializedName("identifier")
    val identifier: String,
    @SerializedName("meterNo")
    val meterNo: String
)
