package com.evterex.mewpay.data.notification.getall

/**
 * Reply holding the user's notifications, newest first as the server sends them.
 */
data class NotificationListResponse(
    val responseCode: Int,
    val responseDesc: String,
    val sessionLang: String,
    val data: List<X>?
)
