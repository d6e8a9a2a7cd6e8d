/*
 * Gson model of one customer group with its service types; id and title may be null.
 */
package com.evterex.mewpay.data.gettarrif

import com.google.gson.annotations.SerializedName

data class CustomerGroup(
    @SerializedName("customerGroupId")
    val customerGroupId: Int?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("serviceTypes")
    val serviceTypes: List<ServiceType>
)
