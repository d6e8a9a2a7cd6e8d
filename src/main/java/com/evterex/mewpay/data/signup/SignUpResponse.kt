/*
 * Gson-parsed sign-up reply: code, description, session language and a Data payload holding user
 * details.
 */
package com.evterex.mewpay.data.signup

import com.google.gson.annotations.SerializedName

data class SignUpResponse(
    @SerializedName("responseCode")
    val responseCode: Int,
    @SerializedName("responseDesc")
    val responseDesc: String,
    @SerializedName("sessionLang")
    val sessionLang: String,
    @SerializedName("data")
    val data: Data
)
