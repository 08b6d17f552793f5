package app.sdk;

import com.vallera.branovan.android.sdk.message.MessageListener;

import logging.LogHolder;

/**
 * Listener of the sync the lifecycle tracker queues when the app goes to the background. The
 * message is passed on to the given listener (the global one).
 */
public final class BackgroundMessageListener implements MessageListener<Object> {

    public final BranovanSdkImpl sdk;
    public final MessageListener listener;

    public BackgroundMessageListener(BranovanSdkImpl sdk, MessageListener listener) {
        this.sdk = sdk;
        this.listener = listener;
    }

    @Override
    public void onMessage(Object message) {
        LogHolder.logger.debug("Background sync message: %s", message);
        if (listener != null) {
            listener.onMessage(message);
        }
    }
}
