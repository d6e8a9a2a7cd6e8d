/*
 * Payload of FeatureFeedbackResponse, holding three lists of feedback types, per-feature feedback
 * entries and feedback categories, each parsed by Gson from its keyed JSON array.
 */
package com.evterex.mewpay.data.featurefeedback

import com.google.gson.annotations.SerializedName

data class Data(

    @SerializedName("feedbackTypes")
    val feedbackTypes: List<FeedbackType>,

    @SerializedName("featureFeedbackList")
    val featureFeedbackList: List<FeatureFeedback>,

    @SerializedName("feedbackCategories")
    val feedbackCategories: List<FeedbackCategory>
)
