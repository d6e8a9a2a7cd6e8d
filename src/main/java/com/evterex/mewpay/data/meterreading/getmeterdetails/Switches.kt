/*
 * Holds two boolean flags, both false unless the caller sets them.
 */
package com.evterex.mewpay.data.meterreading.getmeterdetails

data class Switches(
    val showUpdateMeter: Boolean = false,
    val showRecentConsumption: Boolean = false,
    )
