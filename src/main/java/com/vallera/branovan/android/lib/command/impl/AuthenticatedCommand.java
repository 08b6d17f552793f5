/*
 * Holds a consumer, an optional access token, the SDK holder and the Android context for commands
 * that run with explicit credentials, and decodes login or registration error bodies. Both
 * constructors pass false for requireConsumer and loadConsumer to BaseCommand, so call() never
 * loads or demands a cached consumer for these commands. The consumer kept here lives in
 * consumerResource, which is separate from BaseCommand.consumer and is not read by call().
 */
package com.vallera.branovan.android.lib.command.impl;

import android.content.Context;

import com.vallera.branovan.android.lib.resource.core.AccessTokenResource;
import com.vallera.branovan.android.lib.resource.core.ConsumerResource;
import com.vallera.branovan.android.lib.resource.incentifi.LoginRegistrationErrorResource;
import environment.CommandEnvironment;
import json.ResourceHelper;
import com.fasterxml.jackson.databind.ObjectMapper;
import logging.LogHolder;
import branovan.ExceptionResponse;
import branovan.BranovanResponseInfo;
import app.support.MultiHolder;

/**
 * Base for commands that carry their own consumer and access token.
 */
public abstract class AuthenticatedCommand extends BaseCommand {
    public final ConsumerResource consumerResource;
    public final MultiHolder sdk;
    public final Context context;
    public final AccessTokenResource accessToken;

    public AuthenticatedCommand(Context context, ConsumerResource consumerKey, MultiHolder sdk, CommandEnvironment store,
                                boolean keys) {
        // Delegates to the full constructor with a null access token; the boolean argument is not
        // passed on.
        this(context, consumerKey, null, sdk, store);
    }

    /**
     * Unlike BaseCommand.consumer, these fields are final and fixed at construction.
     */
    public AuthenticatedCommand(Context context, ConsumerResource consumer, AccessTokenResource token, MultiHolder sdk, CommandEnvironment store) {
        super(store, false, false);
        this.consumerResource = consumer;
        this.accessToken = token;
        this.sdk = sdk;
        this.context = context;
    }

    /**
     * Decodes the body of a BranovanResponseInfo as a LoginRegistrationErrorResource. It returns
     * null when the response is another type, has no body, or the JSON cannot be mapped, and
     * mapping failures are logged rather than thrown.
     */
    public static LoginRegistrationErrorResource parseLoginRegistrationError(ExceptionResponse exception) {
        if (BranovanResponseInfo.class.isAssignableFrom(exception.getClass())) {
            final byte[] body = ((BranovanResponseInfo) exception).body;
            if (body != null) {
                final ObjectMapper mapper = ResourceHelper.getJsonMapper();
                try {
                    return (LoginRegistrationErrorResource) mapper.readValue(body, LoginRegistrationErrorResource.class);
                } catch (Exception e) {
                    LogHolder.logger.error(e, "Failed to parse error response");
                }
            }
        }
        return null;
    }
}
