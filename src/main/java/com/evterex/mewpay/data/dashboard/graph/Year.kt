/*
 * Pairs a year number with its list of graph detail entries.
 */
package com.evterex.mewpay.data.dashboard.graph

data class Year(
    val graphDetails: List<GraphDetail>,
    val year: Int
)
