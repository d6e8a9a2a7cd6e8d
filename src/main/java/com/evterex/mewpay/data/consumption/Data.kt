/*
 * Gson-mapped wrapper that holds the single consumptionCA object from the JSON payload.
 */
package com.evterex.mewpay.data.consumption

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("consumptionCA")
    val consumptionCA: ConsumptionCA
)
