/*
 * Gson maps an error body into these non-null properties by their JSON field names.
 */
package com.evterex.mewpay.data.error

import com.google.gson.annotations.SerializedName

/**
 * Calling ErrorResponse() with no arguments uses the secondary constructor, giving 0, empty
 * strings and an empty-string data payload.
 */
data class ErrorResponse(

    @field:SerializedName("responseCode")
    var responseCode: Int,

    @field:SerializedName("responseDesc")
    var responseDesc: String?,

    @field:SerializedName("sessionLang")
    var sessionLang: String?,

    @field:SerializedName("data")
    var data: Any

) {
    // Nullable variant; missing values fall back to 0 or an empty string
    constructor(
        responseCode: Int? = 0,
        responseDesc: String? = "",
        sessionLang: String? = "",
        data: Any? = ""
    ) : this(
        responseCode ?: 0,
        responseDesc ?: "",
        sessionLang ?: "",
        data ?: ""
    )
}
