/*
 * Version payload with a message, a welcome screen flag and nullable field length limits read from
 * the paramsLengths key.
 */
package com.evterex.mewpay.data.appversion

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("message")
    val message: String,
    @SerializedName("welcomeScreenEnable")
    val welcomeScreenEnable: Boolean,
    @SerializedName("paramsLengths")
    val paramLengths: ParamLength?
)
