/*
 * Pairs an aggregate consumption value with its billing period, both kept as strings.
 */
package com.evterex.mewpay.data.dashboard.accounts

import com.google.gson.annotations.SerializedName

data class Consumption(
    @SerializedName("aggregateConsumption")
    val aggregateConsumption: String,
    @SerializedName("billingPeriod")
    val billingPeriod: String
)
