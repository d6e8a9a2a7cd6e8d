package com.evterex.mewpay.data.youtube

import com.google.gson.annotations.SerializedName

/**
 * One entry of a video list reply.
 */
data class Item(
    @SerializedName("kind")
    val kind: String,
    @SerializedName("etag")
    val etag: String,
    @SerializedName("id")
    val id: String
)
