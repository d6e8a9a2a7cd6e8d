/*
 * Pairs a color int with a year label; both fields are mutable.
 */
package com.evterex.mewpay.utils

data class GraphColor(var graphColor : Int, var graphYear : String)
