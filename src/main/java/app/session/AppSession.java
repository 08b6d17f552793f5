package app.session;

import com.vallera.branovan.android.client.whitelabel.lib.WhiteLabelApplication;

/**
 * Session state of the application, as MultiHolder's wallet-banner data (kind 24) keeps it:
 * {@code new AppSession(app, 1)}. Only the application and the kind are known from its one caller;
 * nothing reads them (the banner step, androidx.emoji2.text.n_2 kind 12, reads the holder's app and
 * MainView).
 */
public final class AppSession {
    public final WhiteLabelApplication app;
    public final int kind;

    public AppSession(WhiteLabelApplication app, int kind) {
        this.app = app;
        this.kind = kind;
    }
}
