/*
 * Creates an invite for a given name on the server on behalf of the cached consumer, which must
 * exist. execute() sends a body of {"name": userName} to the channel's invite endpoint through the
 * SDK's HttpService. A decoded InviteResource counts as success: it sends a SUCCESS
 * CreateInviteMessage with the invite and returns true. An empty response sends FAILED and returns
 * false. A server error status reaches onBranovanException, which adds the first parsed server
 * error to the FAILED message.
 */
package com.vallera.branovan.android.lib.command.impl;

import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.StringHelpers;
import com.vallera.branovan.android.lib.resource.core.ConsumerResource;
import com.vallera.branovan.android.lib.resource.core.InviteResource;
import com.vallera.branovan.android.sdk.BranovanSdkConfiguration;
import com.vallera.branovan.android.sdk.message.CreateInviteMessage;
import app.callbacks.DispatchHandler;
import environment.CommandEnvironment;
import app.sdk.LocationProvider;
import logging.LogHolder;
import branovan.ExceptionResponse;
import request.RequestParams;
import http.HttpService;
import app.support.MultiHolder;

import java.util.Collections;
import java.util.Map;

public final class CreateInviteCommand extends BaseCommand {
    public final MultiHolder sdk;
    public final String userName;

    public CreateInviteCommand(CommandEnvironment storage, MultiHolder sdk, String userName) {
        super(storage, true, true);
        this.sdk = sdk;
        this.userName = userName;
    }

    @Override
    public final Object execute() {
        final ConsumerResource consumer = this.consumer;
        final String name = this.userName;
        LogHolder.logger.debug("Invite creation for user with name %s", name);
        final BranovanSdkConfiguration configuration = (BranovanSdkConfiguration) sdk.primary;
        String url = StringHelpers.appendServerUrl(configuration, new StringBuilder(), "search/{channelKey}/invite");
        LogHolder.logger.debug("Using uri:%s", url);
        // A single-entry body: a userName of "guest" gives {"name":"guest"}.
        Map body = Collections.singletonMap("name", name);
        DispatchHandler handler = new DispatchHandler(InviteResource.class, 16);
        RequestParams params = new RequestParams(consumer, configuration.getChannelKey(), body,
                configuration.getWhitelabelVersion(), ((LocationProvider) sdk.extra).getLocation());
        // sdk.secondary must be an HttpService. A null decoded resource means failure.
        final InviteResource invite = (InviteResource) ((HttpService) sdk.secondary)
                .request(url, 2, params, handler, configuration.getChannelKey()).resource;
        boolean result = invite != null;

        if (result) {
            sendMessage(new CreateInviteMessage(CreateInviteMessage.Type.SUCCESS, name, invite));
        } else {
            sendFailedMessage();
        }

        return result;
    }

    @Override
    public final void sendFailedMessage() {
        sendMessage(new CreateInviteMessage(CreateInviteMessage.Type.FAILED, this.userName, null));
    }

    @Override
    public final void onBranovanException(ExceptionResponse responseInfo) {
        sendFailureMessage(responseInfo, new CreateInviteMessage(CreateInviteMessage.Type.FAILED, this.userName, null));
    }
}
