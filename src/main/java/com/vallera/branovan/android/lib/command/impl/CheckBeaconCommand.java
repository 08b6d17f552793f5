/*
 * Asks the server about a sighted beacon. It uses the cached consumer when one exists
 * (loadConsumer true, requireConsumer false) and otherwise a device-derived consumer key.
 * execute() builds the beacon query from the beacon identifiers, the device push token and the
 * channel, then sends it through the SDK. On an OK status it returns the server's beacon with the
 * requested identifiers written back. Success sends a SUCCESS CheckBeaconMessage carrying that
 * beacon; a non-OK status or empty body sends FAILED, and a connection failure sends
 * FAILED_NO_CONNECTION, both carrying the original beacon.
 */
package com.vallera.branovan.android.lib.command.impl;

import android.content.Context;

import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.StringHelpers;
import com.vallera.branovan.android.lib.resource.core.BeaconResource;
import com.vallera.branovan.android.lib.resource.core.BeaconResourceWrapper;
import com.vallera.branovan.android.lib.resource.core.ConsumerResource;
import com.vallera.branovan.android.lib.resource.core.DeviceResource;
import com.vallera.branovan.android.sdk.BranovanSdkConfiguration;
import com.vallera.branovan.android.sdk.message.CheckBeaconMessage;
import com.vallera.branovan.android.sdk.model.Beacon;
import app.callbacks.DispatchHandler;
import api.PodifiStatus;
import app.callbacks3.DeviceHelper;
import environment.CommandEnvironment;
import app.sdk.LocationProvider;
import logging.LogHolder;
import branovan.BranovanResponse;
import branovan.BranovanResponseInfo;
import request.RequestParams;
import identity.DeviceIdentity;
import app.support.MultiHolder;

public final class CheckBeaconCommand extends BaseCommand {
    /**
     * SDK holder. The casts in execute() require primary to be a BranovanSdkConfiguration and
     * extra to be a LocationProvider.
     */
    public final MultiHolder sdk;
    public final Beacon beacon;
    public final Context context;

    public CheckBeaconCommand(Context context, CommandEnvironment store, MultiHolder sdk, Beacon bf) {
        super(store, false, true);
        this.sdk = sdk;
        this.beacon = bf;
        this.context = context;
    }

    @Override
    public final Object execute() {
        LogHolder.logger.debug("Excecuting check beacon now!");

        final BeaconResource beaconResource = BeaconResource.get(beacon);

        // With a cached consumer, the query carries that consumer's name and key. Without one,
        // only the device-derived consumer key is set, and the username stays whatever the
        // resource already held.
        if (consumer != null) {
            beaconResource.setUsername(consumer.getUserName());
            beaconResource.setConsumerKey(consumer.getUserKey());
        } else {
            beaconResource.setConsumerKey(DeviceIdentity.getConsumerKey(context));
        }

        DeviceResource deviceResource = new DeviceResource();
        // The device resource is populated here only to obtain the push token.
        DeviceHelper.populate(deviceResource);

        ConsumerResource consumer = this.consumer;
        String pushToken = deviceResource.getPushToken();

        // The trailing arguments passed to executeRequest below follow the placeholder order of
        // this template, starting with the channel key.
        String url = StringHelpers.appendServerUrl((BranovanSdkConfiguration) sdk.primary, new StringBuilder(),
                "core/channel/{channelkey}/ibeacon?uuid={beaconUuid}&major={beaconMajor}&minor={beaconMinor}&username={username}&consumerKey={consumerKey}&pushToken={pushToken}&siteKey={siteKey}");

        // Null identifiers become empty strings, so no query value is null. A beacon without a
        // site key, for example, sends an empty siteKey.
        String uuid = (beaconResource.getUuid() != null) ? beaconResource.getUuid() : "";
        String major = (beaconResource.getMajor() != null) ? beaconResource.getMajor() : "";
        String minor = (beaconResource.getMinor() != null) ? beaconResource.getMinor() : "";
        String siteKey = (beaconResource.getSiteKey() != null) ? beaconResource.getSiteKey() : "";
        String username = (beaconResource.getUsername() != null) ? beaconResource.getUsername() : "";
        String consumerKey = (beaconResource.getConsumerKey() != null) ? beaconResource.getConsumerKey() : "";
        pushToken = (pushToken != null) ? pushToken : "";

        String channelKey = ((BranovanSdkConfiguration) sdk.primary).getChannelKey();
        // The response body is expected to decode into a BeaconResourceWrapper.
        final BranovanResponse response = sdk.executeRequest(url, 1,
                new RequestParams(consumer, channelKey, null,
                        ((BranovanSdkConfiguration) sdk.primary).getWhitelabelVersion(),
                        ((LocationProvider) sdk.extra).getLocation()),
                new DispatchHandler(BeaconResourceWrapper.class, 16),
                channelKey, uuid, major, minor, username, consumerKey, pushToken, siteKey);

        boolean success = isResponseSuccessful(response);
        // wrapBeacon runs only on an OK status. A null result, from a non-OK status or an empty
        // body, takes the failure path.
        BeaconResource foundBeacon = success ? wrapBeacon(response, uuid, major, minor, siteKey) : null;

        if (foundBeacon != null) {
            sendMessage(new CheckBeaconMessage(CheckBeaconMessage.Type.SUCCESS, foundBeacon));
        } else {
            LogHolder.logger.debug("Check beacon failed!");
            sendFailedMessage();
        }

        // The found beacon, or null, becomes the value returned by call().
        return foundBeacon;
    }

    @Override
    public final void onConnectionFailure() {
        sendMessage(new CheckBeaconMessage(CheckBeaconMessage.Type.FAILED_NO_CONNECTION, beacon));
    }

    @Override
    public final void sendFailedMessage() {
        sendMessage(new CheckBeaconMessage(CheckBeaconMessage.Type.FAILED, beacon));
    }

    /**
     * Verifies if the response is successful by checking status code.
     */
    private boolean isResponseSuccessful(final BranovanResponse response) {
        // Only PodifiStatus.OK counts as success; any other status, including other 2xx codes,
        // fails.
        final PodifiStatus code = ((BranovanResponseInfo) response.responseInfo).status;
        return code != null && code == PodifiStatus.OK;
    }

    /**
     * Returns the beacon contained in the response wrapper with the requested identifiers set,
     * or null if the response has no wrapper.
     */
    private BeaconResource wrapBeacon(final BranovanResponse response, String uuid, String major, String minor, String siteKey) {
        final Object resource = response.resource;
        if (resource != null) {
            // The identifiers sent in the query replace those in the server's beacon, so callers
            // see the queried uuid, major, minor and siteKey. The wrapper must contain a beacon,
            // or the setters below throw.
            BeaconResource result = ((BeaconResourceWrapper) resource).getBeacon();

            result.setUuid(uuid);
            result.setMajor(major);
            result.setMinor(minor);
            result.setSiteKey(siteKey);

            return result;
        } else {
            return null;
        }
    }
}
