/*
 * Request body holding one integer, written by Gson under the JSON key "feedback".
 */
package com.evterex.mewpay.data.feedback

import com.google.gson.annotations.SerializedName

data class FeedbackBody(
    @SerializedName("feedback")
    val feedback: Int
)
