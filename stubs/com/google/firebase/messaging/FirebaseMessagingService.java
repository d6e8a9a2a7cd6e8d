// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (a Google service no reachable
// registry serves): the app's service gets its token through onNewToken, and a message through
// onMessageReceived when the service is started with an Intent whose extras are the message data.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public void onNewToken(String token) {
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    /** Used by FirebaseMessaging on a fresh instance: the service runs on the application's context. */
    final void deliverToken(Context app, String token) {
        attachBaseContext(app);
        onNewToken(token);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getExtras() != null) onMessageReceived(new RemoteMessage(intent.getExtras()));
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
