/*
 * Carries the values of one post-document request as one immutable object; amount stays text, not
 * a number.
 */
package com.evterex.mewpay.data.postdocument

/**
 * All 23 properties are non-null with no defaults, so every value must be passed when constructing
 * it.
 */
data class PostDocumentRequest(
    val accType: String,
    val amount: String,
    val ca_IDS: List<String>,
    val identifierFlag: String,
    val knetAuth: String,
    val knetExtraField: String,
    val knetPayId: String,
    val knetPostDate: String,
    val knetRef: String,
    val knetResult: String,
    val knetTime: String,
    val knetTrackId: String,
    val knetTransId: String,
    val knetUdf1: String,
    val knetUdf2: String,
    val knetUdf3: String,
    val knetUdf4: String,
    val knetUdf5: String,
    val knetVoucherNo: String,
    val knetVoucherSerialNo: String,
    val knetVoucherTransactionId: String,
    val orderNo: String,
    val paymentOrderIdentifier: String
)
