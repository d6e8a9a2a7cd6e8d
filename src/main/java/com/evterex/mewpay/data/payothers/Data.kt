/*
 * Gson-mapped account record carried in the data field of a pay-others reply; each JSON key
 * matches its property name.
 */
package com.evterex.mewpay.data.payothers

import com.google.gson.annotations.SerializedName

/**
 * All eleven fields are Strings, amounts included; Gson sets them by reflection, so an absent key
 * leaves null.
 */
data class Data(
    @SerializedName("acTyp")
    val acTyp: String,
    @SerializedName("baladiya")
    val baladiya: String,
    @SerializedName("ca")
    val ca: String,
    @SerializedName("caName")
    val caName: String,
    @SerializedName("caStatus")
    val caStatus: String,
    @SerializedName("customerType")
    val customerType: String,
    @SerializedName("othCharges")
    val othCharges: String,
    @SerializedName("partner")
    val partner: String,
    @SerializedName("premiseType")
    val premiseType: String,
    @SerializedName("prepayWallet")
    val prepayWallet: String,
    @SerializedName("totalOutstanding")
    val totalOutstanding: String
)
