/*
 * An installment group whose breakdown is a list of maps, one per entry, with a label and a total
 * kept as text.
 */
package com.evterex.mewpay.data.history.billsummary

import com.google.gson.annotations.SerializedName

data class DueInstallments (

    @SerializedName("breakdown")
    val breakdown: ArrayList<Map<String,Any>>,
    @SerializedName("label")
    val label: String,
    @SerializedName("totalAmount")
    val totalAmount: String
)
