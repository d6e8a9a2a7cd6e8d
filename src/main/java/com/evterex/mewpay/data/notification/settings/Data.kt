/*
 * Wraps the list of notification entries carried inside a settings response.
 */
package com.evterex.mewpay.data.notification.settings

data class Data(val notifications: ArrayList<Notification>)
