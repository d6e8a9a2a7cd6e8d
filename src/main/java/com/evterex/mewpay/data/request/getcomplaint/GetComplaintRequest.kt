/*
 * Asks for complaints by caId, sent as JSON under key caId.
 */
package com.evterex.mewpay.data.request.getcomplaint

import com.google.gson.annotations.SerializedName

data class GetComplaintRequest(
    @SerializedName("caId")
    val caId : String
)
