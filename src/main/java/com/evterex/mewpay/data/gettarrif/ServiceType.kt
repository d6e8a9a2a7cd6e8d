/*
 * Gson model of one service in a customer group: nullable id, name and unit plus its Description
 * entries.
 */
package com.evterex.mewpay.data.gettarrif

import com.google.gson.annotations.SerializedName

data class ServiceType(
    @SerializedName("serviceId")
    val serviceId: Int?,
    @SerializedName("serviceName")
    val serviceName: String?,
    @SerializedName("descriptions")
    val descriptions: List<Description>,
    @SerializedName("unit")
    val unit: String?
)
