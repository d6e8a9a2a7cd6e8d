/*
 * Gson request body for fetching a profile; identifierFlag is a var, so it can be set after
 * construction.
 */
package com.evterex.mewpay.data.user.profile.getprofile

import com.google.gson.annotations.SerializedName

data class GetProfileRequest(

    @SerializedName("identifier")
    val identifier: String,

    @SerializedName("identifierFlag")
    var identifierFlag: String = ""

)
