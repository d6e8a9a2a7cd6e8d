/*
 * Carries the account ID and receipt number for a payment receipt and writes them to a Parcel as
 * two strings, which the CREATOR reads back in the same order.
 */
package com.evterex.mewpay.data.downloadandemail.request

import android.os.Parcel
import android.os.Parcelable

data class PaymentReceiptPayload(
    val caId: String = "",
    val receiptNo: String = ""
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(caId)
        parcel.writeString(receiptNo)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PaymentReceiptPayload> {
        override fun createFromParcel(parcel: Parcel): PaymentReceiptPayload {
            // A null string read here throws through the !! assertion.
            return PaymentReceiptPayload(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<PaymentReceiptPayload?> {
            return arrayOfNulls(size)
        }
    }
}
