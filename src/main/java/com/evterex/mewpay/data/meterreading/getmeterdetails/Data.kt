/*
 * Meter details payload: the ca entries, a Switches value and a partner string.
 */
package com.evterex.mewpay.data.meterreading.getmeterdetails

data class Data(
    val cas: List<Ca>,
    val switches: Switches,
    val partner: String
)
