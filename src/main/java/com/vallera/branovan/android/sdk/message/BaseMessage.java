package com.vallera.branovan.android.sdk.message;

/**
 * Base of every message the SDK sends to a {@link MessageListener}. Subclasses carry their own
 * result type and payload.
 */
public class BaseMessage {

    /**
     * Extra detail on a failure, set by the command before the message is sent.
     */
    public enum TypeExtension {
        NONE, FAILED_SSL
    }

    /**
     * The first error text the server sent with a failure, or null.
     */
    public String errorMessage;

    private TypeExtension typeExtension = TypeExtension.NONE;

    public BaseMessage() {
    }

    public TypeExtension getTypeExtension() {
        return typeExtension;
    }

    public void setTypeExtension(TypeExtension typeExtension) {
        this.typeExtension = typeExtension;
    }
}
