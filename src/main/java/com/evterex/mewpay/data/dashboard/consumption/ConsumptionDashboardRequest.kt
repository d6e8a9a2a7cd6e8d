/*
 * Carries an account type, the ca_ID string and a flag, which Gson serializes under the annotated
 * keys.
 */
package com.evterex.mewpay.data.dashboard.consumption

import com.google.gson.annotations.SerializedName

data class ConsumptionDashboardRequest(
  @SerializedName("accType")
  val accType: Int,
  @SerializedName("ca_ID")
  val ca_ID: String,
  @SerializedName("identifierFlag")
  val identifierFlag: Int
) {
  /**
   * Null or omitted arguments become 0 or "", so ConsumptionDashboardRequest(accType = 1) yields
   * (1, "", 0).
   */
  constructor(accType: Int? = null, ca_ID: String? = null, identifierFlag: Int? = null):
      this(accType?:0, ca_ID?:"", identifierFlag?:0)
}
