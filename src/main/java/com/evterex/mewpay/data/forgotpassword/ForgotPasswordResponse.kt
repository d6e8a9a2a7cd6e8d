/*
 * Wraps Data with a numeric response code, a description and a session language string.
 */
package com.evterex.mewpay.data.forgotpassword

data class ForgotPasswordResponse(
    val data: Data,
    val responseCode: Int,
    val responseDesc: String,
    val sessionLang: String
)
