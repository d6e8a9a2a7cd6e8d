/*
 * Gson model for the consumption payload, with yearly entries, an average, a unit label and a
 * second unit label.
 */
package com.evterex.mewpay.data.consumption.graph.ca.meter

import com.google.gson.annotations.SerializedName
import com.evterex.mewpay.data.consumption.graph.ca.Year

/**
 * Only unitAR is mutable, and it defaults to an empty string when constructed in Kotlin.
 */
data class Ca(
    @SerializedName("ca")
    val ca: String,
    @SerializedName("division")
    val division: String,
    @SerializedName("listYear")
    val listYear: List<Year>,
    @SerializedName("premiseAvgConsumption")
    val premiseAvgConsumption: String,
    @SerializedName("unit")
    val unit: String,
    @SerializedName("unitAR")
    var unitAR: String =""

)
