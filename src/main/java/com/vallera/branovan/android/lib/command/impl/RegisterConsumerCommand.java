/*
 * Registers the current consumer with the channel on the server, stores the returned consumer
 * locally and reports the outcome as a RegisterConsumerMessage. execute first makes sure the
 * consumer has a device, preferring a temporary device saved in storage. It then sends the
 * consumer to the channel's consumer endpoint, copies the local user name and password onto the
 * returned consumer, and saves it. If the save fails, execute sends FAILED and returns null.
 * onBranovanException maps server errors from the response status and, for status ordinal 25, from
 * the error codes in the parsed body.
 */
package com.vallera.branovan.android.lib.command.impl;

import android.content.Context;

import app.callbacks.DispatchHandler;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.StringHelpers;
import com.vallera.branovan.android.lib.persistence.impl.CachingDatabaseHandler;
import com.vallera.branovan.android.lib.resource.core.ConsumerResource;
import com.vallera.branovan.android.lib.resource.core.ConsumerResourceWrapper;
import com.vallera.branovan.android.lib.resource.core.DeviceResource;
import com.vallera.branovan.android.lib.resource.incentifi.LoginRegistrationErrorResource;
import com.vallera.branovan.android.sdk.BranovanSdkConfiguration;
import com.vallera.branovan.android.sdk.message.BaseMessage;
import com.vallera.branovan.android.sdk.message.RegisterConsumerMessage;
import app.callbacks3.DeviceHelper;
import environment.CommandEnvironment;
import http.HttpService;
import app.sdk.LocationProvider;
import logging.LogHolder;
import request.RequestParams;
import json.ResourceHelper;
import branovan.ExceptionResponse;
import branovan.BranovanResponseInfo;
import app.support.MultiHolder;

import java.util.List;
import java.util.Map;

/**
 * This command will try to register the current consumer and update the local database if success.
 * In case of failure, an appropriate error message will be sent to the event hub.
 *
 */
public final class RegisterConsumerCommand extends AuthenticatedCommand {

    public RegisterConsumerCommand(Context context, ConsumerResource consumer,
                                   MultiHolder platformClientUtils, CommandEnvironment storage) {
        super(context, consumer, platformClientUtils, storage, false);
    }

    @Override
    public Object execute() {

        // This stays FAILED throughout and is only sent when saving the returned consumer fails.
        RegisterConsumerMessage.Type loginResult = RegisterConsumerMessage.Type.FAILED;
        CachingDatabaseHandler cachingStorage = (CachingDatabaseHandler) storage;

        // check for a stored temporary device
        DeviceResource existingDevice =
                (DeviceResource) cachingStorage.loadObject(DeviceResource.class, "tempdevice");
        LogHolder.logger.info("Temp consumer device exists");

        // A stored temporary device takes precedence over any device already on the consumer. A
        // new device is built from the Context only when neither exists, so an existing consumer
        // device is otherwise kept unchanged.
        if (existingDevice != null) {
            DeviceHelper.populate(existingDevice);
            consumerResource.setDevice(existingDevice);
        } else if (consumerResource.getDevice() == null) {
            DeviceResource device = new DeviceResource(); // Making new device
            ResourceHelper.populateDevice(device, context);
            DeviceHelper.populate(device);
            consumerResource.setDevice(device);
        }

        BranovanSdkConfiguration configuration = (BranovanSdkConfiguration) sdk.primary;
        LogHolder.logger.info("Registering in user...");
        LogHolder.logger.info(consumerResource.toString());
        LogHolder.logger.info(configuration.getChannelKey());
        String uri = StringHelpers.appendServerUrl(configuration, new StringBuilder(),
                "core/channel/{channelkey}/consumer/");
        LogHolder.logger.info("Using uri:%s", uri);
        LogHolder.logger.info("Using device:%s", consumerResource.getDevice());
        // The request body is the consumer itself, and RequestParams is given no consumer and no
        // channel key. The channel key is passed as the trailing argument, matching the single
        // placeholder in the uri.
        ConsumerResource resultConsumer = ((ConsumerResourceWrapper) ((HttpService) sdk.secondary).request(uri, 2,
                new RequestParams(null, null, consumerResource, configuration.getWhitelabelVersion(),
                        ((LocationProvider) sdk.extra).getLocation()),
                new DispatchHandler(ConsumerResourceWrapper.class, 16),
                configuration.getChannelKey()).resource).getConsumer();
        // The server may return no user name, in which case the local one is kept. The password is
        // always copied from the local consumer before saving.
        if (resultConsumer.getUserName() == null) {
            resultConsumer.setUserName(consumerResource.getUserName());
        }
        resultConsumer.setPassword(consumerResource.getPassword());
        LogHolder.logger.info("Got device:%s", resultConsumer.getDevice());
        LogHolder.logger.info(
                "Got user:" + resultConsumer + " with username:" + resultConsumer.getUserName());

        // If saveConsumer returns false, the consumer is set to null. That selects the FAILED
        // message below and makes execute return null.
        if (cachingStorage.saveConsumer(resultConsumer)) {
            LogHolder.logger.info("User saved successfully");
        } else {
            LogHolder.logger.warn("Could not save user in the database!");
            resultConsumer = null;
        }

        // Send out the message
        if (resultConsumer != null) {
            LogHolder.logger.info("Sending message login done");
            sendMessage(
                    new RegisterConsumerMessage(RegisterConsumerMessage.Type.SUCCESS, resultConsumer));
        } else {
            LogHolder.logger.info("Sending message login result:" + loginResult);
            sendMessage(new RegisterConsumerMessage(loginResult, null));
        }

        return resultConsumer;

    }

