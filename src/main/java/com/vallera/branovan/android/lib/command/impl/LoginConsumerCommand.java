/*
 * Logs a consumer in, either with a username/password consumer resource or with an access token,
 * and saves the resulting consumer in storage. Both paths attach a device, preferring a temporary
 * device stored under "tempdevice" and building a new one only when none is attached. The login
 * succeeds only if the server returns a consumer and storage accepts it. execute then sends a
 * LoginConsumerMessage and removes the temporary device whatever the outcome. Server errors go to
 * onBranovanException, which maps status ordinals and error-map keys to failure types and attaches
 * the first parsed error message.
 */
package com.vallera.branovan.android.lib.command.impl;

import android.content.Context;

import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.StringHelpers;
import com.vallera.branovan.android.lib.persistence.impl.CachingDatabaseHandler;
import com.vallera.branovan.android.lib.resource.core.AccessTokenResource;
import com.vallera.branovan.android.lib.resource.core.ConsumerResource;
import com.vallera.branovan.android.lib.resource.core.ConsumerResourceWrapper;
import com.vallera.branovan.android.lib.resource.core.DeviceResource;
import com.vallera.branovan.android.lib.resource.incentifi.LoginRegistrationErrorResource;
import com.vallera.branovan.android.sdk.BranovanSdkConfiguration;
import com.vallera.branovan.android.sdk.message.LoginConsumerMessage;

import app.callbacks.DispatchHandler;
import app.callbacks3.DeviceHelper;
import app.sdk.LocationProvider;
import app.support.MultiHolder;
import logging.LogHolder;
import http.HttpService;
import request.RequestParams;
import environment.CommandEnvironment;
import api.PodifiStatus;
import branovan.ExceptionResponse;
import branovan.BranovanResponse;
import branovan.BranovanResponseInfo;
import json.ResourceHelper;

import java.util.ArrayList;
import java.util.Map;

/**
 * Command for executing log in on a user. The logged in user is sent in {@link LoginConsumerMessage}.
 *
 */
public final class LoginConsumerCommand extends AuthenticatedCommand {

    /**
     * Constructor for username/password login.
     *
     * @param context Context. See {@link Context}.
     * @param user    User resource. See {@link ConsumerResource}.
     * @param sdk     Sdk. See {@link MultiHolder}.
     * @param env     Command execution environment. See
     *                {@link CommandEnvironment}.
     */
    public LoginConsumerCommand(final Context context, final ConsumerResource user, final MultiHolder sdk,
                                final CommandEnvironment env) {

        // Keeps the consumer resource with no token. execute takes the username/password path
        // whenever that resource is non-null.
        super(context, user, sdk, env, true);
    }

    /**
     * Constructor for access token login.
     *
     * @param context     Context. See {@link Context}.
     * @param accessToken Access token resource. See {@link AccessTokenResource}.
     * @param sdk         Sdk. See {@link MultiHolder}.
     * @param env         Command execution environment. See
     *                    {@link CommandEnvironment}.
     */
    public LoginConsumerCommand(final Context context, final AccessTokenResource accessToken, final MultiHolder sdk,
                                final CommandEnvironment env) {

        // Passes a null consumer, which makes execute take the access-token path.
        super(context, null, accessToken, sdk, env);
    }

    @Override
    public final Object execute() {
        ConsumerResource user = null;
        // Never reassigned, so every unsuccessful execute sends plain FAILED; the finer failure
        // types come only from onBranovanException.
        LoginConsumerMessage.Type resultType = LoginConsumerMessage.Type.FAILED;
        final Context context = this.context;
        final MultiHolder sdk = this.sdk;
        final ConsumerResource user2 = this.consumerResource;
        final CachingDatabaseHandler env = (CachingDatabaseHandler) this.storage;
        if (user2 != null) {
            // Do the username/password login.
            LogHolder.logger.debug("Branovan login");
            // A stored temporary device replaces any device already on the consumer. A fresh
            // device is built only when neither exists.
            final DeviceResource tmpdevice = (DeviceResource) env.loadObject(DeviceResource.class, "tempdevice");
            if (tmpdevice != null) {
                DeviceHelper.populate(tmpdevice);
                user2.setDevice(tmpdevice);
            } else if (user2.getDevice() == null) {
                final DeviceResource device = new DeviceResource();
                ResourceHelper.populateDevice(device, context);
                DeviceHelper.populate(device);
                user2.setDevice(device);
            }
            // The placeholder is used only when no email is given, so a caller-supplied email is
            // never overwritten.
            if (user2.getEmail() == null) {
                // Set a placeholder email when none is given.
                user2.setEmail("dummy-login-email@mail.example");
            }
            // The consumer returned by the SDK is the logged-in user; a null return leads to a
            // FAILED message.
            user = sdk.submitConsumerResource(user2);
        } else {
            // Do the access token login.
            final AccessTokenResource accessToken = this.accessToken;
            LogHolder.logger.debug("Access token login");
            final DeviceResource tmpdevice = (DeviceResource) env.loadObject(DeviceResource.class, "tempdevice");
            if (tmpdevice != null) {
                DeviceHelper.populate(tmpdevice);
                accessToken.setDevice(tmpdevice);
            } else if (accessToken.getDevice() == null) {
                final DeviceResource device = new DeviceResource();
                ResourceHelper.populateDevice(device, context);
                DeviceHelper.populate(device);
                accessToken.setDevice(device);
            }

            LogHolder.logger.debug("Server url:%s", ((BranovanSdkConfiguration) sdk.primary).getServerUrl());
            final StringBuilder endPoint = new StringBuilder();
            final String loginPath = StringHelpers.appendServerUrl((BranovanSdkConfiguration) sdk.primary, endPoint, "core/channel/{channelKey}/consumer/accesstoken");
            // The token resource is the request body and no consumer is passed, since none is
            // logged in yet; the response is dispatched as a ConsumerResourceWrapper.
            final BranovanResponse wrapper = ((HttpService) sdk.secondary).request(loginPath,
                    2, new RequestParams(null, ((BranovanSdkConfiguration) sdk.primary).getChannelKey(), accessToken, ((BranovanSdkConfiguration) sdk.primary).getWhitelabelVersion(), ((LocationProvider) sdk.extra).getLocation()), new DispatchHandler(ConsumerResourceWrapper.class, 16), ((BranovanSdkConfiguration) sdk
                    .primary).getChannelKey());
            user = ((ConsumerResourceWrapper) wrapper.resource).getConsumer();
        }
        if (user != null) {
            LogHolder.logger.debug("Got user:" + user + " with username:" + user.getUserName());
            // A consumer that cannot be saved counts as a failed login, so no SUCCESS is sent for
            // a user that storage did not keep.
            if (env.saveConsumer(user)) {
                LogHolder.logger.debug("User saved successfully");
            } else {
                LogHolder.logger.warn("Could not save user in the database!");
                user = null;
            }
        }

        if (user != null) {
            LogHolder.logger.debug("Sending message login done");
            // Send the resulting message.
            sendMessage(new LoginConsumerMessage(LoginConsumerMessage.Type.SUCCESS, user));
        } else {
            LogHolder.logger.debug("Sending message login result:" + resultType);
            // Send the resulting message.
            sendMessage(new LoginConsumerMessage(resultType, null));
        }
        //Delete temp device
        DeviceResource tmpdevice = (DeviceResource) env.loadObject(DeviceResource.class, "tempdevice");
        // The temporary device is cleared after the message on both success and failure, so a
        // later login builds or supplies its own device.
        if (tmpdevice != null) {
            env.saveObject(null, "tempdevice");
        }
        return user;
    }

