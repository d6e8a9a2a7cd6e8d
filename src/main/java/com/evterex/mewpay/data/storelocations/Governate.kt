/*
 * Gson model pairing a governate's id with its name, both kept as strings.
 */
package com.evterex.mewpay.data.storelocations

import com.google.gson.annotations.SerializedName

data class Governate(

    @SerializedName("governateId")
    val governateId: String,
    @SerializedName("governateName")
    val governateName: String
) {
}
