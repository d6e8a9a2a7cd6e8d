/*
 * Request body that Gson serializes: one flag plus a list of identifiers sent together.
 */
package com.evterex.mewpay.data.payothers

import com.google.gson.annotations.SerializedName

data class PayOthersRequest(
    @SerializedName("identifierFlag")
    val identifierFlag: String,
    @SerializedName("identifierList")
    val identifierList: List<String>
)
