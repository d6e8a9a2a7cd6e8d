/*
 * Holds the payload of a consumption graph response: a summary, a CCA consumption block and a list
 * of CA entries, each filled by Gson from the key named in its annotation.
 */
package com.evterex.mewpay.data.consumption.graph.ca

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("allAccountsConsumptionSummary")
    val allAccountsConsumptionSummary: AllAccountsConsumptionSummary,
    @SerializedName("allCCAAccountsConsumption")
    val allCCAAccountsConsumption: AllCCAAccountsConsumption,
    @SerializedName("listCA")
    val listCA: List<CA>
)
