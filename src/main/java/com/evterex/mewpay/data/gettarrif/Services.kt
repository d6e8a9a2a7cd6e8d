/*
 * Gson-parsed service entry; every field is nullable, so missing JSON keys become null.
 */
package com.evterex.mewpay.data.gettarrif

import com.google.gson.annotations.SerializedName

data class Services(
    @SerializedName("customerId")
    val customerId: Int?,
    @SerializedName("serviceId")
    val serviceId: Int?,
    @SerializedName("value")
    val value: String?
)
