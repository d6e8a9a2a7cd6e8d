/*
 * Holds the complaint list, null if the reply lacks the complaint key.
 */
package com.evterex.mewpay.data.request.getcomplaint

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("complaint")
    val complaint: List<Complaint>?
)
