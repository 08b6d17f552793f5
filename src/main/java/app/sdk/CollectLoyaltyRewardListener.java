package app.sdk;

import com.vallera.branovan.android.lib.command.impl.CommandSets;
import com.vallera.branovan.android.sdk.message.CollectLoyaltyRewardMessage;
import com.vallera.branovan.android.sdk.message.MessageListener;

import logging.LogHolder;

/**
 * Wraps the caller's listener for a reward collection. The command only queues the loyalty event
 * on the device, so a successful collection syncs the queued events and the wallet (where the
 * reward offer lands) for the global listener, then the caller gets the message.
 */
public final class CollectLoyaltyRewardListener implements MessageListener<CollectLoyaltyRewardMessage> {

    public final BranovanSdkImpl sdk;
    public final MessageListener<CollectLoyaltyRewardMessage> listener;

    public CollectLoyaltyRewardListener(BranovanSdkImpl sdk, MessageListener<CollectLoyaltyRewardMessage> listener) {
        this.sdk = sdk;
        this.listener = listener;
    }

    @Override
    public void onMessage(CollectLoyaltyRewardMessage message) {
        LogHolder.logger.debug("Collect loyalty reward result: %s", message.getType());
        if (message.getType() == CollectLoyaltyRewardMessage.Type.SUCCESS) {
            BranovanSdkImpl.runSyncFor(sdk, BranovanSdkImpl.getGlobalListener(sdk), CommandSets.loyaltyWalletCommands);
        }
        if (listener != null) {
            listener.onMessage(message);
        }
    }
}
