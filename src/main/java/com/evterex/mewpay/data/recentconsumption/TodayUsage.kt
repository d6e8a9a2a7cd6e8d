/*
 * Holds the current day's meter reading, threshold, reading time, unit and usage, all as strings,
 * so numeric use needs parsing.
 */
package com.evterex.mewpay.data.recentconsumption

data class TodayUsage(
    val meterReading: String,
    val threshold: String,
    val timeOfReading: String,
    val unit: String,
    val usage: String
)
