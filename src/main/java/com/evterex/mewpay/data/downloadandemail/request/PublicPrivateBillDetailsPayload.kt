/*
 * Carries the invoice date, invoice document number and recipient account ID for a bill-details
 * request, written to a Parcel as three strings and read back by the CREATOR in the same order.
 */
package com.evterex.mewpay.data.downloadandemail.request

import android.os.Parcel
import android.os.Parcelable

data class PublicPrivateBillDetailsPayload(
    val invoiceDate: String = "",
    val invoiceDocNo: String = "",
    val recipientCaId: String = ""
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(invoiceDate)
        parcel.writeString(invoiceDocNo)
        parcel.writeString(recipientCaId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PublicPrivateBillDetailsPayload> {
        override fun createFromParcel(parcel: Parcel): PublicPrivateBillDetailsPayload {
            // If two of these reads were swapped, invoiceDate and invoiceDocNo would be exchanged
            // without any error, since both are plain strings.
            return PublicPrivateBillDetailsPayload(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<PublicPrivateBillDetailsPayload?> {
            return arrayOfNulls(size)
        }
    }
}
