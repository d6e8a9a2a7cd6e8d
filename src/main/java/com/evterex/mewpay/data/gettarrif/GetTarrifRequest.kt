/*
 * Gson body with required customer group, description and service ids, written under these keys.
 */
package com.evterex.mewpay.data.gettarrif

import com.google.gson.annotations.SerializedName

data class GetTarrifRequest(
    @SerializedName("customerGroupId")
    val customerGroupId: Int,
    @SerializedName("descriptionId")
    val descriptionId: Int,
    @SerializedName("serviceId")
    val serviceId: Int
)
