/*
 * Carries a new password together with an integer step flag for a request.
 */
package com.evterex.mewpay.data.forgotpassword

data class ForgotPasswordRequestBody(
    val newPassword: String,
    val stepFlag: Int
)
