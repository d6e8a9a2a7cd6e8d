/*
 * Wraps the single ConsumptionMeterID found under the response's data key.
 */
package com.evterex.mewpay.data.consumption.meetr

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("consumptionMeterID")
    val consumptionMeterID: ConsumptionMeterID
)
