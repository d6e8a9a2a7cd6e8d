/*
 * Holds the divisions that together make up one consumption graph dashboard.
 */
package com.evterex.mewpay.data.dashboard.graph

data class AllConsumptionGraphDashboard(val divisions: List<Division>)
