/*
 * Store location details read by Gson; @Parcelize generates the Parcelable code, so an instance
 * can be written to a Bundle or Intent.
 */
package com.evterex.mewpay.data.storelocations

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Every field is a String, latitude and longitude included, so they must be parsed before any
 * numeric use.
 */
@Parcelize
data class LocationDetails(
    @SerializedName("latitude")
    val latitude: String,
    @SerializedName("longitude")
    val longitude: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("address")
    val address: String,
    @SerializedName("openingHours")
    val openingHours: String,
    @SerializedName("call")
    val call: String,
    @SerializedName("email")
    val email: String,
    @SerializedName("website")
    val website: String,
    @SerializedName("branchCode")
    val branchCode: String
) : Parcelable{

}
