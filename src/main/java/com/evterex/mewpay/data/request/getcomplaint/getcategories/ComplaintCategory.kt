/*
 * Gson model of one complaint category: an id and a label, both nullable.
 */
package com.evterex.mewpay.data.request.getcomplaint.getcategories

import com.google.gson.annotations.SerializedName

data class ComplaintCategory(
    @SerializedName("complaintCategoryId")
    val complaintCategoryId: String?,
    @SerializedName("label")
    val label: String?
)
