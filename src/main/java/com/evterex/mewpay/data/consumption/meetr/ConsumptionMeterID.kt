/*
 * Gson target for one meter's identifying fields plus its list of Consumption entries, nested
 * inside Data under consumptionMeterID.
 */
package com.evterex.mewpay.data.consumption.meetr

import com.google.gson.annotations.SerializedName

data class ConsumptionMeterID(
    @SerializedName("ca")
    val ca: String,
    @SerializedName("division")
    val division: String,
    @SerializedName("listConsumption")
    val listConsumption: List<Consumption>,
    @SerializedName("meterNo")
    val meterNo: String,
    @SerializedName("unit")
    val unit: String,
    @SerializedName("unitAR")
    var unitAR: String = ""
)
