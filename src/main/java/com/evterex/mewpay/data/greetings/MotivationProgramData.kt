/*
 * Motivation-program block of the greetings payload, with the same flag, English name, Arabic name
 * and URL shape as BannerData.
 */
package com.evterex.mewpay.data.greetings

import com.google.gson.annotations.SerializedName

/**
 * Gson may leave these non-null fields null when keys are missing.
 */
data class MotivationProgramData(
    @SerializedName("motivationFlag")
    val motivationFlag: String,
    @SerializedName("motivationNameEnglish")
    val motivationNameEnglish: String,
    @SerializedName("motivationNameArabic")
    val motivationNameArabic: String,
    @SerializedName("motivationUrl")
    val motivationUrl: String
)
