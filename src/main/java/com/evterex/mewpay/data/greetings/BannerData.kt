/*
 * Banner block of the greetings payload, giving its flag, URL, and names in English and Arabic.
 */
package com.evterex.mewpay.data.greetings

import com.google.gson.annotations.SerializedName

/**
 * Gson can still leave these non-null fields null when keys are absent.
 */
data class BannerData(
    @SerializedName("bannerFlag")
    val bannerFlag: String,
    @SerializedName("bannerNameEnglish")
    val bannerNameEnglish: String,
    @SerializedName("bannerNameArabic")
    val bannerNameArabic: String,
    @SerializedName("bannerUrl")
    val bannerUrl: String
)
