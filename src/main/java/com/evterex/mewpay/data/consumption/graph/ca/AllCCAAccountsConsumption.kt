/*
 * Gathers the per-cca consumption models for all CCA accounts into one list.
 */
package com.evterex.mewpay.data.consumption.graph.ca

data class AllCCAAccountsConsumption(
    val ccaModels: List<CcaModel>,
)
