/*
 * Wraps the reply's serviceRequestID, which stays null when the key is absent.
 */
package com.evterex.mewpay.data.request.addcomplaint

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("serviceRequestID")
    val serviceRequestID: String?
)
