/*
 * Reports the result of one consumer login, pairing the outcome with the consumer. Both are final
 * and set once in the constructor.
 */
package com.vallera.branovan.android.sdk.message;

import com.vallera.branovan.android.sdk.model.Consumer;

/**
 * Result of {@code loginConsumer}: on SUCCESS the signed-in consumer.
 */
public class LoginConsumerMessage extends BaseMessage {

    /**
     * Beyond SUCCESS and a general FAILED, four specific failures have their own values, so
     * callers need not parse errorMessage to tell bad credentials from a lost connection.
     */
    public enum Type {
        SUCCESS, FAILED, FAILED_NO_CONNECTION, FAILED_INVALID_CREDENTIALS, FAILED_DEVICE_OWNERSHIP_CHANGE_NOT_ALLOWED, FAILED_INVALID_ACCESS_TOKEN
    }

    private final Type type;
    private final Consumer consumer;

    public LoginConsumerMessage(Type type, Consumer consumer) {
        this.type = type;
        this.consumer = consumer;
    }

    public Type getType() {
        return type;
    }

    public Consumer getConsumer() {
        return consumer;
    }

    @Override
    public String toString() {
        return String.format("[%s type: %s consumer: %s typeExtension: %s errorMessage: %s]", getClass().getName(), type, consumer, getTypeExtension(), errorMessage);
    }
}
