package app.sdk;

import com.vallera.branovan.android.sdk.message.LogoutConsumerMessage;
import com.vallera.branovan.android.sdk.message.MessageListener;

import logging.LogHolder;

/**
 * Wraps the caller's listener for a logout the app asked for. Only the caller hears of it; the
 * global listener hears only of logouts the SDK starts itself (see SyncListener and
 * DeleteConsumerListener).
 */
public final class LogoutListener implements MessageListener<LogoutConsumerMessage> {

    public final BranovanSdkImpl sdk;
    public final MessageListener<LogoutConsumerMessage> listener;

    public LogoutListener(BranovanSdkImpl sdk, MessageListener<LogoutConsumerMessage> listener) {
        this.sdk = sdk;
        this.listener = listener;
    }

    @Override
    public void onMessage(LogoutConsumerMessage message) {
        LogHolder.logger.debug("Logout result: %s", message.getType());
        if (listener != null) {
            listener.onMessage(message);
        }
    }
}
