/*
 * Issues a loyalty scheme to the current consumer by sending the scheme key to the wallet loyalty
 * endpoint, then turns the returned wallet item into a balance that is cached in storage. execute
 * builds the request from the channel key, whitelabel version and device location, and always ends
 * by sending an IssueLoyaltySchemeMessage, carrying the scheme on success or a null scheme with
 * FAILED. Server errors reach onBranovanException, which maps the status to a message type.
 * onConnectionFailure and sendFailedMessage send fixed failure types with no scheme.
 */
package com.vallera.branovan.android.lib.command.impl;

import android.location.Location;

import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.StringHelpers;
import com.vallera.branovan.android.lib.persistence.impl.CachingDatabaseHandler;
import com.vallera.branovan.android.lib.resource.core.ConsumerResource;
import com.vallera.branovan.android.lib.resource.fortifi.LoyaltySchemeBalanceResource;
import com.vallera.branovan.android.lib.resource.fortifi.LoyaltySchemeResource;
import com.vallera.branovan.android.lib.resource.util.WalletResource;
import com.vallera.branovan.android.sdk.BranovanSdkConfiguration;
import com.vallera.branovan.android.sdk.message.IssueLoyaltySchemeMessage;

import app.callbacks.DispatchHandler;
import app.sdk.LocationProvider;
import app.support.MultiHolder;
import logging.LogHolder;
import http.HttpService;
import request.RequestParams;
import environment.CommandEnvironment;
import branovan.ExceptionResponse;
import branovan.BranovanResponse;
import branovan.BranovanResponseInfo;

import java.util.HashMap;

/**
 * Command for issuing loyalty scheme. The issued scheme is sent in {@link IssueLoyaltySchemeMessage}.
 *
 */
public final class IssueLoyaltySchemeCommand extends BaseCommand {

    /**
     * Sdk.
     */
    public final MultiHolder sdk;

    /**
     * Only its scheme key is read, to pick which scheme the server issues.
     */
    public final LoyaltySchemeResource loyaltyScheme;

    /**
     * Gives the device location that becomes the request's location parameters; the request also
     * carries a second location taken from sdk.extra.
     */
    public final LocationProvider locationSource;

    /**
     * Constructor.
     *
     * @param sdk             Sdk. See {@link MultiHolder}.
     * @param env             Command execution environment. See {@link CommandEnvironment}.
     * @param loyaltyScheme   Loyalty scheme to issue.
     * @param locationSource  Location source. See {@link LocationProvider}.
     */
    public IssueLoyaltySchemeCommand(final MultiHolder sdk, final CommandEnvironment env, final LoyaltySchemeResource loyaltyScheme, final LocationProvider locationSource) {
        super(env, true, true);
        this.sdk = sdk;
        this.loyaltyScheme = loyaltyScheme;
        this.locationSource = locationSource;
    }

    @Override
    public final Object execute() {
        LoyaltySchemeBalanceResource balance = null;
        LoyaltySchemeResource scheme = null;
        // Stays FAILED unless the response holds a resource, so an empty response still produces a
        // message, with a null scheme.
        IssueLoyaltySchemeMessage.Type resultType = IssueLoyaltySchemeMessage.Type.FAILED;
        ConsumerResource user = this.consumer;

        Location deviceLocation = ((LocationProvider) this.locationSource).getLocation();
        StringBuilder sb = new StringBuilder();
        String uri = StringHelpers.appendServerUrl((BranovanSdkConfiguration) sdk.primary, sb, "search/wallet/{channelKey}/loyalty/{schemeKey}");
        HashMap<String, String> locationParams = new HashMap<String, String>();
        MultiHolder.addLocationParams(locationParams, deviceLocation);
        // The channel key and scheme key trail the call in the same order as the {channelKey} and
        // {schemeKey} placeholders of the path.
        BranovanResponse wrapper = ((HttpService) sdk.secondary).request(uri, 2, new RequestParams(user, ((BranovanSdkConfiguration) sdk.primary).getChannelKey(), locationParams, ((BranovanSdkConfiguration) sdk.primary).getWhitelabelVersion(), ((LocationProvider) sdk.extra).getLocation()),
                new DispatchHandler(WalletResource.class, 16), ((BranovanSdkConfiguration) sdk.primary).getChannelKey(), this.loyaltyScheme.getLoyaltySchemeKey());
        if(wrapper.resource!=null){
            // The balance is stored while it still links to its scheme. Only after that is the
            // scheme taken out and given the balance as its points, so the message carries the
            // scheme and the returned balance no longer points back to it.
            balance = new LoyaltySchemeBalanceResource((WalletResource) wrapper.resource);
            // Store the balance for the current consumer.
            balance.setConsumerKey(this.consumer.getUserKey());
            ((CachingDatabaseHandler) this.storage).updateWalletItem(balance);
            scheme = balance.getLoyaltyScheme();
            scheme.setLoyaltyPoints(balance);
            balance.setLoyaltyScheme(null);
            resultType = IssueLoyaltySchemeMessage.Type.SUCCESS;
        }


        IssueLoyaltySchemeMessage message = new IssueLoyaltySchemeMessage(resultType, scheme);
        sendMessage(message);
        // Null on failure, even though a FAILED message has already been sent, so callers can rely
        // on either the message or the null.
        return balance;
    }

    @Override
    public final void onBranovanException(ExceptionResponse response) {
        LogHolder.logger.debug("Exception response info is:" + response);
        IssueLoyaltySchemeMessage.Type resultType= IssueLoyaltySchemeMessage.Type.FAILED;
        BranovanResponseInfo responseInfo=(BranovanResponseInfo)response;
        // Only status ordinal 25 maps to FAILED_ALREADY_EXISTS; every other ordinal keeps FAILED.
        switch(responseInfo.status.ordinal()) {
            case 25:
                resultType= IssueLoyaltySchemeMessage.Type.FAILED_ALREADY_EXISTS;
                break;

            default:
                break;
        }

        IssueLoyaltySchemeMessage message=new IssueLoyaltySchemeMessage(resultType, null);
        // Unlike the other failure paths, this one passes the server response along with the
        // message.
        sendFailureMessage(response, message);
    }

    @Override
    public final void onConnectionFailure() {
        IssueLoyaltySchemeMessage message=new IssueLoyaltySchemeMessage(IssueLoyaltySchemeMessage.Type.FAILED_NO_CONNECTION, null);
        sendMessage(message);
    }

    @Override
    public final void sendFailedMessage() {
        IssueLoyaltySchemeMessage message=new IssueLoyaltySchemeMessage(IssueLoyaltySchemeMessage.Type.FAILED, null);
        sendMessage(message);
    }
}
