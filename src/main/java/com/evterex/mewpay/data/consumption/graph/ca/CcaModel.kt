/*
 * Yearly consumption for one cca; unitAR is mutable and defaults to empty.
 */
package com.evterex.mewpay.data.consumption.graph.ca

data class CcaModel(
    val cca: String,
    val listYear: List<Year>,
    val unit: String,
    var unitAR: String = "",
)
