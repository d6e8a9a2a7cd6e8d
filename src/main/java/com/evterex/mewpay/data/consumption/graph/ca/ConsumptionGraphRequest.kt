/*
 * Request body for a consumption graph call, turned into JSON by Gson, which reads fields by
 * reflection.
 */
package com.evterex.mewpay.data.consumption.graph.ca

import com.google.gson.annotations.SerializedName

/**
 * The fields are private and have no getters, so their values leave the object only through
 * serialization under the annotated keys, such as endDate_ written as endDate.
 */
data class ConsumptionGraphRequest(
    @SerializedName("accType")
    private val accType: Int,
    @SerializedName("division")
    private val division : String,
    @SerializedName("ca_ID")
    private val ca_ID: String = "",
    @SerializedName("endDate")
    private val endDate_: String = "",
    @SerializedName("startDate")
    private val startDate_: String = ""
)
