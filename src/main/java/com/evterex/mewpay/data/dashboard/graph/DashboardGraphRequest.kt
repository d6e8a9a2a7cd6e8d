/*
 * Request body whose one integer field Gson writes under the JSON key accType.
 */
package com.evterex.mewpay.data.dashboard.graph

import com.google.gson.annotations.SerializedName

data class DashboardGraphRequest(@SerializedName("accType")
                                 var accType: Int
)
