/*
 * One invoice row of a bill history; every field is nullable, so absent JSON keys become null.
 */
package com.evterex.mewpay.data.history.billhistory

import com.google.gson.annotations.SerializedName

data class InvoiceDetail(
    @SerializedName("amount") val amount: String?,
    @SerializedName("flag") val flag: String?,
    @SerializedName("invoiceDate") val invoiceDate: String?,
    @SerializedName("invoiceDocNo") val invoiceDocNo: String?,
    @SerializedName("paymentStatus") val paymentStatus: Int?
)
