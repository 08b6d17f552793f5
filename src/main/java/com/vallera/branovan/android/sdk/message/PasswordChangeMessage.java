package com.vallera.branovan.android.sdk.message;

/**
 * Result of {@code resetConsumerPassword}; on failure errorMessage may hold the server's text.
 */
public class PasswordChangeMessage extends BaseMessage {

    public enum Type {
        SUCCESS, FAILED
    }

    private final Type type;

    public PasswordChangeMessage(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }

    @Override
    public String toString() {
        return String.format("[%s type: %s typeExtension: %s errorMessage: %s]", getClass().getName(), type, getTypeExtension(), errorMessage);
    }
}
