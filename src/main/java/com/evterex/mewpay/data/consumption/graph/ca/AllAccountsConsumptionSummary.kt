/*
 * Yearly consumption summed across all accounts, with its unit label; unitAR defaults to empty.
 */
package com.evterex.mewpay.data.consumption.graph.ca

data class AllAccountsConsumptionSummary(
    val listYear: List<Year>,
    val unit: String,
    val unitAR: String = "",
)
