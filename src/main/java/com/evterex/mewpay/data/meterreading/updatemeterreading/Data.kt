package com.evterex.mewpay.data.meterreading.updatemeterreading

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

/**
 * The invoice estimated from the submitted readings; passed on to the estimate screen.
 */
@Parcelize
data class Data(
    val simulatedInvoiceAmount: String,
    val simulatedInvoiceDocNo: String,
    val simulatedInvoiceMessage: String?
) : Parcelable
