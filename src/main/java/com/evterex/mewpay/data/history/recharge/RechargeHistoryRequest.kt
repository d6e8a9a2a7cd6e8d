/*
 * Names the accounts and the date range for a recharge history query.
 */
package com.evterex.mewpay.data.history.recharge

data class RechargeHistoryRequest(
    val caIdList: List<String>,
    val endDate: String,
    val startDate: String
)
