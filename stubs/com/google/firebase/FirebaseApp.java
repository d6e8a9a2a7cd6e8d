// Stand-in for Firebase's FirebaseApp (firebase-common, a Google service no reachable registry
// serves): initialising the app starts the messaging stand-in, which gives the app a token.
package com.google.firebase;

import android.content.Context;
import com.google.firebase.messaging.FirebaseMessaging;

public class FirebaseApp {
    private static FirebaseApp instance;
    private final Context context;

    private FirebaseApp(Context context) {
        this.context = context;
    }

    /** Initialises once per application; a new application (a new process) initialises again. */
    public static synchronized FirebaseApp initializeApp(Context context) {
        Context app = context.getApplicationContext();
        // Never returns null, unlike Firebase, which gives null when the app's resources hold no
        // options.
        if (instance == null || instance.context != app) {
            instance = new FirebaseApp(app);
            FirebaseMessaging.getInstance().start(app);
        }
        return instance;
    }
}
