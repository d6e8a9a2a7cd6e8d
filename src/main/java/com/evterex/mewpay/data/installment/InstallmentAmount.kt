/*
 * Gson model of one installment plan's figures, all kept as strings, that also implements
 * Parcelable so it can be placed in an Android Bundle or Intent. writeToParcel writes the eleven
 * fields in declaration order, and the Parcel constructor reads them back in that same order when
 * reached through CREATOR.
 */
package com.evterex.mewpay.data.installment

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class InstallmentAmount(
    @SerializedName("dueAmount")val dueAmount: String,
    @SerializedName("installmentNo")val installmentNo: String,
    @SerializedName("installmentPlanCategory")val installmentPlanCategory: String,
    @SerializedName("nextDueAmount")val nextDueAmount: String,
    @SerializedName("nextDueDate")val nextDueDate: String,
    @SerializedName("overDueInstallments")val overDueInstallments: String,
    @SerializedName("paidAmount")val paidAmount: String,
    @SerializedName("remainingInstallment")val remainingInstallment: String,
    @SerializedName("startDate")val startDate: String,
    @SerializedName("totalAmount")val totalAmount: String,
    @SerializedName("totalOpen")val totalOpen: String,
):Parcelable{
    /**
     * Reads in the exact order writeToParcel writes, so reordering either side shifts every value
     * into the wrong field. A null string read back makes !! throw.
     */
    constructor(source: Parcel) : this(
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readString()!!
    )

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(dueAmount)
        writeString(installmentNo)
        writeString(installmentPlanCategory)
        writeString(nextDueAmount)
        writeString(nextDueDate)
        writeString(overDueInstallments)
        writeString(paidAmount)
        writeString(remainingInstallment)
        writeString(startDate)
        writeString(totalAmount)
        writeString(totalOpen)
    }

    companion object {
        /**
         * Exposes CREATOR as a static field, which is where the Parcelable framework looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<InstallmentAmount> = object : Parcelable.Creator<InstallmentAmount> {
            override fun createFromParcel(source: Parcel): InstallmentAmount = InstallmentAmount(source)
            override fun newArray(size: Int): Array<InstallmentAmount?> = arrayOfNulls(size)
        }
    }
}
