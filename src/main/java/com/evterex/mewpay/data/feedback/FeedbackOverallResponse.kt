/*
 * Maps a JSON reply with response code, description and session language, plus a nested object
 * whose message uses this package's Data class.
 */
package com.evterex.mewpay.data.feedback

import com.google.gson.annotations.SerializedName

data class FeedbackOverallResponse(
    @SerializedName("responseCode")
    val responseCode: Int,
    @SerializedName("responseDesc")
    val responseDesc: String,
    @SerializedName("sessionLang")
    val sessionLang: String,
    @SerializedName("data")
    val data: Data
)
