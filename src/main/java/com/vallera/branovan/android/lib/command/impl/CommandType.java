package com.vallera.branovan.android.lib.command.impl;

/**
 * This enum allows different type of commands to be used for the setup library.
 * 
 */
public enum CommandType {

    /**
     * The search command type.
     */
    SEARCH,

    /**
     * The consumer command type.
     */
    CONSUMER,

    /**
     * The loyalty events command type.
     */
    LOYALTY_EVENTS;
}
