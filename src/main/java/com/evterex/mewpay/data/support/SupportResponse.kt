/*
 * Top-level Gson model of a support response: the payload, a numeric response code with its
 * description, and the session language.
 */
package com.evterex.mewpay.data.support

import com.google.gson.annotations.SerializedName

/**
 * Gson fills these fields by reflection, so a JSON key that is absent can leave a property null
 * even though its Kotlin type is non-null.
 */
data class SupportResponse(
    @SerializedName("data")
    val data: Data,
    @SerializedName("responseCode")
    val responseCode: Int,
    @SerializedName("responseDesc")
    val responseDesc: String,
    @SerializedName("sessionLang")
    val sessionLang: String
)
