/*
 * Gson model for one month's consumption figures, where month is an Int and every reading stays a
 * String.
 */
package com.evterex.mewpay.data.consumption.graph.ca.meter

import com.google.gson.annotations.SerializedName

/**
 * Readings arrive as text, so callers must parse them before doing any arithmetic.
 */
data class GraphDetail(
    @SerializedName("consumption")
    val consumption: String,
    @SerializedName("consumptionAggregate")
    val consumptionAggregate: String,
    @SerializedName("consumptionPeak")
    val consumptionPeak: String,
    @SerializedName("feedInConsumption")
    val feedInConsumption: String,
    @SerializedName("month")
    val month: Int
)
