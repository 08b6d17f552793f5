// Stand-in for Airship's notification arguments (not served here): the push, its channel, tag and
// notification id. new NotificationArguments(push) starts one; new NotificationArguments(other)
// copies it (PushNotificationHandler fills the first, then builds the second from it).
package app.notification;

import com.urbanairship.push.PushMessage;

public final class NotificationArguments {
    public final PushMessage pushMessage;
    public String channelId;
    public String tag;
    public int notificationId;

    public NotificationArguments(PushMessage pushMessage) {
        this.pushMessage = pushMessage;
    }

    public NotificationArguments(NotificationArguments source) {
        this.pushMessage = source.pushMessage;
        this.channelId = source.channelId;
        this.tag = source.tag;
        this.notificationId = source.notificationId;
    }
}
