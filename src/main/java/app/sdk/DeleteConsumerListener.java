package app.sdk;

import com.vallera.branovan.android.lib.command.impl.LogoutConsumerCommand;
import com.vallera.branovan.android.sdk.message.DeleteConsumerMessage;
import com.vallera.branovan.android.sdk.message.MessageListener;

import logging.LogHolder;

/**
 * Wraps the caller's listener for an account deletion. Once the server has deleted the account,
 * the consumer is logged out on the device without a sync (the account is gone), and the global
 * listener gets the LogoutConsumerMessage, as for any logout the SDK starts itself.
 */
public final class DeleteConsumerListener implements MessageListener<DeleteConsumerMessage> {

    public final BranovanSdkImpl sdk;
    public final MessageListener<DeleteConsumerMessage> listener;

    public DeleteConsumerListener(BranovanSdkImpl sdk, MessageListener<DeleteConsumerMessage> listener) {
        this.sdk = sdk;
        this.listener = listener;
    }

    @Override
    public void onMessage(DeleteConsumerMessage message) {
        LogHolder.logger.debug("Delete consumer result: %s", message.getType());
        if (message.getType() == DeleteConsumerMessage.Type.SUCCESS) {
            BranovanSdkImpl.runCommand(sdk, BranovanSdkImpl.getGlobalListener(sdk),
                    new LogoutConsumerCommand(null, BranovanSdkImpl.getPersistence(sdk)));
        }
        if (listener != null) {
            listener.onMessage(message);
        }
    }
}
