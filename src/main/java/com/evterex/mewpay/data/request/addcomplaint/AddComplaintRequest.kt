/*
 * Holds a new complaint's fields, which Gson writes as JSON under the annotated keys.
 */
package com.evterex.mewpay.data.request.addcomplaint

import com.google.gson.annotations.SerializedName

/**
 * Property caId is sent under the key identifier, not caId.
 */
data class AddComplaintRequest(
    @SerializedName("identifier")
    val caId : String,
    @SerializedName("categoryId")
    val categoryId : String,
    @SerializedName("contractId")
    val contractId : String,
    @SerializedName("date")
    val date : String,
    @SerializedName("description")
    val description : String,

)
