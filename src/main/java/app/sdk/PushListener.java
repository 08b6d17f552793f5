package app.sdk;

import com.vallera.branovan.android.lib.command.impl.CommandSets;
import com.vallera.branovan.android.sdk.message.HandlePushMessage;
import com.vallera.branovan.android.sdk.message.MessageListener;
import com.vallera.branovan.android.sdk.model.PushMessage;

import logging.LogHolder;

/**
 * Wraps the caller's listener for a push hand-off (kind 0, the only kind made). When the push
 * changed the stored wallet (an offer used, a stamp collected), the wallet is synced for the
 * global listener so the app shows the change; then the caller gets the message.
 */
public final class PushListener implements MessageListener<HandlePushMessage> {

    public final BranovanSdkImpl sdk;
    public final MessageListener<HandlePushMessage> listener;
    public final PushMessage pushMessage;
    public final int kind;

    public PushListener(BranovanSdkImpl sdk, MessageListener<HandlePushMessage> listener, PushMessage pushMessage, int kind) {
        this.sdk = sdk;
        this.listener = listener;
        this.pushMessage = pushMessage;
        this.kind = kind;
    }

    @Override
    public void onMessage(HandlePushMessage message) {
        LogHolder.logger.debug("Handle push result: %s for action: %s", message.getType(),
                pushMessage != null ? pushMessage.getAction() : null);
        if (message.getType() == HandlePushMessage.Type.SUCCESS) {
            BranovanSdkImpl.runSyncFor(sdk, BranovanSdkImpl.getGlobalListener(sdk), CommandSets.walletCommands);
        }
        if (listener != null) {
            listener.onMessage(message);
        }
    }
}
