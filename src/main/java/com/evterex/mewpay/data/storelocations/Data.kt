/*
 * Gson payload for store locations: lists of stores, governates and store types, plus the
 * "myBranch" stores read into the property branch.
 */
package com.evterex.mewpay.data.storelocations

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("stores")
    val stores: ArrayList<Store>,
    @SerializedName("governate")
    val governate: List<Governate>,
    @SerializedName("storeTypes")
    val storeTypes: List<StoreType>,
    @SerializedName("myBranch")
    val branch: List<Store>
) {
}
