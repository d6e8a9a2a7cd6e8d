/*
 * Gson model of one search hit: title, description and redirectPortal are non-null, while
 * redirectApp and accountType may be null.
 */
package com.evterex.mewpay.data.search

import com.google.gson.annotations.SerializedName

data class SearchResult(
    @SerializedName("title")
    val title: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("redirectPortal")
    val redirectPortal: String,
    @SerializedName("redirectApp")
    val redirectApp: String?,
    @SerializedName("accountType")
    val accountType: String?
)
