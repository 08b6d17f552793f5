package com.vallera.branovan.android.lib.command.impl;

import com.vallera.branovan.android.lib.resource.core.ConsumerResource;

import environment.CommandEnvironment;

import com.vallera.branovan.android.sdk.message.LoadConsumerMessage;

/**
 * Command that sends the current {@link ConsumerResource} in a {@link LoadConsumerMessage}.
 *
 */
public final class LoadConsumerCommand extends BaseCommand {


    /**
     * Constructor.
     *
     * @param env  Command execution environment. See
     *             {@link CommandEnvironment}.
     */
    public LoadConsumerCommand(final CommandEnvironment env) {

        super(env, false, true);
    }

    /**
     * Sends SUCCESS with whatever consumer the environment holds, null included. Nothing here
     * fails, so FAILED comes only from sendFailedMessage.
     */
    @Override
    public final Object execute() {
        ConsumerResource consumer = this.consumer;
        LoadConsumerMessage msg = new LoadConsumerMessage(LoadConsumerMessage.Type.SUCCESS, consumer);
        sendMessage(msg);
        return consumer;
    }

    @Override
    public final void sendFailedMessage() {
        LoadConsumerMessage msg = new LoadConsumerMessage(LoadConsumerMessage.Type.FAILED, null);
        sendMessage(msg);

    }
}
