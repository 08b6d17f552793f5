package com.vallera.branovan.android.sdk.message;

import com.vallera.branovan.android.sdk.model.Consumer;
import com.vallera.branovan.android.sdk.model.ConsumerVerification;

/**
 * Result of {@code verifyConsumer}: on SUCCESS the consumer with its updated verification flags.
 * The verification type is the one of the request (EMAIL, PHONE_NUMBER or COMPLETE); the SDK
 * sets it before the message reaches the caller.
 */
public class VerifyConsumerMessage extends BaseMessage {

    public enum Type {
        SUCCESS, FAILED, FAILED_NO_CONNECTION
    }

    private final Type type;
    private final Consumer consumer;
    private ConsumerVerification.Type verificationType;

    public VerifyConsumerMessage(Type type, Consumer consumer) {
        this.type = type;
        this.consumer = consumer;
    }

    public Type getType() {
        return type;
    }

    public Consumer getConsumer() {
        return consumer;
    }

    public ConsumerVerification.Type getVerificationType() {
        return verificationType;
    }

    public void setVerificationType(ConsumerVerification.Type verificationType) {
        this.verificationType = verificationType;
    }

    @Override
    public String toString() {
        return String.format("[%s type: %s verificationType: %s consumer: %s typeExtension: %s errorMessage: %s]", getClass().getName(), type, verificationType, consumer, getTypeExtension(), errorMessage);
    }
}
