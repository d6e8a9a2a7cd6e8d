/*
 * Response envelope with the installment payload plus response code, description and session
 * language, mapped by Gson.
 */
package com.evterex.mewpay.data.installment

import com.google.gson.annotations.SerializedName

data class InstallmentResponseBody(
    @SerializedName("data")
    val data: Data,
    @SerializedName("responseCode")
    val responseCode: Int,
    @SerializedName("responseDesc")
    val responseDesc: String,
    @SerializedName("sessionLang")
    val sessionLang: String
)
