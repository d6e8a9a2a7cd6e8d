/*
 * One meter with its last reading date, an optional type and its registers.
 */
package com.evterex.mewpay.data.meterreading.getmeterdetails

data class Meter(
    val lastMeterReadingDate: String,
    val meterNo: String,
    val meterType: String?,
    val registers: List<Register>
)
