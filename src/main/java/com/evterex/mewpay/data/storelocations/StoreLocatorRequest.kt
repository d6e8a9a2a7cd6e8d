package com.evterex.mewpay.data.storelocations

import com.google.gson.annotations.SerializedName

/**
 * Asks for the locations, naming the user's own branch so the reply can list it.
 */
data class StoreLocatorRequest(
    @SerializedName("branchCode")
    val branchCode: String
)
