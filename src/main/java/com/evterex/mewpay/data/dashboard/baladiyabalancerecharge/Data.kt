/*
 * Holds the aggregate amount as a string and a nullable list of BaladiyaCharge entries.
 */
package com.evterex.mewpay.data.dashboard.baladiyabalancerecharge

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("aggAmount")
    val aggAmount: String,
    @SerializedName("baladiyaCharges")
    val baladiyaCharges: List<BaladiyaCharge>?
)
