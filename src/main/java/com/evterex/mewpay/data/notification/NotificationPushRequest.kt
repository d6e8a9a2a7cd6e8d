package com.evterex.mewpay.data.notification

/**
 * Registers the device's push token for an account.
 */
data class NotificationPushRequest(
    val ca: String,
    val fcmToken: String
)
