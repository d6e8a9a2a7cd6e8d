/*
 * Holds installment figures as nullable strings, read by Gson from JSON and passed between Android
 * components as a Parcelable. writeToParcel writes the nine fields in declaration order, and the
 * Parcel constructor reads them back in that same order, so the two must change together. CREATOR
 * rebuilds objects through that constructor.
 */
package com.evterex.mewpay.data.othercharges

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class InstallAmount(
    @SerializedName("installmentNo") val installmentNo: String?,
    @SerializedName("totalOpen") val totalOpen: String?,
    @SerializedName("dueAmount") val dueAmount: String?,
    @SerializedName("totalAmount") val totalAmount: String?,
    @SerializedName("paidAmount") val paidAmount: String?,
    @SerializedName("remainingInstallments") val remainingInstallments: String?,
    @SerializedName("nextDueDate") val nextDueDate: String?,
    @SerializedName("nextDueAmount") val nextDueAmount: String?,
    @SerializedName("otherDueInstallments") val otherDueInstallments: String?,
) : Parcelable {

    /**
     * Reads the strings in exactly the order writeToParcel wrote them, so a null field comes back
     * as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
    )

    /**
     * No file descriptors are held, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(installmentNo)
        parcel.writeString(totalOpen)
        parcel.writeString(dueAmount)
        parcel.writeString(totalAmount)
        parcel.writeString(paidAmount)
        parcel.writeString(remainingInstallments)
        parcel.writeString(nextDueDate)
        parcel.writeString(nextDueAmount)
        parcel.writeString(otherDueInstallments)
    }

    /**
     * Rebuilds instances from a Parcel through the Parcel constructor; newArray returns slots
     * filled with null.
     */
    companion object CREATOR : Parcelable.Creator<InstallAmount> {
        override fun createFromParcel(parcel: Parcel): InstallAmount {
            return InstallAmount(parcel)
        }

        override fun newArray(size: Int): Array<InstallAmount?> {
            return arrayOfNulls(size)
        }
    }
}
