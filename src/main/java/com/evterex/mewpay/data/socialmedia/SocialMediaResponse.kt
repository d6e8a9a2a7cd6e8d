/*
 * Gson envelope for the social-media reply: a numeric code, its description, the session language
 * and the nested Data with its links.
 */
package com.evterex.mewpay.data.socialmedia

import com.google.gson.annotations.SerializedName

data class SocialMediaResponse(
    @SerializedName("responseCode")
    val responseCode: Int,
    @SerializedName("responseDesc")
    val responseDesc: String,
    @SerializedName("sessionLang")
    val sessionLang: String,
    @SerializedName("data")
    val data: Data
) {
}
