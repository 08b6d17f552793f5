// Stand-in for Airship's push manager (not served here); UAirship.f().f. Fields as its callers
// spell them: j = the app's notification handler (app.push.PushNotificationHandler),
// l = the preference store, w = the channel (tags.TagChannel, also UAirship.f().g),
// actionGroups = notification button groups by name (push.ActionButtonGroup), enabled,
// listenerRegistry. i(task) runs a task (the stand-in runs it at once).
//
// deliverPush(context, extras) is the real work the app relies on: it hands a received push to the
// app's handler (createNotificationArguments, then displayNotification) and, when the handler
// returns a notification (result code 0), calls onNotificationCreated and posts it with the
// arguments' tag and id. Whatever receives pushes on this host (a test, the stub server's push
// sender, an FCM service) calls it.
package app.lifecycle;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import app.core.DisplayResult;
import app.notification.NotificationArguments;
import app.notification.NotificationHandler;
import app.util.Preferences;
import com.urbanairship.push.PushMessage;
import tags.TagChannel;

import java.util.HashMap;
import java.util.Map;

public final class PushManager {
    public final Context context;
    public NotificationHandler j;
    public final Preferences l;
    public final TagChannel w;
    public final Map<String, Object> actionGroups = new HashMap<>();
    public boolean enabled = true;
    public final ListenerRegistry listenerRegistry = new ListenerRegistry();

    public PushManager(Context context) {
        this.context = context.getApplicationContext();
        this.l = new Preferences(this.context);
        this.w = new TagChannel(this.context);
    }

    public void i(Runnable task) {
        task.run();
    }

    /** Delivers one push to the app's handler; returns what the handler returned (null without a handler). */
    public DisplayResult deliverPush(Context context, Bundle extras) {
        NotificationHandler handler = this.j;
        if (handler == null) {
            return null;
        }
        PushMessage message = new PushMessage(extras);
        NotificationArguments arguments = handler.createNotificationArguments(context, message);
        DisplayResult result = handler.displayNotification(context, arguments);
        if (result != null && result.code == DisplayResult.NOTIFICATION && result.notification != null) {
            Notification notification = result.notification;
            handler.onNotificationCreated(context, notification, arguments);
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.notify(arguments.tag, arguments.notificationId, notification);
            }
        }
        return result;
    }
}
