/*
 * Text payload that implements Parcelable, so it can ride in Bundles or Intents.
 */
package com.evterex.mewpay.data.dataclassformaintenance

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Data(
    @SerializedName("body") val body: String,
    val bottom: String,
    val from: String,
    val heading: String,
    val to: String
) : Parcelable
