/*
 * Pairs one ca value with its service types, each of which lists meters.
 */
package com.evterex.mewpay.data.meterreading.getmeterdetails

data class Ca(
    val ca: String,
    val serviceType: List<ServiceType>
)
