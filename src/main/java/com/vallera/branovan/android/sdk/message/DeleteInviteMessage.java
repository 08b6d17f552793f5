/*
 * Reports whether deleting one invite worked, pairing a SUCCESS or FAILED type with the invite
 * involved. Both are final and set once in the constructor.
 */
package com.vallera.branovan.android.sdk.message;

import com.vallera.branovan.android.sdk.model.Invite;

/**
 * Result of {@code deleteInvite}.
 */
public class DeleteInviteMessage extends BaseMessage {

    public enum Type {
        SUCCESS, FAILED
    }

    private final Type type;
    private final Invite invite;

    public DeleteInviteMessage(Type type, Invite invite) {
        this.type = type;
        this.invite = invite;
    }

    public Type getType() {
        return type;
    }

    public Invite getInvite() {
        return invite;
    }

    @Override
    public String toString() {
        // Each %s prints a null invite or errorMessage as the text null, so this can be logged
        // before any failure detail is set.
        return String.format("[%s type: %s invite: %s typeExtension: %s errorMessage: %s]", getClass().getName(), type, invite, getTypeExtension(), errorMessage);
    }
}
