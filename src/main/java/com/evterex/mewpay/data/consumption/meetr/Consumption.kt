/*
 * Holds one element of ConsumptionMeterID.listConsumption, filled by Gson from three JSON string
 * fields of the same names.
 */
package com.evterex.mewpay.data.consumption.meetr

import com.google.gson.annotations.SerializedName

data class Consumption(
    @SerializedName("aggregateConsumption")
    val aggregateConsumption: String,
    @SerializedName("billingPeriod")
    val billingPeriod: String,
    @SerializedName("billingPeriodAR")
    val billingPeriodAR: String
)
