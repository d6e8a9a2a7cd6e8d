/*
 * Request body sending notification entries, serialized by Gson under the "notificationSettings"
 * key.
 */
package com.evterex.mewpay.data.notification.settings

import com.google.gson.annotations.SerializedName

data class NotificationSettingsRequest(
    @SerializedName("notificationSettings")
    val notificationSettings: ArrayList<Notification>)
