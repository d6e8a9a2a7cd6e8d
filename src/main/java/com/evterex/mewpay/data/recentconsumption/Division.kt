/*
 * Groups one division's aggregate consumption, its daily graph points, its per-meter details and
 * today's usage; unitAR is a var, so it alone can be reassigned after construction.
 */
package com.evterex.mewpay.data.recentconsumption

data class Division(
    val aggregateConsumption: String,
    val division: String,
    val graphDetails: List<GraphDetail>,
    val meterDetails: List<MeterDetail>,
    val todayUsage: TodayUsage,
    val unit: String,
    var unitAR: String
)
