/*
 * Asks the server for a password reset (mode 1) or sends a new password with its confirmation
 * (mode 2), choosing the endpoint and request body from the mode set by the constructor used.
 * execute sends SUCCESS once the request call returns, and server errors reach
 * onBranovanException, which sends FAILED with the first parsed error message.
 */
package com.vallera.branovan.android.lib.command.impl;

import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.StringHelpers;
import com.vallera.branovan.android.lib.resource.core.PasswordChangeResource;
import com.vallera.branovan.android.lib.resource.core.PasswordResetResource;
import com.vallera.branovan.android.sdk.BranovanSdkConfiguration;
import com.vallera.branovan.android.sdk.message.PasswordChangeMessage;

import java.util.ArrayList;

import app.sdk.LocationProvider;
import app.support.MultiHolder;
import logging.LogHolder;
import http.HttpService;
import request.RequestParams;
import environment.CommandEnvironment;
import branovan.ExceptionResponse;

public final class PasswordChangeCommand extends BaseCommand {

    /**
     * Mode for this command, either request a password reset or update the password.
     * mode==1 requests a reset, mode==2 sends the new password.
     */
    public final int mode;

    /**
     * Username.
     */
    public final String username;

    /**
     * New password.
     */
    public String password;

    /**
     * Confirm password.
     */
    public String confirmPassword;

    /**
     * Sdk.
     */
    public final MultiHolder sdk;

    /**
     * Constructor for requesting a password reset.
     *
     * @param env      Command execution environment. See {@link CommandEnvironment}.
     * @param sdk      Sdk. See  {@link MultiHolder}.
     * @param username Username
     */
    public PasswordChangeCommand(final CommandEnvironment env, final MultiHolder sdk, final String username) {
        // Mode 1 leaves password and confirmPassword null; only the username and channel key go
        // into the reset request.
        super(env, false, false);
        this.sdk = sdk;
        this.mode = 1;
        this.username = username;
    }

    /**
     * Constructor for creating a new password.
     *
     * @param env             Command execution environment. See {@link CommandEnvironment}.
     * @param sdk             Sdk. See  {@link MultiHolder}.
     * @param username        Username
     * @param password        Password string.
     * @param confirmPassword Confirm password string.
     */
    public PasswordChangeCommand(final CommandEnvironment env, final MultiHolder sdk, final String username,
                                 final String password, final String confirmPassword) {
        super(env, false, false);
        this.sdk = sdk;
        this.mode = 2;
        this.username = username;
        this.password = password;
        this.confirmPassword = confirmPassword;
    }

    @Override
    public final Object execute() {
        // Any mode other than 1 takes the update branch, which sends the password pair.
        if (this.mode == 1) {

            //Request the reset.
            final PasswordResetResource req = new PasswordResetResource(this.username, ((BranovanSdkConfiguration) this.sdk.primary).getChannelKey());
            // No response handler is passed and the returned value is not read, so success depends
            // only on the call returning.
            LogHolder.logger.debug("password change get link");
            StringBuilder sb = new StringBuilder();
            String uri = StringHelpers.appendServerUrl((BranovanSdkConfiguration) sdk.primary, sb, "core/passwordreset/request");
            LogHolder.logger.debug("Using uri:%s", uri);
            ((HttpService) this.sdk.secondary).request(uri, 2, new RequestParams(this.consumer, ((BranovanSdkConfiguration) this.sdk.primary)
                    .getChannelKey(), req, ((BranovanSdkConfiguration) this.sdk.primary).getWhitelabelVersion(), ((LocationProvider) this.sdk.extra).getLocation()), null, ((BranovanSdkConfiguration) this.sdk.primary)
                    .getChannelKey());
        } else {
            // The body carries the password and its confirmation as given; any check that they
            // match is left to the server.
            final PasswordChangeResource req = new PasswordChangeResource(this.username, ((BranovanSdkConfiguration) this.sdk.primary).getChannelKey(), this.password, this
                    .confirmPassword);
            LogHolder.logger.debug("password change with password");
            StringBuilder sb = new StringBuilder();
            String uri = StringHelpers.appendServerUrl((BranovanSdkConfiguration) sdk.primary, sb, "core/passwordreset/update");
            LogHolder.logger.debug("Using uri:%s", uri);
            ((HttpService) this.sdk.secondary).request(uri, 2, new RequestParams(this.consumer, ((BranovanSdkConfiguration) this.sdk.primary).getChannelKey(), req, ((BranovanSdkConfiguration) this.sdk.primary)
                    .getWhitelabelVersion(), ((LocationProvider) this.sdk.extra).getLocation()), null, ((BranovanSdkConfiguration) this.sdk.primary)
                    .getChannelKey());
        }
        // Sent for both modes once the request returns, with no response content.
        PasswordChangeMessage message = new PasswordChangeMessage(PasswordChangeMessage.Type.SUCCESS);
        sendMessage(message);

        return null;
    }

    @Override
    public final void onBranovanException(ExceptionResponse response) {
        LogHolder.logger.debug("Exception response info:" + response);
        PasswordChangeMessage message = new PasswordChangeMessage(PasswordChangeMessage.Type.FAILED);
        // Only the first error's message is attached; if there are none, FAILED is sent without
        // one.
        ArrayList messages = parseErrors(response);
        if (messages.size() != 0) {
            message.errorMessage = ((ErrorInfo) messages.get(0)).message;
        }
        sendMessage(message);
    }

    @Override
    public final void sendFailedMessage() {
        PasswordChangeMessage message = new PasswordChangeMessage(PasswordChangeMessage.Type.FAILED);
        sendMessage(message);
    }
}
