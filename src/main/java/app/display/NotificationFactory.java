package app.display;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.vallera.branovan.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.branovan.android.client.whitelabel.lib.ui.activity.WhiteLabelMainActivity;
import com.vallera.branovan.android.sdk.model.Beacon;

import java.util.concurrent.atomic.AtomicInteger;

import app.dispatch.PayloadDispatcher;
import app.push.PushHolder;
import logging.LogHolder;

/**
 * System notifications for pushes and beacons that arrive while the app is in the background.
 * Tapping one opens WhiteLabelMainActivity with the PushHolder (PUSH_HOLDER_EXTRA), which then
 * handles it as if it had arrived in the foreground.
 */
public final class NotificationFactory {

    /** Channel used when the push names none or names one that does not exist. */
    public static final String DEFAULT_CHANNEL_ID = "default";

    private static final AtomicInteger NEXT_ID = new AtomicInteger((int) (System.currentTimeMillis() % 100000));

    public final WhiteLabelApplication application;
    public final int kind;

    public NotificationFactory(WhiteLabelApplication application, int kind) {
        this.application = application;
        this.kind = kind;
    }

    /** A beacon's notification; the holder asks for the in-app dialog when it is opened. */
    public Notification build(Beacon beacon) {
        PushHolder holder = PushHolder.copy(PayloadDispatcher.toBeaconEvent(beacon), null, null, true, 7167);
        return build(this, holder, null);
    }

    public static Notification build(NotificationFactory factory, PushHolder holder, String channelId) {
        WhiteLabelApplication app = factory.application;
        String channel = resolveChannel(app, channelId);
        Intent intent = new Intent(app, WhiteLabelMainActivity.class);
        intent.putExtra(WhiteLabelMainActivity.PUSH_HOLDER_EXTRA, holder);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= 23) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent contentIntent = PendingIntent.getActivity(app, NEXT_ID.incrementAndGet(), intent, flags);
        String title = holder.title != null ? holder.title : holder.screenTitle;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(app, channel)
                .setSmallIcon(app.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(holder.message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(holder.message))
                .setAutoCancel(true)
                .setContentIntent(contentIntent);
        if (holder.badgeCount != null) {
            builder.setNumber(holder.badgeCount);
        }
        return builder.build();
    }

    /** Posts the notification; null is ignored, and a refused post (no permission) is logged. */
    public void publish(Notification notification) {
        if (notification == null) {
            return;
        }
        try {
            NotificationManagerCompat.from(this.application).notify(NEXT_ID.incrementAndGet(), notification);
        } catch (SecurityException e) {
            LogHolder.logger.warn(e, "Notification not posted");
        }
    }

    /** The named channel when it exists (API 26+), otherwise the default channel, created on demand. */
    private static String resolveChannel(Context context, String channelId) {
        if (Build.VERSION.SDK_INT < 26) {
            return channelId != null ? channelId : DEFAULT_CHANNEL_ID;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return DEFAULT_CHANNEL_ID;
        }
        if (channelId != null && manager.getNotificationChannel(channelId) != null) {
            return channelId;
        }
        if (manager.getNotificationChannel(DEFAULT_CHANNEL_ID) == null) {
            CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
            manager.createNotificationChannel(new NotificationChannel(DEFAULT_CHANNEL_ID, label, NotificationManager.IMPORTANCE_DEFAULT));
        }
        return DEFAULT_CHANNEL_ID;
    }
}
