package com.evterex.mewpay.data.notification

/**
 * Reply to a token registration or a settings update; data carries the server's message.
 */
data class NotificationPushResponse(
    val responseCode: Int,
    val responseDesc: String,
    val sessionLang: String,
    val data: Data
)
