/*
 * Keeps the email and mobile entries in two separate lists, either of which may be empty.
 */
package com.evterex.mewpay.data.forgotpassword

data class UserPrivateDetails(
    val emails: List<Email>,
    val mobiles: List<Mobile>
)
