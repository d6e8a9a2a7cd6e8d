/*
 * Bundles a simulated invoice amount and document number with an integer user flag.
 */
package com.evterex.mewpay.data.meterreading.meterreadingconfirm

data class MeterReadingConfirmRequest(
    val simulatedInvoiceAmount: String,
    val simulatedInvoiceDocNo: String,
    val userFlag: Int
)
