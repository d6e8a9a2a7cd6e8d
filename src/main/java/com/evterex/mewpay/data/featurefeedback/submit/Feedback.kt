/*
 * Pairs an integer type with an integer feedback value, each under its own JSON key.
 */
package com.evterex.mewpay.data.featurefeedback.submit

import com.google.gson.annotations.SerializedName

data class Feedback(
    @SerializedName("type")
    val type: Int,
    @SerializedName("feedback")
    val feedback: Int
)
