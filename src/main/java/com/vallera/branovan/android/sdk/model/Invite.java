package com.vallera.branovan.android.sdk.model;

public interface Invite {
    String getName();

    String getInviteToken();

    /**
     * "Accepted" once the invitee has joined; anything else reads as pending.
     */
    String getStatus();
}
