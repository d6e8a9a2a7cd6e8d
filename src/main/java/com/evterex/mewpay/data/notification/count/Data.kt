package com.evterex.mewpay.data.notification.count

/**
 * The number of unread notifications.
 */
data class Data(
    val unreadNotificationCount: Int?
)
