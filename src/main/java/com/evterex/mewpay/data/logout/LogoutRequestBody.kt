/*
 * Request body with one identifier, which Gson writes under the JSON key "identifier".
 */
package com.evterex.mewpay.data.logout

import com.google.gson.annotations.SerializedName

data class LogoutRequestBody(
    @SerializedName("identifier")
    val identifier: String
)
