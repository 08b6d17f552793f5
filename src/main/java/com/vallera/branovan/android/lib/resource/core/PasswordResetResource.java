/*
 * Holds a username and a channel key, both fixed at construction and readable only through
 * getters.
 */
package com.vallera.branovan.android.lib.resource.core;

/**
 * Body of a password reset request: {username, channelKey}.
 */
public class PasswordResetResource {
    private final String username;
    private final String channelKey;

    /**
     * Either argument may be null, as nothing here checks them.
     */
    public PasswordResetResource(String username, String channelKey) {
        this.username = username;
        this.channelKey = channelKey;
    }

    public String getUsername() {
        return username;
    }

    public String getChannelKey() {
        return channelKey;
    }
}
