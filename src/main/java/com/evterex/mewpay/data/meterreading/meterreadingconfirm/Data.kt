/*
 * Carries three strings: an invoice amount, its document number and a message.
 */
package com.evterex.mewpay.data.meterreading.meterreadingconfirm

data class Data(
    val invoiceAmount: String,
    val invoiceDocNo: String,
    val simulatedInvoiceMessage: String
)
