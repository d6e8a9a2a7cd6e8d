package com.evterex.mewpay.data.dashboard.graph

data class GraphDetail(
  val consumption: String,
  val consumptionPeak: String,
  val month: Int
) {
  // Missing values fall back to zero readings
  constructor(
    consumption: String? = null,
    consumptionPeak: String? = null,
    month: Int? = null
  ) : this(consumption ?: "0.00", consumptionPeak ?: "0.00", month ?: 0)
}
