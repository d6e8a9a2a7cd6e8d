package com.evterex.mewpay.data.search

import com.google.gson.annotations.SerializedName

//Search API

data class SearchApiRequest(
    @SerializedName("searchText")
    val searchText: String
)
