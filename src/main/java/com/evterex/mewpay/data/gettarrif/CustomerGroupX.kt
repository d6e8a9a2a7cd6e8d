/*
 * Gson model pairing a customer group id with a text value.
 */
package com.evterex.mewpay.data.gettarrif

import com.google.gson.annotations.SerializedName

data class CustomerGroupX(
    @SerializedName("customerGroupID")
    val customerGroupID: Int,
    @SerializedName("value")
    val value: String
)
