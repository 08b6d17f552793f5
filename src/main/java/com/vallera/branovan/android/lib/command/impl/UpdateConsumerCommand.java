/*
 * Applies a partial consumer update by merging the non-null fields of a given consumer into a copy
 * of the current one. The merged copy is sent to the server's core/consumer/{userKey} endpoint,
 * and the consumer the server returns is stored and announced in a SUCCESS message. Server errors,
 * connection failures and generic failures each send a failure-type UpdateConsumerMessage with no
 * consumer, and server errors also carry the first parsed error message.
 */
package com.vallera.branovan.android.lib.command.impl;

import android.content.Context;

import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.StringHelpers;
import com.vallera.branovan.android.lib.persistence.impl.CachingDatabaseHandler;
import com.vallera.branovan.android.lib.resource.core.ConsumerResource;
import com.vallera.branovan.android.lib.resource.core.ConsumerResourceWrapper;
import com.vallera.branovan.android.lib.resource.core.DeviceResource;
import com.vallera.branovan.android.sdk.BranovanSdkConfiguration;
import com.vallera.branovan.android.sdk.message.UpdateConsumerMessage;

import java.util.ArrayList;

import app.support.MultiHolder;
import environment.CommandEnvironment;
import json.ResourceHelper;
import http.HttpService;
import app.sdk.LocationProvider;
import logging.LogHolder;
import app.callbacks.DispatchHandler;
import request.RequestParams;
import branovan.BranovanResponse;
import branovan.ExceptionResponse;

/**
 * Updates a consumer...updates the consumer in the local database
 */
public final class UpdateConsumerCommand extends BaseCommand {

    public final MultiHolder apiClient;
    /**
     * Holds only the changes; any field left null here keeps the current consumer's value.
     */
    public final ConsumerResource consumer2;
    public final Context context;

    public UpdateConsumerCommand(Context context, ConsumerResource consumer2,
                                 MultiHolder apiClient, CommandEnvironment storage) {
        super(storage, true, true);
        this.apiClient = apiClient;
        this.consumer2 = consumer2;
        this.context = context;
    }

    @Override
    public final Object execute() {
        /*
         *  Copy the current consumer into a new temporary consumer and overwrite
         *  the fields that are set on the given consumer, then submit this object
         *  and store the returned consumer.
         */
        final ConsumerResource c2 = new ConsumerResource(this.consumer);
        final ConsumerResource c = this.consumer2;
        // Example: if only email and postcode are set on consumer2, c2 keeps the current username,
        // names and other fields and takes the new email and postcode.
        if (c.getUserName() != null)
            c2.setUserName(c.getUserName());
        if (c.getPassword() != null)
            c2.setPassword(c.getPassword());
        if (c.getFirstName() != null)
            c2.setFirstName(c.getFirstName());
        if (c.getLastName() != null)
            c2.setLastName(c.getLastName());
        if (c.getEmail() != null)
            c2.setEmail(c.getEmail());
        if (c.getMonthYearOfBirth() != null)
            c2.setMonthYearOfBirth(c.getMonthYearOfBirth());
        if (c.getDob() != null)
            c2.setDob(c.getDob());
        if (c.getPhoneNumber() != null)
            c2.setPhoneNumber(c.getPhoneNumber());
        if (c.getPostcode() != null)
            c2.setPostcode(c.getPostcode());
        if (c.getSex() != null)
            c2.setSex(c.getSex());
        if (c.getAttributes() != null)
            c2.setAttributes(c.getAttributes());

        // The device details on the copy are refreshed from the context before it is sent.
        final DeviceResource resource = c2.getDevice();
        ResourceHelper.populateDevice(resource, context);

        final CachingDatabaseHandler cachingDatabaseHandler = ((CachingDatabaseHandler) storage);
        // The stored consumer goes into the request parameters alongside the merged copy c2.
        final ConsumerResource consumerResource = cachingDatabaseHandler.getConsumer();
        final MultiHolder apiClient = this.apiClient;
        LogHolder.logger.debug("Updating consumer...");
        final String uri = StringHelpers.appendServerUrl((BranovanSdkConfiguration) apiClient.primary, new StringBuilder(), "core/consumer/{userKey}");
        LogHolder.logger.debug("Using uri:%s", uri);
        LogHolder.logger.debug("User key:%s", c2.getUserKey());
        // The merged copy's user key is passed along with the template URI, and the response is
        // parsed as a ConsumerResourceWrapper, whose consumer is then used.
        final BranovanResponse response = ((HttpService) apiClient.secondary).request(uri, 3,
                new RequestParams(consumerResource, ((BranovanSdkConfiguration) apiClient.primary).getChannelKey(), c2,
                        ((BranovanSdkConfiguration) apiClient.primary).getWhitelabelVersion(),
                        ((LocationProvider) apiClient.extra).getLocation()),
                new DispatchHandler(ConsumerResourceWrapper.class, 16), c2.getUserKey());
        // The returned consumer carries no password, so keep the submitted one
        ((ConsumerResourceWrapper) response.resource).getConsumer().setPassword(c2.getPassword());
        final ConsumerResource consumerResource2 = ((ConsumerResourceWrapper) response.resource).getConsumer();
        // Saved locally before the SUCCESS message is sent, so listeners that read the database
        // see the new consumer.
        cachingDatabaseHandler.saveConsumer(consumerResource2);
        sendMessage(new UpdateConsumerMessage(UpdateConsumerMessage.Type.SUCCESS, consumerResource2));
        return consumerResource2;
    }

    @Override
    public final void onBranovanException(ExceptionResponse exceptionResponse) {
        final UpdateConsumerMessage updateConsumerMessage = new UpdateConsumerMessage(
                UpdateConsumerMessage.Type.FAILED, null);
        final ArrayList<ErrorInfo> parseErrors = parseErrors(exceptionResponse);
        if (parseErrors.size() != 0) {
            updateConsumerMessage.errorMessage = ((ErrorInfo) parseErrors.get(0)).message;
        }
        sendFailureMessage(exceptionResponse, updateConsumerMessage);
    }

    @Override
    public final void onConnectionFailure() {
        // A connection failure is reported as FAILED_NO_CONNECTION with no consumer.
        sendMessage(new UpdateConsumerMessage(UpdateConsumerMessage.Type.FAILED_NO_CONNECTION, null));
    }

    @Override
    public final void sendFailedMessage() {
        // Generic failure path: FAILED with no consumer and no error message.
        sendMessage(new UpdateConsumerMessage(UpdateConsumerMessage.Type.FAILED, null));
    }
}
