/*
 * Holds five non-energy fee amounts as Strings, read by Gson from JSON keys with the same names.
 */
package com.evterex.mewpay.data.othercharges

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class NonEngCharge(
    @SerializedName("disconnectionFee")
    val disconnectionFee: String,
    @SerializedName("installationCharges")
    val installationCharges: String,
    @SerializedName("others")
    val others: String,
    @SerializedName("penalties")
    val penalties: String,
    @SerializedName("reconnectionFee")
    val reconnectionFee: String
) : Parcelable
