/*
 * Pairs a message string with a UserPrivateDetails holding emails and mobiles.
 */
package com.evterex.mewpay.data.forgotpassword

data class Data(
    val message: String,
    val userPrivateDetails: UserPrivateDetails
)
