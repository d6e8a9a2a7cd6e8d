/*
 * One tier of a calculated tariff, holding its colour, text, price, unit and the service and
 * description ids it belongs to.
 */
package com.evterex.mewpay.data.calculatetarriff

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so a missing JSON key leaves null. price is a string, so any
 * arithmetic on it needs parsing first.
 */
data class Slab(
    @SerializedName("slabColor")
    val slabColor: String?,
    @SerializedName("details")
    val details: String?,
    @SerializedName("price")
    val price: String?,
    @SerializedName("serviceId")
    val serviceId: Int?,
    @SerializedName("descriptionId")
    val descriptionId: Int?,
    @SerializedName("serviceTitle")
    val serviceTitle: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("unit")
    val unit: String?
)
