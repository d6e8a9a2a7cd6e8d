/*
 * App version reply with the same envelope as the resume reply, but wrapping this package's own
 * Data class.
 */
package com.evterex.mewpay.data.appversion

import com.google.gson.annotations.SerializedName

data class AppVersionResponse(
    @SerializedName("data")
    val data: Data,
    @SerializedName("responseCode")
    val responseCode: Int,
    @SerializedName("responseDesc")
    val responseDesc: String,
    @SerializedName("sessionLang")
    val sessionLang: String
)