    @Override
    public void onConnectionFailure() {
        sendMessage(new RegisterConsumerMessage(
                RegisterConsumerMessage.Type.FAILED_NO_CONNECTION, null));
    }

    @Override
    public void sendFailedMessage() {
        sendMessage(new RegisterConsumerMessage(RegisterConsumerMessage.Type.FAILED, null));
    }

    // error code 10 - device ownership change is not allowed
    // error code 50 - invalid promotion code
    @Override
    public void onBranovanException(ExceptionResponse response) {
        RegisterConsumerMessage.Type errorType;

        // Status ordinals 16, 17, 19 and 20, and any status not listed, give FAILED. Only ordinal
        // 25 reads the error body.
        switch (((BranovanResponseInfo) response).status.ordinal()) {

            case 16:
            case 17:
            case 19:
            case 20:
                errorType = RegisterConsumerMessage.Type.FAILED;
                break;
            case 25:
                // Code 10 is checked before 50, so a map containing both keys gives the device
                // ownership failure. An unrecognised code and an unparsable body both fall back to
                // FAILED_USER_EXISTS.
                LoginRegistrationErrorResource error = parseLoginRegistrationError(response);
                if (error != null) {
                    Map<String, String> errorCodes = error.getErrors();
                    if (errorCodes.containsKey("10")) {
                        errorType = RegisterConsumerMessage.Type.FAILED_DEVICE_OWNERSHIP_CHANGE_NOT_ALLOWED;
                    } else if (errorCodes.containsKey("50")) {
                        errorType = RegisterConsumerMessage.Type.FAILED_INVALID_PROMOTION_CODE;
                    } else {
                        String message = "Cannot see recognized error code in errors map, falling"
                                + " back to standard error, map:" + errorCodes;
                        LogHolder.logger.info(message);
                        errorType = RegisterConsumerMessage.Type.FAILED_USER_EXISTS;
                    }
                } else {
                    // the server response was invalid, treat as exists
                    LogHolder.logger.warn("Response resource failed parsing or no errors element!");
                    errorType = RegisterConsumerMessage.Type.FAILED_USER_EXISTS;
                }
                break;
            default:
                LogHolder.logger.info("Unhandled status code type");
                errorType = RegisterConsumerMessage.Type.FAILED;
        }

        BaseMessage message = new RegisterConsumerMessage(errorType, null);

        // The first parsed error's message, if there is one, is attached as errorMessage, whatever
        // type was chosen above. For example, with two errors only the first one's text is sent.
        List<ErrorInfo> errors = parseErrors(response);
        if (errors.size() != 0) {
            message.errorMessage = errors.get(0).message;
        }

        sendMessage(message);
    }

}
