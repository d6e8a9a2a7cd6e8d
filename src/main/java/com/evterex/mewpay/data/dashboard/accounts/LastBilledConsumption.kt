/*
 * Wraps the list of Divisions that Gson reads from the listDivisions JSON key.
 */
package com.evterex.mewpay.data.dashboard.accounts

import com.google.gson.annotations.SerializedName

data class LastBilledConsumption(
    @SerializedName("listDivisions")
    val listDivisions: List<Divisions>
)
