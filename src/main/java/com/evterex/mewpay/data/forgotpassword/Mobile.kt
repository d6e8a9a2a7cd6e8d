/*
 * Holds one mobile entry as an id, a status and a value, the same shape as Email.
 */
package com.evterex.mewpay.data.forgotpassword

data class Mobile(
    val id: Int,
    val status: String,
    val value: String
)
