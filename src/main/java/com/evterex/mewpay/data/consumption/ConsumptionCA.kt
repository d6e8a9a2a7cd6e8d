/*
 * Groups Consumption entries and meter numbers for one ca and division, with unit labels; every
 * field except unitAR is nullable, and unitAR is a var defaulting to an empty string.
 */
package com.evterex.mewpay.data.consumption

import com.google.gson.annotations.SerializedName

data class ConsumptionCA(
    @SerializedName("listConsumption")
    val listConsumption: List<Consumption>?,
    @SerializedName("meterNos")
    val meterNos: List<String>?,
    @SerializedName("division")
    val division: String?,
    @SerializedName("unit")
    val unit: String?,
    @SerializedName("unitAR")
    var unitAR: String = "",
    @SerializedName("ca")
    val ca: String?
)
