/*
 * Gson envelope for search replies; sessionLanguage is typed Any, so Gson fills it with whatever
 * JSON type arrives.
 */
package com.evterex.mewpay.data.search

import com.google.gson.annotations.SerializedName

data class SearchApiResponse(
    @SerializedName("responseCode")
    val responseCode: Int,
    @SerializedName("responseDesc")
    val responseDesc: String,
    @SerializedName("sessionLanguage")
    val sessionLanguage: Any,
    @SerializedName("data")
    val data: Data
)
