package com.evterex.mewpay.data.faqs

import com.google.gson.annotations.SerializedName

/**
 * One question with its answer and the name of its category.
 */
data class Faq(
    @SerializedName("question")
    val question: String,
    @SerializedName("answer")
    val answer: String,
    @SerializedName("categoryName")
    val categoryName: String
)
