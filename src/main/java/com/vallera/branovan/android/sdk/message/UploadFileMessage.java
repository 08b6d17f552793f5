/*
 * Reports only whether an upload worked: a final SUCCESS or FAILED type plus the inherited
 * errorMessage and type extension, with no payload.
 */
package com.vallera.branovan.android.sdk.message;

/**
 * Result of a consumer photo upload.
 */
public class UploadFileMessage extends BaseMessage {

    public enum Type {
        SUCCESS, FAILED
    }

    private final Type type;

    public UploadFileMessage(Type type) {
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
