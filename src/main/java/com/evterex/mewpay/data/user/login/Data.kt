/*
 * Holds a login session's identifiers, token, login level and user type, as Gson reads them from a
 * login response's data field.
 */
package com.evterex.mewpay.data.user.login

import com.google.gson.annotations.SerializedName

/**
 * Every field stays non-null; for example, Data(token = "t") resolves to the nullable constructor
 * and gives empty identifiers, an empty userType and login level 0.
 */
data class Data(
    @SerializedName("bpId")
    val bpId: String,
    @SerializedName("ca")
    val ca: String,
    @SerializedName("sessionId")
    val sessionId: String,
    @SerializedName("token")
    val token: String,
    @SerializedName("userLoginLevel")
    val userLoginLevel: Int,
    @SerializedName("userType")
    val userType: String
) {
    // Missing values fall back to empty strings and a login level of 0.
    constructor(
        bpId: String? = null,
        ca: String? = null,
        sessionId: String? = null,
        token: String? = null,
        userLoginLevel: Int? = null,
        userType: String? = null
    ) : this(
        bpId ?: "",
        ca ?: "",
        sessionId ?: "",
        token ?: "",
        userLoginLevel ?: 0,
        userType ?: ""
    )
}
