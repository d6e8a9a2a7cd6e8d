/*
 * Holds two on/off flags, and Kotlin callers that omit one get false.
 */
package com.evterex.mewpay.data.dashboard.titleswitch

data class Data(
    val showUpdateMeter: Boolean = false,
    val showRecentConsumption: Boolean = false
)
