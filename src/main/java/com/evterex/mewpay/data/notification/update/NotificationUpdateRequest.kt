/*
 * Update payload that pairs a caId with an integer notification flag.
 */
package com.evterex.mewpay.data.notification.update

data class NotificationUpdateRequest(val caId: String, val notificationFlag: Int)
