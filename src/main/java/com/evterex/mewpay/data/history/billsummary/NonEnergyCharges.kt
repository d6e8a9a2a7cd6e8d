/*
 * Gson maps a labelled charge group to its total amount and a breakdown of arbitrary JSON values.
 */
package com.evterex.mewpay.data.history.billsummary

import com.google.gson.annotations.SerializedName

data class NonEnergyCharges(
    @SerializedName("breakdown")
    val breakdown: Map<String,Any>,
    @SerializedName("label")
    val label: String,
    @SerializedName("totalAmount")
    val totalAmount: String
)
