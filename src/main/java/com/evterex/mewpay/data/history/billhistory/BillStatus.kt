/*
 * One key-value entry of listBillStatus; Gson leaves absent fields null.
 */
package com.evterex.mewpay.data.history.billhistory

import com.google.gson.annotations.SerializedName

data class BillStatus(
    @SerializedName("key") val key: Int?,
    @SerializedName("value") val value: String?
)
