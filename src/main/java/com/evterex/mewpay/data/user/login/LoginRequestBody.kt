/*
 * Gson writes this as a JSON object with one identifier key.
 */
package com.evterex.mewpay.data.user.login

import com.google.gson.annotations.SerializedName

data class LoginRequestBody(
    @SerializedName("identifier")
    val identifier: String
)
