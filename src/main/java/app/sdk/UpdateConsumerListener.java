package app.sdk;

import com.vallera.branovan.android.sdk.message.MessageListener;
import com.vallera.branovan.android.sdk.message.UpdateConsumerMessage;
import com.vallera.branovan.android.sdk.model.Consumer;

import logging.LogHolder;

/**
 * Wraps the caller's listener for a profile update. The message goes to the listener and, when it
 * is a different one, to the second listener too; each gets it once.
 */
public final class UpdateConsumerListener implements MessageListener<UpdateConsumerMessage> {

    public final BranovanSdkImpl sdk;
    public final MessageListener<UpdateConsumerMessage> listener;
    public final MessageListener<UpdateConsumerMessage> secondListener;
    /**
     * The changes as the app submitted them.
     */
    public final Consumer consumer;

    public UpdateConsumerListener(BranovanSdkImpl sdk, MessageListener<UpdateConsumerMessage> listener,
                                  MessageListener<UpdateConsumerMessage> secondListener, Consumer consumer) {
        this.sdk = sdk;
        this.listener = listener;
        this.secondListener = secondListener;
        this.consumer = consumer;
    }

    @Override
    public void onMessage(UpdateConsumerMessage message) {
        LogHolder.logger.debug("Update consumer result: %s", message.getType());
        // A membership photo picked on the form goes up with the accepted changes.
        if (message.getType() == UpdateConsumerMessage.Type.SUCCESS && consumer != null && consumer.getImage() != null) {
            BranovanSdkImpl.uploadImageFor(sdk, consumer.getImage());
        }
        if (listener != null) {
            listener.onMessage(message);
        }
        if (secondListener != null && secondListener != listener) {
            secondListener.onMessage(message);
        }
    }
}
