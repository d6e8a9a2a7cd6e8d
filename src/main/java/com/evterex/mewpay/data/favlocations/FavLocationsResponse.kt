/*
 * Gson-parsed response envelope with a numeric code, a description, the session language and a
 * Data block from this package that carries a message.
 */
package com.evterex.mewpay.data.favlocations

import com.google.gson.annotations.SerializedName

data class FavLocationsResponse(

    @SerializedName("responseCode")
    val responseCode: Int,

    @SerializedName("responseDesc")
    val responseDesc: String,

    @SerializedName("sessionLang")
    val sessionLang: String,

    @SerializedName("data")
    val data: Data
)
