// Stand-in for Airship's platform facts for the notification permission (not served here), as the
// permission copy reads them: notificationManager (an app.notify.NotificationHelper) and
// sdkVersion (the app's target SDK).
package app.core;

import android.content.Context;

import app.notify.NotificationHelper;

public final class PermissionGate {
    public final Object notificationManager;
    public final int sdkVersion;

    public PermissionGate(Context context) {
        this.notificationManager = new NotificationHelper(context);
        this.sdkVersion = context.getApplicationInfo().targetSdkVersion;
    }
}
