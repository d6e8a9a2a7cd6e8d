/*
 * Pairs a meter value with that meter's own list of daily graph points.
 */
package com.evterex.mewpay.data.recentconsumption

data class MeterDetail(
    val graphDetails: List<GraphDetail>,
    val meter: String
)
