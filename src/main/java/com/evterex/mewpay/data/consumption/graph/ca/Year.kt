/*
 * Groups a year's monthly details; the JSON key yearAvgConsumption is read into
 * premiseAvgConsumption.
 */
package com.evterex.mewpay.data.consumption.graph.ca

import com.google.gson.annotations.SerializedName

data class Year(
    val graphDetails: List<GraphDetail>,
    val year: String,
    @SerializedName("yearAvgConsumption")
    val premiseAvgConsumption: String
)
