/*
 * Sign-up response payload: a message and the user's email and mobile lists.
 */
package com.evterex.mewpay.data.signup

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("message")
    val message: String,
    @SerializedName("userPrivateDetails")
    val userPrivateDetails: UserPrivateDetails
)
