/*
 * Gson maps one division's consumption data from JSON into this value.
 */
package com.evterex.mewpay.data.dashboard.accounts

import com.google.gson.annotations.SerializedName

/**
 * Billing periods and consumption entries arrive as two separate lists, while the aggregate stays
 * a raw string.
 */
data class Divisions(
    @SerializedName("aggregateConsumption")
    val aggregateConsumption: String,
    @SerializedName("division")
    val division: String,
    @SerializedName("listBillingPeriod")
    val listBillingPeriod: List<String>,
    @SerializedName("listConsumption")
    val listConsumption: List<Consumption>,
    @SerializedName("unit")
    val unit: String
)
