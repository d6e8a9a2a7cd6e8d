/*
 * Gson model for one support entry: a category id and name, a custom key, and a list of key/value
 * attributes.
 */
package com.evterex.mewpay.data.support

import com.google.gson.annotations.SerializedName

data class SupportInfoMap(
    @SerializedName("attributes")
    val attributes: List<Attribute>,
    @SerializedName("categoryId")
    val categoryId: String,
    @SerializedName("categoryName")
    val categoryName: String,
    @SerializedName("customKey")
    val customKey: String
)
