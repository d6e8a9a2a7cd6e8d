/*
 * Gson model of one store branch, holding the governate id and name, the store id, a numeric type
 * and the branch's LocationDetails.
 */
package com.evterex.mewpay.data.storelocations

import com.google.gson.annotations.SerializedName

data class Branch(

    @SerializedName("governateId")
    val governateId: String,
    @SerializedName("governateName")
    val governateName: String,
    @SerializedName("storeId")
    val storeId: String,
    @SerializedName("type")
    val type: Int,
    @SerializedName("locationDetails")
    val locationDetails: LocationDetails
) {
}
