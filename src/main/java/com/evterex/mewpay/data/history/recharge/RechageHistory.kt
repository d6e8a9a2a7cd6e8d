/*
 * Holds one recharge payment record, with every field, including amount, date and time, kept as
 * text.
 */
package com.evterex.mewpay.data.history.recharge

data class RechageHistory(
    val ca: String,
    val payAmnt: String,
    val payDate: String,
    val payDocNo: String,
    val payTime: String,
    val payType: String,
    val premise: String,
    val premiseType: String,
    val reptNo: String
)
