/*
 * Pairs a ca identifier string with its list of consumption divisions.
 */
package com.evterex.mewpay.data.dashboard.graph

data class CA(val ca: String, val divisions: List<Division>)
