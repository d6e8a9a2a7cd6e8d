/*
 * Gson-mapped reply that wraps one Data record with a numeric result code, its text description
 * and a session language.
 */
package com.evterex.mewpay.data.payothers

import com.google.gson.annotations.SerializedName

data class PayOthersResponse(
    @SerializedName("data")
    val data: Data,
    @SerializedName("responseCode")
    val responseCode: Int,
    @SerializedName("responseDesc")
    val responseDesc: String,
    @SerializedName("sessionLang")
    val sessionLang: String
)
