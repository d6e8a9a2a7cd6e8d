/*
 * Bill history payload holding the invoice rows and the bill status key-value list.
 */
package com.evterex.mewpay.data.history.billhistory

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class Data(
    @SerializedName("invoiceDetails") val invoiceDetails: ArrayList<InvoiceDetail>,
    @SerializedName("listBillStatus") val listBillStatus: List<BillStatus>
)
