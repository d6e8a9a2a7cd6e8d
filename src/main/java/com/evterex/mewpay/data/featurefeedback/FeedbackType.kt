/*
 * A feedback type with an id, a name and a categoryId; categoryId is an Int while
 * FeedbackCategory.id is a String, so matching them needs a conversion.
 */
package com.evterex.mewpay.data.featurefeedback

import com.google.gson.annotations.SerializedName

data class FeedbackType(

    @SerializedName("id")
    val id: String,

    @SerializedName("name")
    val name: String,

    @SerializedName("categoryId")
    val categoryId: Int
)
