package app.sdk;

import com.vallera.branovan.android.lib.command.impl.CommandSets;
import com.vallera.branovan.android.sdk.message.MessageListener;
import com.vallera.branovan.android.sdk.message.RegisterConsumerMessage;
import com.vallera.branovan.android.sdk.model.Consumer;

import logging.LogHolder;

/**
 * Wraps the caller's listener for a registration. A registered consumer is signed in, and a
 * promotion code given at registration may have put an offer in the wallet, so a successful
 * registration syncs the consumer's data (wallet, nearby offers, sites, images, configuration)
 * for the global listener before the caller gets the message.
 */
public final class RegisterListener implements MessageListener<RegisterConsumerMessage> {

    public final BranovanSdkImpl sdk;
    public final MessageListener<RegisterConsumerMessage> listener;
    /**
     * The consumer as the app submitted it.
     */
    public final Consumer consumer;

    public RegisterListener(BranovanSdkImpl sdk, MessageListener<RegisterConsumerMessage> listener, Consumer consumer) {
        this.sdk = sdk;
        this.listener = listener;
        this.consumer = consumer;
    }

    @Override
    public void onMessage(RegisterConsumerMessage message) {
        LogHolder.logger.debug("Register result: %s", message.getType());
        if (message.getType() == RegisterConsumerMessage.Type.SUCCESS) {
            BranovanSdkImpl.runSyncFor(sdk, BranovanSdkImpl.getGlobalListener(sdk), CommandSets.nearbySearchCommands);
            // The membership photo picked on the form goes up once the account exists.
            if (consumer != null && consumer.getImage() != null) {
                BranovanSdkImpl.uploadImageFor(sdk, consumer.getImage());
            }
        }
        if (listener != null) {
            listener.onMessage(message);
        }
    }
}
