/*
 * Settings response holding a result code, description, session language and the notification
 * list.
 */
package com.evterex.mewpay.data.notification.settings

data class NotificationSettingsResponse(
    val responseCode: Int,
    val responseDesc: String,
    val sessionLang: String,
    val data: Data)
