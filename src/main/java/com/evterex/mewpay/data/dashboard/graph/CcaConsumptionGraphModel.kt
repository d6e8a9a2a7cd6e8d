/*
 * Pairs a cca string with its divisions, the same shape as CA.
 */
package com.evterex.mewpay.data.dashboard.graph

data class CcaConsumptionGraphModel(val cca:String, val divisions: List<Division>)
