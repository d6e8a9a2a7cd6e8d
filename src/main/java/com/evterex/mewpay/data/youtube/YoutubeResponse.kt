/*
 * Holds a JSON list response parsed with Gson: kind, etag, the token for the next page, region
 * code, paging info and the list of items.
 */
package com.evterex.mewpay.data.youtube

import com.google.gson.annotations.SerializedName

data class YoutubeResponse(
    @SerializedName("kind")
    val kind: String,
    @SerializedName("etag")
    val etag: String,
    @SerializedName("nextPageToken")
    val nextPageToken: String,
    @SerializedName("regionCode")
    val regionCode: String,
    @SerializedName("pageInfo")
    val pageInfo: PageInfo,
    @SerializedName("items")
    val items: List<Item>
)
