/*
 * Resume payload holding the language read from the userPrefferedLang key.
 */
package com.evterex.mewpay.data.appresume

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("userPrefferedLang")
    val userPrefferedLang: String
)
