/*
 * Groups a user's postpaid and prepaid account entries, with Gson reading each list from its own
 * JSON key.
 */
package com.evterex.mewpay.data.dashboard.accounts

import com.google.gson.annotations.SerializedName

data class PrivateUser(
    @SerializedName("listPostpaidIDs")
    val listPostpaidIDs: List<PostpaidIDs>,
    @SerializedName("listPrepaidIDs")
    val listPrepaidIDs: List<PrepaidIDs>
)
