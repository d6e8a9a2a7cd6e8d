/*
 * Request body carrying only ca_ID; as a plain class rather than a data class, it gets no
 * generated equals or toString.
 */
package com.evterex.mewpay.data.recentconsumption

class RecentConsumptionRequest  (val ca_ID:String)
