/*
 * OTP send request body; Gson writes receiverChannel under JSON key recipientId, other fields
 * unchanged.
 */
package com.evterex.mewpay.data.sendotp

import com.google.gson.annotations.SerializedName

data class OtpSendRequestBody(
    @SerializedName("channelFlag")
    val channelFlag: Int,
    @SerializedName("recipientId")
    val receiverChannel: String,
    @SerializedName("type")
    val type: Int
)
