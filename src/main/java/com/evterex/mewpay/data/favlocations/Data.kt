/*
 * Holds the single "message" string nested under the "data" key of FavLocationsResponse.
 */
package com.evterex.mewpay.data.favlocations

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("message")
    val message: String
)
