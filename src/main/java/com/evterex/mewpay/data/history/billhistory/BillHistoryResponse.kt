/*
 * Gson-mapped envelope of a bill history reply, carrying the payload, a response code, its
 * description and a session language.
 */
package com.evterex.mewpay.data.history.billhistory

import com.google.gson.annotations.SerializedName

data class BillHistoryResponse(
    @SerializedName("data") val data: Data,
    @SerializedName("responseCode") val responseCode: Int,
    @SerializedName("responseDesc") val responseDesc: String,
    @SerializedName("sessionLang") val sessionLang: String
)
