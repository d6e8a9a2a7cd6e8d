/*
 * Holds one billing period's aggregate consumption, which Gson reads as strings from the keys
 * named in each annotation.
 */
package com.evterex.mewpay.data.dashboard.consumption

import com.google.gson.annotations.SerializedName

data class Consumption(
    @SerializedName("aggregateConsumption")
    var aggregateConsumption: String,
    @SerializedName("billingPeriod")
    var billingPeriod: String,
    @SerializedName("billingPeriodAR")
    var billingPeriodAR: String
)
