/*
 * Models one record that Gson parses, with an identifier, Arabic and English names, a due date,
 * and aggregate amounts kept as Strings.
 */
package com.evterex.mewpay.data.othercharges

import com.google.gson.annotations.SerializedName

/**
 * Gson fills installAmount and nonEngCharge as generic maps, so any JSON numbers inside them
 * arrive as Double. Unlike NonEngCharge, this class is not Parcelable.
 */
data class OtherCharge(
    @SerializedName("ca")
    val ca: String,
    @SerializedName("caNameAR")
    val caNameAR: String,
    @SerializedName("caNameEN")
    val caNameEN: String,
    @SerializedName("caName")
    val caName: String,
    @SerializedName("dueDate")
    val dueDate: String,
    @SerializedName("installAmount")
    val installAmount: ArrayList<Map<String, Any>>,
    @SerializedName("installmentAggDue")
    val installmentAggDue: String,
    @SerializedName("installmentAggOpen")
    val installmentAggOpen: String,
    @SerializedName("nonEnergyAgg")
    val nonEnergyAgg: String,
    @SerializedName("nonEngCharge")
    val nonEngCharge: Map<String, Any>,
    @SerializedName("otherCharges")
    val otherCharges: String,
    @SerializedName("premiseType")
    val premiseType: String
)
