/*
 * Consumption entry for one billing period; aggregateConsumption is nullable, so Gson leaves it
 * null when the JSON omits it.
 */
package com.evterex.mewpay.data.consumption

import com.google.gson.annotations.SerializedName

data class Consumption(
    @SerializedName("aggregateConsumption")
    val aggregateConsumption: String?,
    @SerializedName("billingPeriod")
    val billingPeriod: String,
    @SerializedName("billingPeriodAR")
    val billingPeriodAR: String
)
