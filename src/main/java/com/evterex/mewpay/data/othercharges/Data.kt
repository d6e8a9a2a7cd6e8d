/*
 * Gson-mapped list of other charges, plus an aggregate value kept as a string.
 */
package com.evterex.mewpay.data.othercharges

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("otherCharges") val otherCharges: List<OtherCharge>,
    @SerializedName("otherChargesAgg") val otherChargesAgg: String
)
