/*
 * Request body whose one integer field Gson writes under the JSON key identifier.
 */
package com.evterex.mewpay.data.dashboard.graph

import com.google.gson.annotations.SerializedName

data class TitleSwitchRequest (@SerializedName("identifier")
                                var identifier: Int
)
