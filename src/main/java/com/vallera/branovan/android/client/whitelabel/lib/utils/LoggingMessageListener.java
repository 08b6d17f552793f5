/*
 * Forwards each incoming message according to kind. Kind 0 hands the message, with this listener,
 * to a DispatchRunnable run on the main thread. Any other kind passes it to the wrapped
 * MessageListener, with verbose logging before and after.
 */
package com.vallera.branovan.android.client.whitelabel.lib.utils;

import app.tasks.DispatchRunnable;

import com.vallera.branovan.android.sdk.message.MessageListener;

import timber.log.Timber;

/**
 * Listener wrapper for logging message processing
 */
public abstract class LoggingMessageListener implements MessageListener {
    public final int kind;
    public final Object delegate;

    public LoggingMessageListener(Object delegate, int kind) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public void onMessage(Object msgObj) {
        switch (kind) {
            case 0:
                // This path does no logging; what happens next is up to the DispatchRunnable.
                WhiteLabelViewUtils.runOnMainThread(new DispatchRunnable(29, this, msgObj));
                break;
            default:
                final String msg = String.valueOf(msgObj);
                // For these kinds, delegate must be a MessageListener, or the cast throws
                // ClassCastException before anything is logged.
                final MessageListener delegateCopy = (MessageListener) delegate;
                Object[] objArray = new Object[0];
                Timber.v("Handling message: " + msg + " for listener: " + delegateCopy, objArray);
                delegateCopy.onMessage(msgObj);
                // This runs only if the delegate returns normally; an exception from it skips this
                // log.
                logAfterMessage(msgObj);
                return;
        }
    }

    /**
     * Handles a message.
     * @param msgObj message to be handled
     */
    public abstract void process(Object msgObj);

    /**
     * Logs after the delegate has handled a message.
     * @param msgObj just processed message
     */
    public void logAfterMessage(Object msgObj) {
        final Object[] objArray = new Object[0];
        Timber.v("Handling after message: " + msgObj + " for listener: " + (MessageListener) delegate, objArray);
    }
}
