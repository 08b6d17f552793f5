/*
 * Forwards each SDK message to the main thread, wrapped in a ViewTask with this listener, and
 * onMessage is final so subclasses cannot skip that hop.
 */
package com.vallera.branovan.android.client.whitelabel.lib.utils;

import com.vallera.branovan.android.sdk.message.MessageListener;

public abstract class AbstractMessageListener implements MessageListener {
    public abstract void handleMessage(Object message);

    @Override
    public final void onMessage(Object message) {
        WhiteLabelViewUtils.runOnMainThread(new ViewTask(1, this, message));
    }
}
