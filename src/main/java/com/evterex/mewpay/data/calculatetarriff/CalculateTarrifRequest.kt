/*
 * Body sent to request a tariff calculation, with each property written under its annotated JSON
 * key.
 */
package com.evterex.mewpay.data.calculatetarriff

import com.google.gson.annotations.SerializedName

/**
 * userConsumption goes out as a string, while the three ids are sent as integers.
 */
data class CalculateTarrifRequest(
    @SerializedName("customerGroupId")
    val customerGroupId: Int,
    @SerializedName("descriptionId")
    val descriptionId: Int,
    @SerializedName("serviceId")
    val serviceId: Int,
    @SerializedName("userConsumption")
    val userConsumption: String
)
