/*
 * Gson envelope for the complaint-categories response: a data object plus response code,
 * description and session language, all declared non-null.
 */
package com.evterex.mewpay.data.request.getcomplaint.getcategories

import com.google.gson.annotations.SerializedName

data class GetComplaintCategories(
    @SerializedName("data")
    val data: Data,
    @SerializedName("responseCode")
    val responseCode: Int,
    @SerializedName("responseDesc")
    val responseDesc: String,
    @SerializedName("sessionLang")
    val sessionLang: String
)
