/*
 * Wraps the outcome of fetching a hero-image payload as a type and a raw byte array, both fixed at
 * construction.
 */
package com.vallera.branovan.android.sdk.message;

/**
 * Result of {@code getHeroImagePayload}: the JSON payload as bytes, null on failure.
 */
public class GetHeroImagePayloadMessage extends BaseMessage {

    public enum Type {
        SUCCESS, FAILED
    }

    private final Type type;
    private final byte[] payload;

    public GetHeroImagePayloadMessage(Type type, byte[] payload) {
        this.type = type;
        this.payload = payload;
    }

    public Type getType() {
        return type;
    }

    /**
     * Returns the stored array itself, not a copy, so changes a caller makes show through this
     * message.
     */
    public byte[] getPayload() {
        return payload;
    }

    @Override
    public String toString() {
        // Prints the size instead of the contents: a 512-byte payload shows as "512 bytes".
        return String.format("[%s type: %s payload: %s typeExtension: %s errorMessage: %s]", getClass().getName(), type, (payload == null ? "null" : payload.length + " bytes"), getTypeExtension(), errorMessage);
    }
}
