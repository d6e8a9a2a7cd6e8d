/*
 * Gson maps a tip payload's title, description and list of tip texts here.
 */
package com.evterex.mewpay.data.tips

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("title")
    val title: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("tips")
    val tips: List<String>
)
