package com.vallera.branovan.android.sdk.message;

/**
 * Receives the outcome of an SDK call. A listener given to a call gets exactly one message from
 * it, on the SDK's message thread, not on the main thread.
 */
public interface MessageListener<T> {
    void onMessage(T message);
}
