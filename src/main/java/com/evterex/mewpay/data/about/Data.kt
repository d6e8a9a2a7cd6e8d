package com.evterex.mewpay.data.about

import com.google.gson.annotations.SerializedName

/**
 * The app's version, contact e-mail, web site and copyright line.
 */
data class Data(
    @SerializedName("version")
    val version: String,
    @SerializedName("email")
    val email: String,
    @SerializedName("website")
    val website: String,
    @SerializedName("copyRight")
    val copyRight: String
)
