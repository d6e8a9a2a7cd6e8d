/*
 * Graph payload: Gson fills allConsumptionGraphDashboard from the JSON key
 * allCAConsumptionGraphDashboard, and both dashboards are nullable.
 */
package com.evterex.mewpay.data.dashboard.graph

import com.google.gson.annotations.SerializedName

data class Data(
        @SerializedName("allCAConsumptionGraphDashboard")
        val allConsumptionGraphDashboard: AllConsumptionGraphDashboard?,
        val listCA: List<CA>,
        val allCcaConsumptionGraphDashboard: AllCcaConsumptionGraphDashboard?
)
