/*
 * One day's consumption point; consumptionPeak is the only nullable field, so readers must check
 * it before use.
 */
package com.evterex.mewpay.data.recentconsumption

data class GraphDetail(
    val consumption: String,
    val consumptionAggregate: String,
    val consumptionPeak: String?,
    val day: String,
    val feedInConsumption: String
)
