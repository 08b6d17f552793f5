/*
 * Asks the server to delete the current consumer through the "core/rtbf/request" endpoint and
 * reports the outcome as a DeleteConsumerMessage. `execute` reads three slots of
 * `platformClientUtils`: the SDK configuration (URL, channel key, whitelabel version), the
 * location provider and the HTTP service. It sends the consumer with these values as request code
 * 2 and parses the reply into a DeleteConsumerResultResource. Each failure hook sends a message
 * with a failure type and no resource.
 */
package com.vallera.branovan.android.lib.command.impl;

import android.location.Location;

import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.StringHelpers;
import com.vallera.branovan.android.lib.resource.core.ConsumerResource;
import com.vallera.branovan.android.lib.resource.core.DeleteConsumerResultResource;
import com.vallera.branovan.android.sdk.BranovanSdkConfiguration;
import com.vallera.branovan.android.sdk.message.DeleteConsumerMessage;
import kotlin.Unit;
import environment.CommandEnvironment;
import app.sdk.LocationProvider;
import http.HttpService;
import app.callbacks.DispatchHandler;
import branovan.ExceptionResponse;
import request.RequestParams;
import app.support.MultiHolder;

public final class DeleteConsumerCommand extends BaseCommand {
    /**
     * Each slot is cast to a fixed type in `execute`: `primary` to the configuration, `secondary`
     * to the HTTP service and `extra` to the location provider. Any other object in a slot causes
     * a ClassCastException.
     */
    public final MultiHolder platformClientUtils;

    public DeleteConsumerCommand(CommandEnvironment databaseHandler, MultiHolder platformClientUtils) {
        super(databaseHandler, true, true);
        this.platformClientUtils = platformClientUtils;
    }

    @Override
    public final Object execute() {
        ConsumerResource consumer = this.consumer;
        StringBuilder builder = new StringBuilder();
        // The builder is new and empty, so the returned URI holds only the server URL and this
        // path.
        String uri = StringHelpers.appendServerUrl((BranovanSdkConfiguration) platformClientUtils.primary, builder,
                "core/rtbf/request");
        BranovanSdkConfiguration configuration = (BranovanSdkConfiguration) platformClientUtils.primary;
        Location location = ((LocationProvider) platformClientUtils.extra).getLocation();
        RequestParams params = new RequestParams(consumer, configuration.getChannelKey(), null,
                configuration.getWhitelabelVersion(), location);
        // The handler maps the response body onto DeleteConsumerResultResource, so the cast of
        // `.resource` below relies on this class.
        DispatchHandler parser = new DispatchHandler(DeleteConsumerResultResource.class, 16);
        DeleteConsumerResultResource resource = (DeleteConsumerResultResource) ((HttpService) platformClientUtils.secondary)
                .request(uri, 2, params, parser).resource;
        // SUCCESS is sent only after `request` returns normally. If the request throws, this line
        // is skipped.
        sendMessage(new DeleteConsumerMessage(DeleteConsumerMessage.Type.SUCCESS, resource));
        return Unit.INSTANCE;
    }

    @Override
    public final void onConnectionFailure() {
        sendMessage(new DeleteConsumerMessage(DeleteConsumerMessage.Type.FAILED_NO_CONNECTION, null));
    }

    @Override
    public final void sendFailedMessage() {
        sendMessage(new DeleteConsumerMessage(DeleteConsumerMessage.Type.FAILED, null));
    }

    @Override
    public final void onBranovanException(ExceptionResponse branovanException) {
        // Passes the exception together with a ready-made FAILED message with no resource, and
        // leaves it to `sendFailureMessage` what to do with the two.
        sendFailureMessage(branovanException,
                new DeleteConsumerMessage(DeleteConsumerMessage.Type.FAILED, null));
    }
}
