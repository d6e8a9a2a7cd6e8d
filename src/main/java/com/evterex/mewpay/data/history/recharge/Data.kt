/*
 * Wraps the list of recharge history records carried inside a response.
 */
package com.evterex.mewpay.data.history.recharge

data class Data(
    val rechageHistoryList: List<RechageHistory>
)
