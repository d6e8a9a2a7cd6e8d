/*
 * Describes one complaint as Gson reads it from JSON, each annotated key filling the matching
 * property.
 */
package com.evterex.mewpay.data.request.getcomplaint

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so a key missing from the JSON leaves its value null; dates stay
 * plain, unparsed strings.
 */
data class Complaint(
    @SerializedName("ca")
    val ca: String?,
    @SerializedName("category")
    val category: String?,
    @SerializedName("cca")
    val cca: String?,
    @SerializedName("closureDate")
    val closureDate: String?,
    @SerializedName("contractId")
    val contractId: String?,
    @SerializedName("dateOfCreation")
    val dateOfCreation: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("expectedClosureDate")
    val expectedClosureDate: String?,
    @SerializedName("partner")
    val partner: String?,
    @SerializedName("serviceRequestID")
    val serviceRequestID: String?,
    @SerializedName("status")
    val status: String?
)
