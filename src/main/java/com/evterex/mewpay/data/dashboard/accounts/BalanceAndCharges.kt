/*
 * Models one account's balance and charges, with JSON keys matching the property names.
 */
package com.evterex.mewpay.data.dashboard.accounts

import com.google.gson.annotations.SerializedName

/**
 * Every value, balance and emergency flag included, is a String, so callers must parse numbers or
 * flags themselves.
 */
data class BalanceAndCharges(
    @SerializedName("baladiya")
    val baladiya: String,
    @SerializedName("balance")
    val balance: String,
    @SerializedName("ca")
    val ca: String,
    @SerializedName("consumptionNextDue")
    val consumptionNextDue: String,
    @SerializedName("emergencyFlag")
    val emergencyFlag: String,
    @SerializedName("otherCharges")
    val otherCharges: String
)
