/*
 * Immutable pair of a feedback id and its integer value.
 */
package com.evterex.mewpay.ui.feedback

data class FeedbackDataClass(
    val feedbackID: Int,
    val feedbackValue: Int
)
