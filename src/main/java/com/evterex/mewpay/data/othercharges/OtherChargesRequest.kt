/*
 * Gson serialises this as one JSON object whose identifierList array holds the given strings.
 */
package com.evterex.mewpay.data.othercharges

import com.google.gson.annotations.SerializedName

data class OtherChargesRequest(
    @SerializedName("identifierList")
    val identifierList: List<String>
)
