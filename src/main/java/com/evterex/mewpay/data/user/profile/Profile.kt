/*
 * Describes one entry of listProfile, which Gson parses from the keys named in @SerializedName.
 * Latitude and longitude arrive as nullable strings, so callers must turn them into numbers
 * themselves and handle null or malformed text.
 */
package com.evterex.mewpay.data.user.profile

import com.google.gson.annotations.SerializedName

/**
 * accountType is a non-null Int, so an absent key yields 0.
 */
data class Profile(
    @SerializedName("accountType")
    val accountType: Int,
    @SerializedName("address")
    val address: String?,
    @SerializedName("ca")
    val ca: String?,
    @SerializedName("caStatus")
    val caStatus: String?,
    @SerializedName("caname")
    val caname: String?,
    @SerializedName("cca")
    val cca: String?,
    @SerializedName("ccaname")
    val ccaname: String?,
    @SerializedName("contract")
    val contract: String?,
    @SerializedName("division")
    val division: String?,
    @SerializedName("fiflg")
    val fiflg: String?,
    @SerializedName("latitude")
    val latitude: String?,
    @SerializedName("longitude")
    val longitude: String?,
    @SerializedName("plant")
    val plant: String?,
    @SerializedName("pobox")
    val pobox: String?,
    @SerializedName("tuflg")
    val tuflg: String?
)
