package com.vallera.branovan.android.lib.command.impl;

import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.StringHelpers;
import com.vallera.branovan.android.lib.persistence.impl.CachingDatabaseHandler;
import com.vallera.branovan.android.lib.resource.core.ConsumerResource;
import com.vallera.branovan.android.lib.resource.core.ConsumerResourceWrapper;
import com.vallera.branovan.android.sdk.BranovanSdkConfiguration;
import com.vallera.branovan.android.sdk.message.VerifyConsumerMessage;
import com.vallera.branovan.android.sdk.model.ConsumerVerification;

import app.callbacks.DispatchHandler;
import app.sdk.LocationProvider;
import app.support.MultiHolder;
import logging.LogHolder;
import http.HttpService;
import request.RequestParams;
import environment.CommandEnvironment;
import branovan.ExceptionResponse;
import branovan.BranovanResponse;

import java.util.HashMap;

/**
 * Command for verifying the consumer's e-mail address or phone number. Modes 1 (e-mail) and 2
 * (phone number and country code) ask the server to send a code to the logged in consumer; mode 3
 * completes a verification with the code (token) the consumer got. The updated consumer is sent
 * in {@link VerifyConsumerMessage}.
 */
public final class VerifyConsumerCommand extends BaseCommand {
    public static final int MODE_EMAIL = 1;
    public static final int MODE_PHONE_NUMBER = 2;
    public static final int MODE_COMPLETE = 3;

    public final int mode;
    public final MultiHolder sdk;
    /**
     * The e-mail address, the phone number or the token, by mode.
     */
    public final String value;
    /**
     * The phone number's country code (mode 2 only).
     */
    public final String countryCode;

    public VerifyConsumerCommand(CommandEnvironment env, int mode, MultiHolder sdk, String value, String countryCode) {
        // A stored consumer is loaded and signs the request; only completing works without one.
        super(env, false, true);
        this.mode = mode;
        this.sdk = sdk;
        this.value = value;
        this.countryCode = countryCode;
    }

    @Override
    public final Object execute() {
        final HashMap<String, String> body = new HashMap<String, String>();
        final String path;
        switch (mode) {
            case MODE_EMAIL:
                body.put("type", "EMAIL");
                body.put("email", value);
                path = "core/verification/request";
                break;
            case MODE_PHONE_NUMBER:
                body.put("type", "PHONE_NUMBER");
                body.put("phoneNumber", value);
                body.put("countryCode", countryCode);
                path = "core/verification/request";
                break;
            default:
                body.put("token", value);
                path = "core/verification/complete";
                break;
        }
        if (mode != MODE_COMPLETE && consumer == null) {
            LogHolder.logger.debug("Consumer not logged in, cannot request a verification");
            sendFailedMessage();
            return null;
        }
        final BranovanSdkConfiguration configuration = (BranovanSdkConfiguration) sdk.primary;
        final String uri = StringHelpers.appendServerUrl(configuration, new StringBuilder(), path);
        LogHolder.logger.debug("Verify consumer, mode %s, uri:%s", mode, uri);
        final BranovanResponse response = ((HttpService) sdk.secondary).request(uri, 2,
                new RequestParams(consumer, configuration.getChannelKey(), body, configuration.getWhitelabelVersion(),
                        ((LocationProvider) sdk.extra).getLocation()),
                new DispatchHandler(ConsumerResourceWrapper.class, 16));
        final ConsumerResource verified = response != null && response.resource != null
                ? ((ConsumerResourceWrapper) response.resource).getConsumer() : null;
        if (verified == null) {
            sendFailedMessage();
            return null;
        }
        final VerifyConsumerMessage message = new VerifyConsumerMessage(VerifyConsumerMessage.Type.SUCCESS, verified);
        if (mode == MODE_COMPLETE) {
            // A code names no channel: what it verified is the flag the server has just set.
            final boolean phone = verified.getSmsVerified() && (consumer == null || !consumer.getSmsVerified());
            message.setVerificationType(phone ? ConsumerVerification.Type.PHONE_NUMBER : ConsumerVerification.Type.EMAIL);
        }
        // The returned consumer carries no password, so the stored one is kept.
        if (consumer != null) {
            if (verified.getUserName() == null) {
                verified.setUserName(consumer.getUserName());
            }
            verified.setPassword(consumer.getPassword());
            ((CachingDatabaseHandler) storage).saveConsumer(verified);
        }
        sendMessage(message);
        return verified;
    }

    /**
     * The first error text the server gave goes with the FAILED message.
     */
    @Override
    public final void onBranovanException(ExceptionResponse response) {
        LogHolder.logger.debug("Exception response info:" + response);
        sendFailureMessage(response, new VerifyConsumerMessage(VerifyConsumerMessage.Type.FAILED, null));
    }

    @Override
    public final void onConnectionFailure() {
        sendMessage(new VerifyConsumerMessage(VerifyConsumerMessage.Type.FAILED_NO_CONNECTION, null));
    }

    @Override
    public final void sendFailedMessage() {
        sendMessage(new VerifyConsumerMessage(VerifyConsumerMessage.Type.FAILED, null));
    }
}
