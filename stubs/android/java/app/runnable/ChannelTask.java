// Stand-in for an Airship channel-registry task under its merged form (not served here): the
// permission copy runs new ChannelTask(store, channelId, future, 27), which creates the notification
// channel channelId (API 26+) and completes the future with true; any other kind completes it with
// false.
package app.runnable;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import app.channels.ChannelStore;
import app.util.ResultFuture;

public final class ChannelTask implements Runnable {
    public final ChannelStore store;
    public final String channelId;
    public final ResultFuture future;
    public final int kind;

    public ChannelTask(ChannelStore store, String channelId, ResultFuture future, int kind) {
        this.store = store;
        this.channelId = channelId;
        this.future = future;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 27 || channelId == null) {
            future.complete(Boolean.FALSE);
            return;
        }
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = (NotificationManager) store.context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null && manager.getNotificationChannel(channelId) == null) {
                manager.createNotificationChannel(new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT));
            }
        }
        future.complete(Boolean.TRUE);
    }
}
