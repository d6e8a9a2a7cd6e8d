/*
 * Wraps a map of arbitrary values keyed by strings in a single field.
 */
package com.evterex.mewpay.data.history.billsummary

data class Breakdown(
    val listOfData:Map<String,Any>
)
