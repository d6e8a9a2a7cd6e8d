/*
 * Names one service type and lists the meters that belong to it.
 */
package com.evterex.mewpay.data.meterreading.getmeterdetails

data class ServiceType(
    val meters: List<Meter>,
    val serviceType: String
)
