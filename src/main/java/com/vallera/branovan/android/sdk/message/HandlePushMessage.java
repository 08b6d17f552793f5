/*
 * Reports whether one incoming push message was applied, holding the outcome and the push message
 * itself. Both are final, while errorMessage and the type extension inherited from BaseMessage can
 * still be set after construction.
 */
package com.vallera.branovan.android.sdk.message;

import com.vallera.branovan.android.sdk.model.PushMessage;

/**
 * Result of {@code handlePush}: the push message that was applied to the stored wallet.
 */
public class HandlePushMessage extends BaseMessage {

    /**
     * Only SUCCESS and FAILED; there is no separate no-connection outcome.
     */
    public enum Type {
        SUCCESS, FAILED
    }

    private final Type type;
    private final PushMessage pushMessage;

    public HandlePushMessage(Type type, PushMessage pushMessage) {
        this.type = type;
        this.pushMessage = pushMessage;
    }

    public Type getType() {
        return type;
    }

    public PushMessage getPushMessage() {
        return pushMessage;
    }

    @Override
    public String toString() {
        return String.format("[%s type: %s pushMessage: %s typeExtension: %s errorMessage: %s]", getClass().getName(), type, pushMessage, getTypeExtension(), errorMessage);
    }
}
