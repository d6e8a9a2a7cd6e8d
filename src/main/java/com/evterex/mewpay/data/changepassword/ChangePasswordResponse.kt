/*
 * Gson-mapped password-change reply with a numeric response code, its description, the session
 * language and a Data payload holding a message.
 */
package com.evterex.mewpay.data.changepassword

import com.google.gson.annotations.SerializedName

data class ChangePasswordResponse(
    @SerializedName("data")
    val `data`: Data,
    @SerializedName("responseCode")
    val responseCode: Int,
    @SerializedName("responseDesc")
    val responseDesc: String,
    @SerializedName("sessionLang")
    val sessionLang: String
)
