package app.sdk;

import com.vallera.branovan.android.lib.command.impl.LogoutConsumerCommand;
import com.vallera.branovan.android.sdk.message.MessageListener;
import com.vallera.branovan.android.sdk.message.SyncWithServerMessage;

import logging.LogHolder;

/**
 * Wraps the listener of every sync. When the server no longer accepts the stored consumer
 * (FAILED_UNAUTHORIZED), the consumer is logged out on the device without a further sync and the
 * global listener gets the LogoutConsumerMessage. The sync's own listener always gets the sync
 * message.
 */
public final class SyncListener implements MessageListener<SyncWithServerMessage> {

    public final BranovanSdkImpl sdk;
    public final MessageListener<SyncWithServerMessage> listener;

    public SyncListener(BranovanSdkImpl sdk, MessageListener<SyncWithServerMessage> listener) {
        this.sdk = sdk;
        this.listener = listener;
    }

    @Override
    public void onMessage(SyncWithServerMessage message) {
        LogHolder.logger.debug("Sync result: %s", message.getType());
        if (message.getType() == SyncWithServerMessage.Type.FAILED_UNAUTHORIZED) {
            LogHolder.logger.warn("Consumer no longer authorized, logging out");
            BranovanSdkImpl.runCommand(sdk, BranovanSdkImpl.getGlobalListener(sdk),
                    new LogoutConsumerCommand(null, BranovanSdkImpl.getPersistence(sdk)));
        }
        if (listener != null) {
            listener.onMessage(message);
        }
    }
}
