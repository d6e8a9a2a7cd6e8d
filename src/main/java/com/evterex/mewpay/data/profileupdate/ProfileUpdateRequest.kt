/*
 * Gson body for a profile update, sending lists of Email and Mobile entries together with a
 * userSapLanguage string.
 */
package com.evterex.mewpay.data.profileupdate

import com.google.gson.annotations.SerializedName

data class ProfileUpdateRequest(
    @SerializedName("listEmail")
    val listEmail: List<Email>,
    @SerializedName("listMobile")
    val listMobile: List<Mobile>,
    @SerializedName("userSapLanguage")
    val userSapLanguage: String
)
