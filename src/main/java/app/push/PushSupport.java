package app.push;

import com.vallera.branovan.android.client.whitelabel.lib.WhiteLabelApplication;

/**
 * Holds the application for PushNotificationHandler's application pairing (its secondary):
 * displayNotification reads the app through it.
 */
public final class PushSupport {
    public final WhiteLabelApplication app;

    public PushSupport(WhiteLabelApplication app) {
        this.app = app;
    }
}
