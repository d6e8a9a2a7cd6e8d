/*
 * A labelled group of charges whose breakdown is a free-form map and whose total arrives as text.
 */
package com.evterex.mewpay.data.history.billsummary

import com.google.gson.annotations.SerializedName

data class ConsumptionCharges (

    @SerializedName("breakdown")
    val breakdown: Map<String,Any>,
    @SerializedName("label")
    val label: String,
        @SerializedName ("totalAmount")
    val totalAmount : String
)
