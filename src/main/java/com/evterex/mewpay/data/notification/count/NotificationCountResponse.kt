package com.evterex.mewpay.data.notification.count

/**
 * Reply holding how many notifications are unread.
 */
data class NotificationCountResponse(
    val responseCode: Int,
    val responseDesc: String,
    val sessionLang: String,
    val data: Data?
)
