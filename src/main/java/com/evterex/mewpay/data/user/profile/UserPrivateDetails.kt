/*
 * Holds the user's emails and mobiles; either list is null if absent.
 */
package com.evterex.mewpay.data.user.profile

import com.google.gson.annotations.SerializedName

data class UserPrivateDetails(
    @SerializedName("emails")
    val emails: List<Email>?,
    @SerializedName("mobiles")
    val mobiles: List<Mobile>?
)
