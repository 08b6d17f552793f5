/*
 * Holds one invite as read from JSON, with its token, name, creation time, channel key and status,
 * and skips unknown keys. Every field also has a setter, so an invite can be built or changed in
 * code.
 */
package com.vallera.branovan.android.lib.resource.core;

import com.vallera.branovan.android.sdk.model.Invite;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;

/**
 * An invite the consumer made: {inviteToken, name, createdOn, channelKey}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class InviteResource implements Invite, Serializable {
    private String inviteToken;
    private String name;
    /**
     * How the JSON value becomes a Date depends on the ObjectMapper's date settings, which this
     * class does not set.
     */
    private Date createdOn;
    private String channelKey;
    /**
     * status is read from a status key like the other fields and is exposed through the Invite
     * interface.
     */
    private String status;

    @Override
    public String getInviteToken() {
        return inviteToken;
    }

    public void setInviteToken(String inviteToken) {
        this.inviteToken = inviteToken;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Date getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(Date createdOn) {
        this.createdOn = createdOn;
    }

    public String getChannelKey() {
        return channelKey;
    }

    public void setChannelKey(String channelKey) {
        this.channelKey = channelKey;
    }
}
