// Bridge into firebase-messaging's package-private FirebaseMessaging.blockingGetToken()
// (firebase-messaging 24.1.0): DispatchRunnable case 6 is the shrinker's copy of getToken()'s
// background step, which completes the token task with it. Not Firebase's class; it only calls that method.
package com.google.firebase.messaging;

import java.io.IOException;

public final class FirebaseMessagingAccess {
    private FirebaseMessagingAccess() {}

    public static String blockingGetToken(FirebaseMessaging messaging) throws IOException {
        return messaging.blockingGetToken();
    }
}
