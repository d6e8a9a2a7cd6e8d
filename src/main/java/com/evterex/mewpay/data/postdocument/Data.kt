/*
 * Groups eight non-null strings about an order, payment and voucher into one record.
 */
package com.evterex.mewpay.data.postdocument

/**
 * Equality and hashing compare all eight fields, and amount stays unparsed text.
 */
data class Data(
    val amount: String,
    val docNo: String,
    val orderNo: String,
    val orderStatus: String,
    val payId: String,
    val voucherNo: String,
    val voucherSerialNo: String,
    val voucherTransactionId: String
)
