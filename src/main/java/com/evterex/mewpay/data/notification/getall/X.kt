package com.evterex.mewpay.data.notification.getall

/**
 * One notification: its text, "0" unread or "1" read, and when it last changed
 * ("yyyy-MM-dd HH:mm:ss").
 */
data class X(
    val message: String,
    val readStatus: String,
    val lastUpdated: String
)
