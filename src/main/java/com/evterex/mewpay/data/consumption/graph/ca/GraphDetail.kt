/*
 * Holds one month's consumption figures as strings; with no annotations, the JSON keys must match
 * these property names.
 */
package com.evterex.mewpay.data.consumption.graph.ca

data class GraphDetail(
    val aggregate: Boolean,
    val consumption: String,
    val consumptionAggregate: String,
    val consumptionPeak: String,
    val feedInConsumption: String,
    val month: Int
)
