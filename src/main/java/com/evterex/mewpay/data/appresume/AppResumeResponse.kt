/*
 * Gson-mapped app resume reply carrying a response code, its description, the session language and
 * a nested Data payload.
 */
package com.evterex.mewpay.data.appresume

import com.google.gson.annotations.SerializedName

data class AppResumeResponse(
    @SerializedName("data")
    val `data`: Data,
    @SerializedName("responseCode")
    val responseCode: Int,
    @SerializedName("responseDesc")
    val responseDesc: String,
    @SerializedName("sessionLang")
    val sessionLang: String
)
