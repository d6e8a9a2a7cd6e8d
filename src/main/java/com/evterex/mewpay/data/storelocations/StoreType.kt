package com.evterex.mewpay.data.storelocations

import com.google.gson.annotations.SerializedName

/**
 * A kind of location (branch, kiosk, supply office …) with its display name.
 */
data class StoreType(
    @SerializedName("storeTypeId")
    val storeTypeId: Int?,
    @SerializedName("storeTypeName")
    val storeTypeName: String?
)
