// Stand-in for a Firebase Messaging intent helper under a short name the shrinker filed in
// Google's measurement package (no served jar has it): DispatchRunnable (kind 5) hands it an
// Intent. There is no FCM on this host; the stand-in keeps the last intent and does nothing else.
package com.google.android.gms.internal.measurement;

import android.content.Intent;

public final class e1_2 {
    public static volatile Intent lastIntent;

    private e1_2() {}

    public static void a(Intent intent) {
        lastIntent = intent;
    }
}
