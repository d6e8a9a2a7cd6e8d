// Stand-in for Firebase Cloud Messaging's FirebaseMessaging (a Google service no reachable registry
// serves). There is no messaging server: when the app is initialised it makes a token of its own
// and hands it to the app's FirebaseMessagingService (the one the manifest declares), through
// onNewToken.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.UUID;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /** Without a server there is no topic to join; the task completes at once. */
    public Task<Void> subscribeToTopic(String topic) {
        return Tasks.forResult(null);
    }

    /** Called by FirebaseApp.initializeApp with the application context. */
    public void start(Context app) {
        // Makes a random token on every start; Firebase fetches its token from its servers.
        String token = UUID.randomUUID().toString();
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES);
            if (info.services == null) return;
            for (ServiceInfo service : info.services) {
                Class<?> type = Class.forName(service.name, true, app.getClassLoader());
                if (FirebaseMessagingService.class.isAssignableFrom(type)) {
                    ((FirebaseMessagingService) type.getDeclaredConstructor().newInstance()).deliverToken(app, token);
                }
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("cannot reach the messaging service", e);
        }
    }
}
