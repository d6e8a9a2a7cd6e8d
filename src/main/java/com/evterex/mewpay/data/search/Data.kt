/*
 * Gson wrapper holding the searchResults list under a search response's data.
 */
package com.evterex.mewpay.data.search

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("searchResults")
    val searchResults: List<SearchResult>
)
