/*
 * Reports the result of registering one consumer, pairing the outcome with the consumer. Both are
 * final and set once in the constructor, while errorMessage can carry the server's text.
 */
package com.vallera.branovan.android.sdk.message;

import com.vallera.branovan.android.sdk.model.Consumer;

/**
 * Result of {@code registerConsumer}: on SUCCESS the registered, signed-in consumer.
 */
public class RegisterConsumerMessage extends BaseMessage {

    /**
     * Each specific failure, such as an existing user or an invalid promotion code, has its own
     * value besides the general FAILED.
     */
    public enum Type {
        SUCCESS, FAILED, FAILED_NO_CONNECTION, FAILED_USER_EXISTS, FAILED_INVALID_PROMOTION_CODE, FAILED_DEVICE_OWNERSHIP_CHANGE_NOT_ALLOWED
    }

    private final Type type;
    private final Consumer consumer;

    public RegisterConsumerMessage(Type type, Consumer consumer) {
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
