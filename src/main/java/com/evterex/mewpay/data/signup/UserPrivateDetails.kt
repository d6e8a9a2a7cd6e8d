/*
 * Lists of email and mobile entries returned in a sign-up response's data.
 */
package com.evterex.mewpay.data.signup

import com.google.gson.annotations.SerializedName

data class UserPrivateDetails(
    @SerializedName("emails")
    val emails: List<Email>,
    @SerializedName("mobiles")
    val mobiles: List<Mobile>
)
