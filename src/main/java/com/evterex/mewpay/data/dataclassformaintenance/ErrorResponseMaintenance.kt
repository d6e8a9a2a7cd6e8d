/*
 * Gson target for an error body that carries maintenance Data; its description and language may be
 * null, and its top fields can be reassigned.
 */
package com.evterex.mewpay.data.dataclassformaintenance

import com.google.gson.annotations.SerializedName

data class ErrorResponseMaintenance(
    @SerializedName("responseCode")
    var responseCode: Int,
    @SerializedName("responseDesc")
    var responseDesc: String?,
    @SerializedName("sessionLang")
    var sessionLang: String?,
    @SerializedName("data")
    val data: Data
)
