/*
 * Both callbacks work only on what they receive, and the service holds no state of its own.
 * onMessageReceived reads only the action, title and body keys of the message's data map. It sends
 * the broadcast before it posts the notification, and on Android O and later it registers the
 * channel each time before using it.
 */
package com.evterex.mewpay.firebase

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.evterex.mewpay.R
import com.evterex.mewpay.sharedprefdb.PreferenceHelper
import com.evterex.mewpay.sharedprefdb.SharedPrefFlag
import com.evterex.mewpay.ui.splash.SplashActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

/**
 * Receives the push token and the push messages. The token is kept under SharedPrefFlag.fcmToken,
 * where the home screen reads it to send it to the server. A message raises the "NewNotification"
 * broadcast (MainActivity counts it on the badge) and a notification that opens the app on the
 * notification list.
 */
class MewFirebaseMessagingService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        // Overwrites any earlier token, and the write is queued through PreferenceHelper's
        // apply().
        PreferenceHelper[PreferenceHelper.defaultPrefs(this), SharedPrefFlag.fcmToken] = token
    }

    override fun onMessageReceived(message: RemoteMessage) {
        // setPackage limits delivery to receivers in this app, and the action extra is null when
        // the data map has no action key.
        sendBroadcast(Intent("NewNotification").setPackage(packageName).putExtra("action", message.data["action"]))

        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A channel created again with the same id stays a single channel, so registering it
            // on every message is allowed.
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
        // PendingIntent, whose extras the latest message replaces. Clearing the task restarts the
        // app at SplashActivity with isFromFCMNotification set.
        val open = PendingIntent.getActivity(
            this, 0,
            Intent(this, SplashActivity::class.java).putExtra("isFromFCMNotification", true)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_launcher)
            .setContentTitle(message.data["title"] ?: getString(R.string.app_name))
            .setContentText(message.data["body"])
            .setContentIntent(open)
            .setAutoCancel(true)
            .build()
        // The current time cut to an Int gives each message its own id, so a new notification
        // normally does not replace an earlier one.
        manager.notify(System.currentTimeMillis().toInt(), notification)
    }

    companion object {
        private const val CHANNEL_ID = "mew_notifications"
    }
}
