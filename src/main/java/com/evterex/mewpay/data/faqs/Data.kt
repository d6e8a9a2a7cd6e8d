package com.evterex.mewpay.data.faqs

import com.google.gson.annotations.SerializedName

/**
 * The questions and the categories they are filed under; categories may be absent.
 */
data class Data(
    @SerializedName("faqs")
    val faqs: ArrayList<Faq>,
    @SerializedName("categories")
    val categories: List<Category>?
)
