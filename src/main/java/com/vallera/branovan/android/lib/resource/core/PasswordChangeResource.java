/*
 * Extends the reset body with a new password and its confirmation; all four values are fixed at
 * construction.
 */
package com.vallera.branovan.android.lib.resource.core;

/**
 * Body of a password update: {username, channelKey, password, confirmPassword}.
 */
public class PasswordChangeResource extends PasswordResetResource {
    private final String password;
    private final String confirmPassword;

    /**
     * Hands username and channelKey to the parent and stores the two passwords as given, whether
     * or not they match.
     */
    public PasswordChangeResource(String username, String channelKey, String password, String confirmPassword) {
        super(username, channelKey);
        this.password = password;
        this.confirmPassword = confirmPassword;
    }

    public String getPassword() {
        return password;
    }

    public String getConfirmPassword() {
        return confirmPassword;
    }
}
