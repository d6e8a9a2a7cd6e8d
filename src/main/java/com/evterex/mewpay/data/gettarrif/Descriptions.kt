/*
 * Gson model tying customer, service and description ids to a text value; every field may be null.
 */
package com.evterex.mewpay.data.gettarrif

import com.google.gson.annotations.SerializedName

data class Descriptions(
    @SerializedName("customerId")
    val customerId: Int?,
    @SerializedName("serviceId")
    val serviceId: Int?,
    @SerializedName("descriptionId")
    val descriptionId: Int?,
    @SerializedName("value")
    val value: String?
)
