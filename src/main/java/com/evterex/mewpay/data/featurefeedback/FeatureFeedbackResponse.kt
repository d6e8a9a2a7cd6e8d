/*
 * Response envelope for feature feedback; sessionLang is typed Any, so Gson fills it with whatever
 * JSON type arrives, unlike the String used in FavLocationsResponse.
 */
package com.evterex.mewpay.data.featurefeedback

import com.google.gson.annotations.SerializedName

data class FeatureFeedbackResponse(

    @SerializedName("responseCode")
    val responseCode: Int,

    @SerializedName("responseDesc")
    val responseDesc: String,

    @SerializedName("sessionLang")
    val sessionLang: Any,

    @SerializedName("data")
    val data: Data
)
