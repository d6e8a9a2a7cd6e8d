/*
 * Holds one email entry as an integer id, a status string and its value.
 */
package com.evterex.mewpay.data.forgotpassword

data class Email(
    val id: Int,
    val status: String,
    val value: String
)
