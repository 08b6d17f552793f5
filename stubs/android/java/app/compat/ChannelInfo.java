// Stand-in for Airship's notification-channel wrapper (not served here): holds one platform
// NotificationChannel (the permission copy only counts them).
package app.compat;

import android.app.NotificationChannel;

public final class ChannelInfo {
    public final NotificationChannel channel;

    public ChannelInfo(NotificationChannel channel) {
        this.channel = channel;
    }
}
