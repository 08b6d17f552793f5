package app.sdk;

import com.vallera.branovan.android.lib.command.impl.CommandSets;
import com.vallera.branovan.android.sdk.message.LoginConsumerMessage;
import com.vallera.branovan.android.sdk.message.MessageListener;

import logging.LogHolder;

/**
 * Wraps the caller's listener for a login with a sign-in service token (Google, Facebook, Azure).
 * After a successful login the consumer's data (wallet, nearby offers, sites, images,
 * configuration) is synced for the global listener, as at start; then the caller gets the message.
 */
public final class AccessTokenLoginListener implements MessageListener<LoginConsumerMessage> {

    public final BranovanSdkImpl sdk;
    public final MessageListener<LoginConsumerMessage> listener;

    public AccessTokenLoginListener(BranovanSdkImpl sdk, MessageListener<LoginConsumerMessage> listener) {
        this.sdk = sdk;
        this.listener = listener;
    }

    @Override
    public void onMessage(LoginConsumerMessage message) {
        LogHolder.logger.debug("Access token login result: %s", message.getType());
        if (message.getType() == LoginConsumerMessage.Type.SUCCESS) {
            BranovanSdkImpl.runSyncFor(sdk, BranovanSdkImpl.getGlobalListener(sdk), CommandSets.nearbySearchCommands);
        }
        if (listener != null) {
            listener.onMessage(message);
        }
    }
}
