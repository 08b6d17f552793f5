// Stand-in for Airship's notification provider interface (not served here), as
// app.push.PushNotificationHandler implements it; PushManager.deliverPush calls it.
package app.notification;

import android.app.Notification;
import android.content.Context;

import app.core.DisplayResult;
import com.urbanairship.push.PushMessage;

public interface NotificationHandler {
    NotificationArguments createNotificationArguments(Context context, PushMessage pushMessage);

    DisplayResult displayNotification(Context context, NotificationArguments notificationArguments);

    void onNotificationCreated(Context context, Notification notification, NotificationArguments notificationArguments);
}
