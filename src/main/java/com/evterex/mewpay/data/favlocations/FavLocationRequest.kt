/*
 * Gson-serialized request body carrying an integer locationFlag and the locations packed into one
 * string.
 */
package com.evterex.mewpay.data.favlocations

import com.google.gson.annotations.SerializedName

data class FavLocationRequest(

    @SerializedName("locationFlag")
    val locationFlag: Int,

    @SerializedName("locations")
    val locations: String

)
