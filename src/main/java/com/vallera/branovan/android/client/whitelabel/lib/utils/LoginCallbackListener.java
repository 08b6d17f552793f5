/*
 * Handles login result messages for the main activity. Each message first hides the progress
 * indicator. On success it refreshes the foreground state, passes the consumer to the screen
 * navigator and stores login type 2. Each listed failure type shows its own error string, or a
 * navigator prompt for a device ownership change, and then calls cancelLogin to clear any Google
 * registration. The activity is held weakly, so once it is gone a message is only logged.
 */
package com.vallera.branovan.android.client.whitelabel.lib.utils;

import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.branovan.android.client.whitelabel.lib.ui.activity.ActivityHost;
import com.vallera.branovan.android.client.whitelabel.lib.ui.activity.WhiteLabelMainActivity;
import com.vallera.branovan.android.sdk.message.LoginConsumerMessage;
import com.vallera.branovan.android.sdk.message.MessageListener;
import com.vallera.branovan.android.sdk.model.Consumer;

import kotlin.jvm.internal.Intrinsics;
import logging.LogHolder;
import app.flow.MainView;

import java.lang.ref.WeakReference;

/**
 * {@link MessageListener} implementation for handling the authentication callback messages. This will handle the
 * callback messages for the login.
 * 
 */
public final class LoginCallbackListener implements MessageListener<LoginConsumerMessage> {


    /**
     * Stores a reference to the activity handling the callback.
     */
    public final WeakReference<ActivityHost> activityRef;

    /**
     * Creates a new listener.
     * 
     * @param activity Activity handling the callback.
     */
    public LoginCallbackListener(WhiteLabelMainActivity activity) {
        // The weak reference lets the activity be collected while this listener stays registered,
        // so every use reads it again and checks for null.
        this.activityRef = new WeakReference<ActivityHost>(activity);
    }


    @Override
    public void onMessage(LoginConsumerMessage msg) {
        // Throws a NullPointerException for a null message, before anything is logged.
        Intrinsics.checkNotNullParameter(msg, "msg");
        LogHolder.logger.info("Got login callback message type:%s", msg.getType());
        WeakReference<ActivityHost> activityRef = this.activityRef;
        ActivityHost activity = activityRef.get();
        if (activity != null) {
            // The cast relies on the constructor only ever accepting a WhiteLabelMainActivity.
            WhiteLabelMainActivity whiteLabelActivity = (WhiteLabelMainActivity) activity;
            // Progress is hidden before the type is checked, so it also goes away for a null type
            // or a type the switch does not list.
            whiteLabelActivity.screenNavigator.hideProgress();
            LoginConsumerMessage.Type type = msg.getType();
            if (type != null) {
                switch (type) {
                    case SUCCESS:
                        Consumer consumer = msg.getConsumer();
                        whiteLabelActivity.getWhiteLabelApplication().onForeground();
                        // Throws if a success message carries no consumer, after onForeground has
                        // already run.
                        Intrinsics.checkNotNull(consumer, "consumer");
                        // The reference is read again here; with the activity missing, the
                        // navigator step is skipped but the login type is still stored.
                        ActivityHost activity1 = activityRef.get();
                        if (activity1 != null) {
                            MainView screenNavigator = ((WhiteLabelMainActivity)activity1).screenNavigator;
                            if (screenNavigator != null) {
                                screenNavigator.onGoogleSignInComplete(consumer);
                            }
                        }
                        ((WhiteLabelMainActivity) activity).getWhiteLabelApplication().prefs.setLoginType(2);
                        break;
                    case FAILED:
                        WhiteLabelViewUtils.showErrorMessage(R.string.EE_LOGIN_REGISTER_FAILED, msg, whiteLabelActivity);
                        // Every failure branch ends in cancelLogin, so the Google registration is
                        // cleared only on failure and kept on success.
                        cancelLogin();
                        break;
                    case FAILED_INVALID_CREDENTIALS:
                        WhiteLabelViewUtils.showErrorMessage(R.string.EE_LOGIN_REGISTER_FAILED_INVALID_CREDENTIALS, msg, whiteLabelActivity);
                        cancelLogin();
                        break;
                    case FAILED_INVALID_ACCESS_TOKEN:
                        WhiteLabelViewUtils.showErrorMessage(R.string.EE_LOGIN_REGISTER_FAILED_INVALID_ACCESS_TOKEN, msg, whiteLabelActivity);
                        cancelLogin();
                        break;
                    case FAILED_NO_CONNECTION:
                        WhiteLabelViewUtils.showErrorMessage(R.string.EE_LOGIN_REGISTER_FAILED_NO_CONNECTION, msg, whiteLabelActivity);
                        cancelLogin();
                        break;
                    case FAILED_DEVICE_OWNERSHIP_CHANGE_NOT_ALLOWED:
                        // This failure shows a confirmation screen from the navigator instead of
                        // an error string.
                        whiteLabelActivity.screenNavigator.onGoogleSignInConfirmConsumerDeviceNotAllowed();
                        cancelLogin();
                        break;
                }
            }

        }
    }

    /**
     * Clears the Google registration state, if set, after a failed login.
     */
    public void cancelLogin() {
        // The activity, application and preferences are each null-checked in turn, and clearing
        // happens only when isGoogleRegistered reports true.
        ActivityHost activity = activityRef.get();
        if (activity != null) {
            WhiteLabelApplication application = ((WhiteLabelMainActivity) activity).getWhiteLabelApplication();
            if (application != null) {
                AppPreferences preferences = application.prefs;
                if (preferences != null && preferences.isGoogleRegistered()) {
                    preferences.clearGoogleRegistration();
                }
            }
        }
    }
}
