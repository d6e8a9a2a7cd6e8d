/*
 * Holds the account IDs and correspondence key and type for a statement download, and writes them
 * to a Parcel as a string list followed by two strings; the CREATOR reads them back in that same
 * order.
 */
package com.evterex.mewpay.data.downloadandemail.request

import android.os.Parcel
import android.os.Parcelable

data class DownloadAccountStatementPayload(
    val caIdList: List<String> = emptyList(),
    val correspondenceKey: String = "",
    val correspondenceType: String = ""
) :
    Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(caIdList)
        parcel.writeString(correspondenceKey)
        parcel.writeString(correspondenceType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DownloadAccountStatementPayload> {
        override fun createFromParcel(parcel: Parcel): DownloadAccountStatementPayload {
            // Reads must follow the write order exactly, because DownloadAndEmailRequest reads
            // this payload inline, so any mismatch shifts every field read after it.
            return DownloadAccountStatementPayload(
                parcel.createStringArrayList()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<DownloadAccountStatementPayload?> {
            return arrayOfNulls(size)
        }
    }
}
