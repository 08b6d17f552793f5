/*
 * Handles a beacon dwell-time result. On success it logs the beacon's fields. It then shows the
 * beacon as a system notification when the application's lifecycle is below RESUMED, or hands it
 * to the main activity as a PushHolder event otherwise. The service and context are held only
 * through weak references, and all work depends on the service still being reachable. The shared
 * CountDownLatch is counted down once for each message handled this way, whatever its type, which
 * releases any thread waiting on it.
 */
package app.geofence;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import app.dispatch.PayloadDispatcher;
import logging.LogHolder;
import app.display.NotificationFactory;
import app.push.PushHolder;

import com.vallera.branovan.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.branovan.android.client.whitelabel.lib.geofence.GeoFenceReceiverService;
import com.vallera.branovan.android.client.whitelabel.lib.ui.activity.WhiteLabelMainActivity;
import com.vallera.branovan.android.sdk.message.DwellTimeMessage;
import com.vallera.branovan.android.sdk.message.MessageListener;
import com.vallera.branovan.android.sdk.model.Beacon;

import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;

public final class BeaconMessageListener implements MessageListener {

    /**
     * Counted down once for each message processed while the service is still reachable. A null
     * message or a collected service leaves it untouched.
     */
    private final CountDownLatch latch;
    /**
     * A weak reference, so this listener does not keep the service alive. Once the service is
     * collected, onMessage only logs and returns.
     */
    private final WeakReference<GeoFenceReceiverService> serviceRef;
    private final WeakReference<Context> contextRef;

    public BeaconMessageListener(
            Context context,
            GeoFenceReceiverService service,
            CountDownLatch latch) {

        this.latch = latch;
        this.serviceRef = new WeakReference<>(service);
        this.contextRef = new WeakReference<>(context);
    }

    @Override
    public void onMessage(Object message) {

        // The message must be a DwellTimeMessage or this cast throws ClassCastException. A null
        // message passes the cast and is caught by the check below.
        DwellTimeMessage msg = (DwellTimeMessage) message;
        GeoFenceReceiverService service = this.serviceRef.get();

        if (msg != null && service != null) {
            Object[] objects = new Object[1];
            objects[0] = ((DwellTimeMessage) msg).getType();
            LogHolder.logger.debug("Dwell time reported: %s", objects);

            LogHolder.logger.debug("Check beacon message " +
                            "result: %s",
                    msg.getType());
            Beacon beacon = null;

            Context context = contextRef.get();

            WhiteLabelApplication app;
            app = (WhiteLabelApplication) context.getApplicationContext();

            if (app == null) {
                LogHolder.logger.warn("Geofencereceiver " +
                        "already null");
            } else {
                beacon = msg.getBeacon();

                // Only a SUCCESS result is shown, but other types still reach the countDown below.
                if (msg.getType() == DwellTimeMessage.Type.SUCCESS) {
                    LogHolder.logger.debug("Beacon uuid: %s",
                            beacon.getUuid());
                    LogHolder.logger.debug("Beacon major: %s",
                            beacon.getMajor());
                    LogHolder.logger.debug("Beacon minor: %s",
                            beacon.getMinor());
                    LogHolder.logger.debug("Beacon " +
                                    "screen: %s",
                            beacon.getScreen());
                    LogHolder.logger.debug("Beacon " +
                                    "message: %s",
                            beacon.getMessage());
                    LogHolder.logger.debug("Beacon " +
                                    "resource: %s",
                            beacon.getResource());
                    LogHolder.logger.debug("Beacon location: %s",
                            beacon.getLocation());
                    LogHolder.logger.debug("Beacon is post: %s",
                            beacon.isPost());

                    // While the application's lifecycle state is below RESUMED, the beacon becomes
                    // a system notification. At RESUMED or above it goes to the live activity
                    // instead.
                    if (!app.lifecycleRegistry
                            .getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                        NotificationFactory notifier = new NotificationFactory(app, 3);
                        notifier.publish(notifier.build(beacon));
                    } else {
                        WhiteLabelMainActivity activity = null;
                        // The activity reference may be absent or already cleared. Both cases end
                        // in the log message below instead of a dispatch.
                        if (app.getActivityReference() != null) {
                            activity = (WhiteLabelMainActivity) app.getActivityReference().get();
                        }

                        if (activity != null) {
                            // Converts the beacon into a push event and copies it with the given
                            // overrides before the activity handles it.
                            PushHolder holder = PayloadDispatcher.toBeaconEvent(beacon);
                            PushHolder event = PushHolder.copy(holder,
                                    null,
                                    null,
                                    true,
                                    7167);
                            activity.handlePushHolder(event);

                        } else {
                            LogHolder.logger.debug("App seems to be " +
                                    "in foreground " +
                                    "but as activity " +
                                    "ref null cannot " +
                                    "publish beacon " +
                                    "notification!");
                        }

                    }
                }
            }

            // Reached for every message once the service is present. That includes non-SUCCESS
            // types and the case where no activity could take the event.
            latch.countDown();

        } else {
            LogHolder.logger.debug("Message or receiver null", new Object[0]);
        }
    }
}
