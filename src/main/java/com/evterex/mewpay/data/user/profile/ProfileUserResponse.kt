/*
 * Top-level profile reply. Gson ignores Kotlin nullability, so data, responseDesc or sessionLang
 * can still be null when absent.
 */
package com.evterex.mewpay.data.user.profile

import com.google.gson.annotations.SerializedName

data class ProfileUserResponse(
    @SerializedName("data")
    val data: Data,
    @SerializedName("responseCode")
    val responseCode: Int,
    @SerializedName("responseDesc")
    val responseDesc: String,
    @SerializedName("sessionLang")
    val sessionLang: String
)
