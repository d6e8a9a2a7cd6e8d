/*
 * One element of featureFeedbackList, mapping the JSON keys type, feedbackValue,
 * featuresFeedbackId and name; only the id is numeric.
 */
package com.evterex.mewpay.data.featurefeedback

import com.google.gson.annotations.SerializedName

data class FeatureFeedback(

    @SerializedName("type")
    val type: String,

    @SerializedName("feedbackValue")
    val feedbackValue: String,

    @SerializedName("featuresFeedbackId")
    val featuresFeedbackId: Int,

    @SerializedName("name")
    val name: String
)
