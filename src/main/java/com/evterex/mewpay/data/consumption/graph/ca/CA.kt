/*
 * Consumption record for one account: its years, meter numbers, division and unit labels.
 */
package com.evterex.mewpay.data.consumption.graph.ca

import com.google.gson.annotations.SerializedName

data class CA(
    val ca: String,
    val division: String,
    val listYear: List<Year>,
    val meterNos: List<String>,
    @SerializedName("premiseAvgConsumption")
    val avgPremiseAvgConsumption: String,
    val unit: String,
    val unitAR: String = "",
)
