/*
 * Models one account's balance entry, which Gson reads from JSON by the annotated keys, and which
 * is Parcelable so it can travel in Android bundles.
 */
package com.evterex.mewpay.data.dashboard.balancecharges

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class BalanceCA(
    @SerializedName("balance")
    val balance: String,
    @SerializedName("ca")
    val ca: String,
    @SerializedName("caName")
    val caName: String,
    @SerializedName("caStatus")
    val caStatus: String?,
    @SerializedName("emergencyFlag")
    val emergencyFlag: String,
    @SerializedName("premiseType")
    val premiseType: String,
    @SerializedName("dueDate")
    val dueDate: String?
) : Parcelable
