/*
 * Immutable value for one step of a password reset. The two static factories are the only way to
 * build one, so the type always matches which fields are filled in.
 */
package com.vallera.branovan.android.sdk.model;

/**
 * A password reset: RESET asks for a code for the username; COMPLETE sets the new password with
 * that code.
 */
public final class ConsumerPasswordReset {
    public enum Type {
        RESET,
        COMPLETE
    }

    private final Type type;
    private final String username;
    private final String password;
    private final String token;

    /**
     * Private, so callers choose the step through reset or complete.
     */
    private ConsumerPasswordReset(Type type, String username, String password, String token) {
        this.type = type;
        this.username = username;
        this.password = password;
        this.token = token;
    }

    /**
     * Password and token stay null for this step, and their getters return null.
     */
    public static ConsumerPasswordReset reset(String username) {
        return new ConsumerPasswordReset(Type.RESET, username, null, null);
    }

    public static ConsumerPasswordReset complete(String username, String password, String token) {
        return new ConsumerPasswordReset(Type.COMPLETE, username, password, token);
    }

    public Type getType() {
        return type;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getToken() {
        return token;
    }
}
