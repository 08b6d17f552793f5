/*
 * Logs out the stored consumer: when a consumer exists it first waits for the sync command, and
 * clears storage only if sync reports success. With no stored consumer it sends SUCCESS at once
 * and does nothing else. Each path sends one LogoutConsumerMessage, and execute returns whether
 * the logout went through.
 */
package com.vallera.branovan.android.lib.command.impl;

import com.vallera.branovan.android.lib.persistence.impl.CachingDatabaseHandler;
import com.vallera.branovan.android.lib.resource.core.ConsumerResource;
import com.vallera.branovan.android.sdk.message.LogoutConsumerMessage;

import environment.CommandEnvironment;
import logging.LogHolder;

/**
 * Command that takes care of logging out a user. No
 * payload for {@link LogoutConsumerMessage}.
 *
 */
public final class LogoutConsumerCommand extends BaseCommand {

    /**
     * Constructor.
     *
     * @param syncCallback Synchronization command. See
     *                     {@link SyncWithServerCommand}.
     * @param env          Command execution environment. See
     *                     {@link CommandEnvironment}.
     */
    public LogoutConsumerCommand(final SyncWithServerCommand syncCallback, final CommandEnvironment env) {

        super(env, false, false);
        this.syncCallback = syncCallback;
    }

    /**
     * Synchronization callback.
     */
    public final SyncWithServerCommand syncCallback;

    @Override
    public final Object execute() {
        Boolean success = true;
        CachingDatabaseHandler storage = (CachingDatabaseHandler) this.storage;
        ConsumerResource user = storage.getConsumer();
        // Having no stored consumer counts as a successful logout, and storage is left untouched.
        if (user == null) {
            LogHolder.logger.debug("user is null, so no logout needed");
            LogoutConsumerMessage message = new LogoutConsumerMessage(LogoutConsumerMessage.Type.SUCCESS);
            sendMessage(message);

        } else {
            Boolean syncResult = true;
            // Without a sync command the sync is treated as successful, so storage is cleared
            // straight away.
            if (syncCallback != null) {
                LogHolder.logger.debug("Logging out user / waiting for sync");
                syncResult = (Boolean) this.syncCallback.call();
                // A null sync result counts as failure, which also stops the unboxing in the test
                // below from failing.
                if (syncResult == null) {
                    syncResult = false;
                }
            }

            LogHolder.logger.debug("Sync response:" + syncResult);
            if (syncResult) {
                // Storage is cleared only after a successful sync; on failure it keeps the
                // consumer, and execute returns false.
                storage.clear();
                LogHolder.logger.debug("Clear all success:true");
                LogoutConsumerMessage message = new LogoutConsumerMessage(LogoutConsumerMessage.Type.SUCCESS);
                sendMessage(message);
            } else {
                success = false;
                LogoutConsumerMessage message = new LogoutConsumerMessage(LogoutConsumerMessage.Type.FAILED);
                sendMessage(message);
            }
        }
        return success;
    }

    @Override
    public final void sendFailedMessage() {
        LogoutConsumerMessage msg = new LogoutConsumerMessage(LogoutConsumerMessage.Type.FAILED);
        sendMessage(msg);
    }
}
