package com.evterex.mewpay.data.notification.getall

/**
 * Asks for the notifications of the identified user; the headers identify the session.
 */
data class NotificationGetRequest(
    val identifier: String
)