    @Override
    public final void onBranovanException(ExceptionResponse response) {
        // Every branch below overwrites this SUCCESS value, and the default branch sets FAILED, so
        // an exception never reports success.
        LoginConsumerMessage.Type resultType = LoginConsumerMessage.Type.SUCCESS;
        LogHolder.logger.debug("Exception response info:" + response);
        BranovanResponseInfo responseInfo=(BranovanResponseInfo)response;
        PodifiStatus statusCode = responseInfo.status;
        // Ordinals 17 and 19 map to FAILED_INVALID_CREDENTIALS; 16, 20 and any unlisted ordinal
        // give FAILED; 25 is resolved from the error map.
        switch(statusCode.ordinal()) {
            case 16:
                resultType = LoginConsumerMessage.Type.FAILED;
                break;
            case 17:
                resultType = LoginConsumerMessage.Type.FAILED_INVALID_CREDENTIALS;
                break;
            case 19:
                resultType = LoginConsumerMessage.Type.FAILED_INVALID_CREDENTIALS;
                break;
            case 20:
                resultType = LoginConsumerMessage.Type.FAILED;
                break;
            case 25:
                final LoginRegistrationErrorResource errorResponseResource = parseLoginRegistrationError(response);
                if (errorResponseResource != null) {
                    final Map errorsMap = errorResponseResource.getErrors();
                    LogHolder.logger.debug("Errors map:" + errorsMap);
                    // Key "10" is checked before "40", so a map holding both reports
                    // FAILED_DEVICE_OWNERSHIP_CHANGE_NOT_ALLOWED.
                    if (errorsMap.containsKey("10")) {
                        resultType = LoginConsumerMessage.Type.FAILED_DEVICE_OWNERSHIP_CHANGE_NOT_ALLOWED;
                    } else if (errorsMap.containsKey("40")) {
                        resultType = LoginConsumerMessage.Type.FAILED_INVALID_ACCESS_TOKEN;
                    } else {
                        LogHolder.logger.debug("Cannot see recognized error code in errors map, falling back to standard error, map:" + errorsMap);
                        resultType = LoginConsumerMessage.Type.FAILED;
                    }
                } else {
                    LogHolder.logger.warn("Response resource failed parsing or no errors element!");
                    resultType = LoginConsumerMessage.Type.FAILED;
                }
                break;
            default:
                LogHolder.logger.debug("Unhandled status code type:" + statusCode);
                resultType = LoginConsumerMessage.Type.FAILED;
        }
        LoginConsumerMessage message=new LoginConsumerMessage(resultType, null);
        // Only the first parsed error's message is copied onto the message; with no parsed errors,
        // errorMessage is left unset.
        ArrayList messages=BaseCommand.parseErrors(response);
        if(messages.size()!=0) {
            message.errorMessage = ((ErrorInfo) messages.get(0)).message;
        }
        sendMessage(message);
    }

    @Override
    public final void onConnectionFailure() {
        LoginConsumerMessage message=new LoginConsumerMessage(LoginConsumerMessage.Type.FAILED_NO_CONNECTION, null);
        sendMessage(message);
    }

    @Override
    public final void sendFailedMessage() {
        LoginConsumerMessage message=new LoginConsumerMessage(LoginConsumerMessage.Type.FAILED, null);
        sendMessage(message);
    }
}
