/*
 * Holds the response payload: account type, ca and caName, the divisions list, and a premise
 * average consumption kept as text.
 */
package com.evterex.mewpay.data.recentconsumption

data class Data(
    val accountType: String,
    val ca: String,
    val caName: String,
    val divisions: List<Division>,
    val premiseAvgConsumption: String
)
