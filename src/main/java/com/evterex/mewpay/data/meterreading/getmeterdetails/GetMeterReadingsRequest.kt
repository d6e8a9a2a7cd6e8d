/*
 * Request naming an identifier; identifierFlag is var, so it can change after construction.
 */
package com.evterex.mewpay.data.meterreading.getmeterdetails

data class GetMeterReadingsRequest(
    val identifier: String,
    var identifierFlag: String
)
