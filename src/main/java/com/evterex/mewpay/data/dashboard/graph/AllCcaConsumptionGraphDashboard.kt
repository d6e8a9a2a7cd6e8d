/*
 * Wraps the list of per-cca consumption models as a single dashboard value.
 */
package com.evterex.mewpay.data.dashboard.graph

data class AllCcaConsumptionGraphDashboard(val ccaConsumptionGraphModels: List<CcaConsumptionGraphModel>)
