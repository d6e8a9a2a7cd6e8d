package com.evterex.mewpay.data.faqs

import com.google.gson.annotations.SerializedName

/**
 * A FAQ category, matched to questions by its name.
 */
data class Category(
    @SerializedName("categoryName")
    val categoryName: String
)
