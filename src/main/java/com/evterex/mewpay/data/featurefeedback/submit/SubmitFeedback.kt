/*
 * Request body: Gson writes the Feedback list as a JSON "feedbacks" array next to an identifier
 * string.
 */
package com.evterex.mewpay.data.featurefeedback.submit

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class SubmitFeedback(
    @SerializedName("feedbacks")
    val feedbacks: ArrayList<Feedback>,
    @SerializedName("identifier")
    val identifier: String
)
