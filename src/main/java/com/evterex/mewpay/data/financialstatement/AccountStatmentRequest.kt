/*
 * Gson request body holding accType, a startDate to endDate range, prepaidStep and a list of
 * caids.
 */
package com.evterex.mewpay.data.financialstatement

import com.google.gson.annotations.SerializedName

/**
 * caids is the only var, so the list can be swapped after construction; the dates are plain
 * strings, so no format is checked here.
 */
data class AccountStatmentRequest(
    @SerializedName("accType")
    val accType: String,
    @SerializedName("caids")
    var caids: List<String>,
    @SerializedName("endDate")
    val endDate: String,
    @SerializedName("startDate")
    val startDate: String,
    @SerializedName("prepaidStep")
    val prepaidStep: String
) {
}
