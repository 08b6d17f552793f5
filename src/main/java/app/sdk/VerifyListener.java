package app.sdk;

import com.vallera.branovan.android.sdk.message.MessageListener;
import com.vallera.branovan.android.sdk.message.VerifyConsumerMessage;
import com.vallera.branovan.android.sdk.model.ConsumerVerification;

import logging.LogHolder;

/**
 * Wraps the caller's listener for a verification. The command knows only a numeric mode, so the
 * verification type of the request is set on the message here before the caller gets it, unless
 * the command named what a completed code verified.
 */
public final class VerifyListener implements MessageListener<VerifyConsumerMessage> {

    public final BranovanSdkImpl sdk;
    public final MessageListener<VerifyConsumerMessage> listener;
    public final ConsumerVerification consumerVerification;

    public VerifyListener(BranovanSdkImpl sdk, MessageListener<VerifyConsumerMessage> listener, ConsumerVerification consumerVerification) {
        this.sdk = sdk;
        this.listener = listener;
        this.consumerVerification = consumerVerification;
    }

    @Override
    public void onMessage(VerifyConsumerMessage message) {
        if (message.getVerificationType() == null) {
            message.setVerificationType(consumerVerification.getType());
        }
        LogHolder.logger.debug("Verify consumer result: %s for %s", message.getType(), message.getVerificationType());
        if (listener != null) {
            listener.onMessage(message);
        }
    }
}
