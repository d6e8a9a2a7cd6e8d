/*
 * Payload of the greetings response: title, greeting text, and the nested banner and
 * motivation-program blocks.
 */
package com.evterex.mewpay.data.greetings

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("title")
    val title: String,
    @SerializedName("greetingMessage")
    val greetingMessage: String,
    @SerializedName("bannerData")
    val bannerData: BannerData,
    @SerializedName("motivationProgramData")
    val motivationProgramData: MotivationProgramData
)
