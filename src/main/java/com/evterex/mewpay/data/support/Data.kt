/*
 * Gson model for the payload: a list of categories alongside a list of per-category support
 * entries.
 */
package com.evterex.mewpay.data.support

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("categories")
    val categories: List<Category>,
    @SerializedName("supportInfoMap")
    val supportInfoMap: List<SupportInfoMap>
)
