/*
 * Carries the result of loading the stored consumer as an outcome and a consumer, both final,
 * while the inherited errorMessage and type extension stay settable.
 */
package com.vallera.branovan.android.sdk.message;

import com.vallera.branovan.android.sdk.model.Consumer;

/**
 * Result of {@code loadConsumer}: the stored consumer, null when nobody is signed in.
 */
public class LoadConsumerMessage extends BaseMessage {

    public enum Type {
        SUCCESS, FAILED
    }

    private final Type type;
    private final Consumer consumer;

    public LoadConsumerMessage(Type type, Consumer consumer) {
        this.type = type;
        this.consumer = consumer;
    }

    public Type getType() {
        return type;
    }

    /**
     * May be null even when the type is SUCCESS, so check it before use.
     */
    public Consumer getConsumer() {
        return consumer;
    }

    @Override
    public String toString() {
        return String.format("[%s type: %s consumer: %s typeExtension: %s errorMessage: %s]", getClass().getName(), type, consumer, getTypeExtension(), errorMessage);
    }
}
