package com.vallera.branovan.android.lib.command.impl;

/**
 * Used to hold info about an error
 */
public final class ErrorInfo {

    /**
     * UpdateConsumerCommand shows the first parsed error's message on failure.
     */
    public final String message;

    public ErrorInfo(String message) {
        this.message = message;
    }

}
