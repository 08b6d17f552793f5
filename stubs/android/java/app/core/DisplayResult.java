// Stand-in for Airship's notification result (not served here): code 0 = post this notification,
// 2 = post nothing (the codes app.push.PushNotificationHandler uses).
package app.core;

import android.app.Notification;

public final class DisplayResult {
    public static final int NOTIFICATION = 0;
    public static final int CANCEL = 2;

    public final int code;
    public final Notification notification;

    public DisplayResult(int code, Notification notification) {
        this.code = code;
        this.notification = notification;
    }
}
