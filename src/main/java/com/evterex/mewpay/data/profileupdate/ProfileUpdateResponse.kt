/*
 * Gson model of the profile-update reply, with a numeric code, a description, a session language
 * and a nested Data message.
 */
package com.evterex.mewpay.data.profileupdate

import com.google.gson.annotations.SerializedName

/**
 * Because sessionLang is typed Any, Gson fills it with whatever JSON shape arrives, such as a
 * string, number, map or list.
 */
data class ProfileUpdateResponse(
    @SerializedName("responseCode")
    val responseCode: Int,
    @SerializedName("responseDesc")
    val responseDesc: String,
    @SerializedName("sessionLang")
    val sessionLang: Any,
    @SerializedName("data")
    val data: Data
)
