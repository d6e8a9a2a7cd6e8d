/*
 * Request body that Gson serializes to send the app version under appVersion.
 */
package com.evterex.mewpay.data.appversion

import com.google.gson.annotations.SerializedName

data class AppVersionRequest(
    @SerializedName("appVersion")
    val appVersion: String
)
