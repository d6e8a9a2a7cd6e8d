/*
 * Maps the JSON reply to a feedback submission: status code, description and session language,
 * plus a nested message object.
 */
package com.evterex.mewpay.data.featurefeedback.submit

import com.google.gson.annotations.SerializedName

/**
 * Its data field uses the Data class of this same package.
 */
data class FeatureFeedbackSubmitResponse(
    @SerializedName("data")
    val `data`: Data,
    @SerializedName("responseCode")
    val responseCode: Int,
    @SerializedName("responseDesc")
    val responseDesc: String,
    @SerializedName("sessionLang")
    val sessionLang: String
)
