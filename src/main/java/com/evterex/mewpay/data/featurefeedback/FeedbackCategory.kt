/*
 * A feedback category stored as an id and name pair, with the id held as a string.
 */
package com.evterex.mewpay.data.featurefeedback

import com.google.gson.annotations.SerializedName

data class FeedbackCategory(

    @SerializedName("id")
    val id: String,

    @SerializedName("name")
    val name: String
)
