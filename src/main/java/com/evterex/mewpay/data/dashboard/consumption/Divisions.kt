/*
 * Models one division's aggregate balance, consumption and unit, along with its per-period
 * Consumption list, all read by Gson.
 */
package com.evterex.mewpay.data.dashboard.consumption

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * unitAR falls back to an empty string when a Kotlin caller omits it, while every other field must
 * be passed.
 */
data class Divisions(
    @SerializedName("aggregateBalance")
    val aggregateBalance: String,
    @SerializedName("aggregateConsumption")
    val aggregateConsumption: String,
    @SerializedName("division")
    val division: String,
    @SerializedName("listConsumption")
    var listConsumption: ArrayList<Consumption>,
    @SerializedName("unit")
    val unit: String,
    @SerializedName("unitAR")
    var unitAR: String = "",
)
