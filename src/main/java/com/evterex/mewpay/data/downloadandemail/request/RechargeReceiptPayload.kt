/*
 * Parcelable request holding two receipt identifiers, each defaulting to an empty string.
 */
package com.evterex.mewpay.data.downloadandemail.request

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class RechargeReceiptPayload(
    val caId: String = "",
    val receiptNo: String = ""
) : Parcelable
