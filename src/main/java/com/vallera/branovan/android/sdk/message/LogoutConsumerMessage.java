/*
 * Reports whether a logout worked, with no payload beyond its final type and the inherited
 * errorMessage and type extension.
 */
package com.vallera.branovan.android.sdk.message;

/**
 * Result of {@code logoutConsumer}.
 */
public class LogoutConsumerMessage extends BaseMessage {

    public enum Type {
        SUCCESS, FAILED
    }

    private final Type type;

    public LogoutConsumerMessage(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }

    @Override
    public String toString() {
        // Prints errorMessage as null when none was set.
        return String.format("[%s type: %s typeExtension: %s errorMessage: %s]", getClass().getName(), type, getTypeExtension(), errorMessage);
    }
}
