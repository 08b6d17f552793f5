/*
 * Carries the result of making one invite: the outcome, the name it was requested for and the
 * invite itself. All three are fixed at construction, while errorMessage and the type extension
 * from BaseMessage can still be set later.
 */
package com.vallera.branovan.android.sdk.message;

import com.vallera.branovan.android.sdk.model.Invite;

/**
 * Result of {@code createInvite}: the name the invite was made for and, on SUCCESS, the invite.
 */
public class CreateInviteMessage extends BaseMessage {

    public enum Type {
        SUCCESS, FAILED
    }

    private final Type type;
    private final String name;
    private final Invite invite;

    public CreateInviteMessage(Type type, String name, Invite invite) {
        this.type = type;
        this.name = name;
        this.invite = invite;
    }

    public Type getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    /**
     * Check getType before reading this, since the invite is only promised on SUCCESS.
     */
    public Invite getInvite() {
        return invite;
    }

    @Override
    public String toString() {
        return String.format("[%s type: %s name: %s invite: %s typeExtension: %s errorMessage: %s]", getClass().getName(), type, name, invite, getTypeExtension(), errorMessage);
    }
}
