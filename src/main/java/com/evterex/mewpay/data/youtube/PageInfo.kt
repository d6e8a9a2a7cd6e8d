package com.evterex.mewpay.data.youtube

import com.google.gson.annotations.SerializedName

/**
 * Paging counts of a video list reply.
 */
data class PageInfo(
    @SerializedName("totalResults")
    val totalResults: Int,
    @SerializedName("resultsPerPage")
    val resultsPerPage: Int
)
