package com.evterex.mewpay.data.storelocations

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * A branch, kiosk or other location; type is its store type id. Parcelable, so the detail screen
 * can take it as an argument.
 */
@Parcelize
data class Store(
    @SerializedName("governateId")
    val governateId: String,
    @SerializedName("storeId")
    val storeId: String,
    @SerializedName("type")
    val type: Int,
    @SerializedName("locationDetails")
    val locationDetails: LocationDetails
) : Parcelable
