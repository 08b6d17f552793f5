/*
 * Handles SDK messages sent to the app-wide listener, logging each one first. A BaseMessage marked
 * FAILED_SSL clears the stored wallet-sync success flag. A SyncWithServerMessage passes any search
 * result to the application. When no configuration is stored yet, it also posts work to the main
 * thread for the splash screen held in app.previousActivityRef. A successful LogoutConsumerMessage
 * runs the application's logout handling, then either drives the main activity's logout screens or
 * sets app.logoutPending when no main activity can be reached.
 */
package app.callbacks2;

import android.view.View;

import com.vallera.branovan.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.branovan.android.client.whitelabel.lib.ui.activity.AlertRunnable;
import com.vallera.branovan.android.client.whitelabel.lib.ui.activity.SplashScreenActivity;
import com.vallera.branovan.android.client.whitelabel.lib.ui.activity.WhiteLabelMainActivity;
import com.vallera.branovan.android.client.whitelabel.lib.utils.WhiteLabelViewUtils;
import com.vallera.branovan.android.sdk.message.BaseMessage;
import com.vallera.branovan.android.sdk.message.LogoutConsumerMessage;
import com.vallera.branovan.android.sdk.message.MessageListener;
import com.vallera.branovan.android.sdk.message.SyncWithServerMessage;

import java.lang.ref.Reference;

import logging.LogHolder;

public final class GlobalMessageListener implements MessageListener {

    /**
     * The application whose prefs, dataStore, activity references and logoutPending flag this
     * handler reads and writes.
     */
    public final WhiteLabelApplication app;

    public GlobalMessageListener(WhiteLabelApplication app) {
        this.app = app;
    }

    @Override
    public final void onMessage(Object object) {
        LogHolder.logger.debug("Global Sdk message: %s", object);
        // The SSL check does not return, so a failed-SSL message of the sync or logout type still
        // reaches the branches below.
        if (object instanceof BaseMessage) {
            BaseMessage message = (BaseMessage) object;
            if (message.getTypeExtension() == BaseMessage.TypeExtension.FAILED_SSL) {
                // Reading: the app's only SSL-failure reaction in the code (onSearchResult) clears
                // the wallet sync state, so the wallet is synced again later.
                app.prefs.clearWalletSyncSuccess();
            }
        }
        if (object instanceof SyncWithServerMessage) {
            SyncWithServerMessage message = (SyncWithServerMessage) object;
            if (message.getSearchResultMessage() != null) {
                app.onSearchResult(message.getSearchResultMessage(), true);
            }
            if (!app.dataStore.hasConfiguration()) {
                // The reference may already be cleared, and then get() yields null and the
                // main-thread step is skipped. A referent that is not a SplashScreenActivity
                // throws ClassCastException.
                Reference reference = app.previousActivityRef;
                SplashScreenActivity ra = null;
                if (reference != null) {
                    ra = (SplashScreenActivity) reference.get();
                }
                if (ra != null) {
                    WhiteLabelViewUtils.runOnMainThread(new androidx.activity.b_2(ra, 25));
                }
            }
            return;
        }
        if (object instanceof LogoutConsumerMessage) {
            LogoutConsumerMessage message = (LogoutConsumerMessage) object;
            if (message.getType() == LogoutConsumerMessage.Type.SUCCESS) {
                // Application-level logout runs first, whether or not a main activity is still
                // alive.
                app.handleLogout();
                Reference reference = app.activityRef;
                WhiteLabelMainActivity activity = null;
                if (reference != null) {
                    activity = (WhiteLabelMainActivity) reference.get();
                }
                if (activity != null) {
                    LogHolder.logger.debug("Activity not null, handling sdk logout");
                    activity.screenNavigator.onWhiteLabelMainActivitySdkLogout();
                    View view = activity.fragmentContainer;
                    // fragmentContainer can be null. When it is set, post() queues the
                    // AlertRunnable to run after the view's current UI work.
                    if (view != null) {
                        view.post(new AlertRunnable(activity, 0));
                    }
                } else {
                    LogHolder.logger.debug("Activity null, cannot log out");
                    // With no reachable main activity there is no navigation, so the logout is
                    // only recorded in this flag.
                    app.logoutPending = true;
                }
            }
        }
    }
}
