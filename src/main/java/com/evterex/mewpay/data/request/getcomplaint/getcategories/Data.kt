/*
 * Holds the nullable complaintCategories list nested under a response's data key.
 */
package com.evterex.mewpay.data.request.getcomplaint.getcategories

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("complaintCategories")
    val complaintCategories: List<ComplaintCategory>?
)
