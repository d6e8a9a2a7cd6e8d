/*
 * Builds the dashboard accounts request, with JSON keys fixed by the SerializedName annotations.
 */
package com.evterex.mewpay.data.dashboard

import com.google.gson.annotations.SerializedName

import kotlin.collections.emptyList

/**
 * The primary constructor needs all three values; with only some given, such as
 * DashboardAccountsRequest(dashboardType = 2), the secondary one runs and yields caids [] and
 * identifierFlag 0.
 */
data class DashboardAccountsRequest(
    @SerializedName("caids") val caids: List<String>,
    @SerializedName("dashboardType") val dashboardType: Int,
    @SerializedName("identifierFlag") val identifierFlag: Int
) {
    // Missing values fall back to an empty list and zero flags
    constructor(
        caids: List<String>? = null,
        dashboardType: Int? = null,
        identifierFlag: Int? = null
    ) : this(caids ?: emptyList(), dashboardType ?: 0, identifierFlag ?: 0)
}
