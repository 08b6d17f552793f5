/*
 * Deletes one invite on the server by filling the path "search/{channelKey}/invite/{inviteId}"
 * with the channel key and the invite token, then reports SUCCESS with the invite attached. The
 * request uses code 4 and no response parser, so nothing from the reply body reaches the message.
 * Failure is reported by two overrides: the generic failure hook and the server-exception hook.
 */
package com.vallera.branovan.android.lib.command.impl;

import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.StringHelpers;
import com.vallera.branovan.android.lib.resource.core.ConsumerResource;
import com.vallera.branovan.android.sdk.BranovanSdkConfiguration;
import com.vallera.branovan.android.sdk.message.DeleteInviteMessage;
import com.vallera.branovan.android.sdk.model.Invite;
import environment.CommandEnvironment;
import app.sdk.LocationProvider;
import http.HttpService;
import logging.LogHolder;
import branovan.ExceptionResponse;
import request.RequestParams;
import app.support.MultiHolder;

public final class DeleteInviteCommand extends BaseCommand {

    /**
     * Must be non-null. `execute` calls `invite.getName()` before any request, and that call would
     * throw otherwise.
     */
    public final Invite invite;
    public final MultiHolder platformClientUtils;

    public DeleteInviteCommand(CommandEnvironment databaseHandler, MultiHolder platformClientUtils,
                               Invite invite) {
        super(databaseHandler, true, true);
        this.invite = invite;
        this.platformClientUtils = platformClientUtils;
    }

    @Override
    public final Object execute() {
        final ConsumerResource consumer = this.consumer;
        LogHolder.logger.debug("Delete invite for user with name %s", invite.getName());
        StringBuilder builder = new StringBuilder();
        String uri = StringHelpers.appendServerUrl((BranovanSdkConfiguration) platformClientUtils.primary, builder,
                "search/{channelKey}/invite/{inviteId}");
        LogHolder.logger.debug("Using uri:%s", uri);
        // The consumer, channel key, whitelabel version and current location travel as request
        // parameters. The body slot is null.
        RequestParams params = new RequestParams(consumer,
                ((BranovanSdkConfiguration) platformClientUtils.primary).getChannelKey(), null,
                ((BranovanSdkConfiguration) platformClientUtils.primary).getWhitelabelVersion(),
                ((LocationProvider) platformClientUtils.extra).getLocation());
        ((HttpService) platformClientUtils.secondary).request(uri, 4, params, null,
                ((BranovanSdkConfiguration) platformClientUtils.primary).getChannelKey(), invite.getInviteToken());
        // Reached only when `request` returns without throwing. The invite is attached from the
        // field, not from anything in the reply.
        sendMessage(new DeleteInviteMessage(DeleteInviteMessage.Type.SUCCESS, invite));
        // Returns true here, where DeleteConsumerCommand returns Unit.INSTANCE.
        return true;
    }

    @Override
    public final void sendFailedMessage() {
        // The invite is not attached here, while onBranovanException does attach it.
        sendMessage(new DeleteInviteMessage(DeleteInviteMessage.Type.FAILED, null));
    }

    @Override
    public final void onBranovanException(ExceptionResponse branovanException) {
        // The failure message here carries the invite, so receivers can tell which invite could
        // not be deleted.
        sendFailureMessage(branovanException, new DeleteInviteMessage(DeleteInviteMessage.Type.FAILED, invite));
    }
}
