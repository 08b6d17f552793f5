/*
 * Reports a beacon dwell time to "core/channel/{channelKey}/ibeacon" and returns the beacon the
 * server sends back. `execute` converts the DwellTime into a resource and fills in identity: the
 * signed-in consumer's name and key, or a device-derived consumer key when there is no consumer.
 * It adds the device push token and sends the record as the body with request code 2 through
 * `platformClientUtils.executeRequest`. When the status is OK, the returned beacon gets the uuid,
 * major, minor and site key of the sent record, and SUCCESS is sent with it. Otherwise no message
 * is sent and null is returned.
 */
package com.vallera.branovan.android.lib.command.impl;

import android.content.Context;

import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.StringHelpers;
import com.vallera.branovan.android.lib.resource.core.BeaconResource;
import com.vallera.branovan.android.lib.resource.core.BeaconResourceWrapper;
import com.vallera.branovan.android.lib.resource.core.ConsumerResource;
import com.vallera.branovan.android.lib.resource.core.DeviceResource;
import com.vallera.branovan.android.lib.resource.core.DwellTimeResource;
import com.vallera.branovan.android.sdk.BranovanSdkConfiguration;
import com.vallera.branovan.android.sdk.message.DwellTimeMessage;
import com.vallera.branovan.android.sdk.model.DwellTime;
import app.callbacks3.DeviceHelper;
import environment.CommandEnvironment;
import app.sdk.LocationProvider;
import identity.DeviceIdentity;
import app.callbacks.DispatchHandler;
import branovan.BranovanResponse;
import branovan.BranovanResponseInfo;
import request.RequestParams;
import api.PodifiStatus;
import app.support.MultiHolder;

public final class DwellTimeCommand extends BaseCommand {

    public final DwellTime dwellTime;
    public final MultiHolder platformClientUtils;
    /**
     * Read only when no consumer is signed in, to derive a consumer key for the device.
     */
    public final Context context;

    public DwellTimeCommand(Context context, CommandEnvironment databaseHandler,
                            MultiHolder platformClientUtils,
                            DwellTime dwellTime) {
        super(databaseHandler, false, true);
        this.platformClientUtils = platformClientUtils;
        this.dwellTime = dwellTime;
        this.context = context;
    }

    @Override
    public final Object execute() {
        DwellTimeResource dwellTimeResource = DwellTimeResource.get(dwellTime);

        final ConsumerResource consumer = this.consumer;
        // Without a consumer the username stays unset, and only the device consumer key identifies
        // the sender.
        if (consumer != null) {
            dwellTimeResource.setUsername(consumer.getUserName());
            dwellTimeResource.setConsumerKey(consumer.getUserKey());
        } else {
            dwellTimeResource.setConsumerKey(DeviceIdentity.getConsumerKey(context));
        }

        // A fresh DeviceResource is filled only to obtain the current push token.
        DeviceResource resource = new DeviceResource();
        DeviceHelper.populate(resource);
        dwellTimeResource.setPushToken(resource.getPushToken());

        StringBuilder builder = new StringBuilder();
        // Goes through executeRequest and inspects the status code, instead of relying on an
        // exception for failure.
        BranovanResponse response = platformClientUtils.executeRequest(
                StringHelpers.appendServerUrl((BranovanSdkConfiguration) platformClientUtils.primary, builder,
                        "core/channel/{channelKey}/ibeacon"), 2,
                new RequestParams(consumer, ((BranovanSdkConfiguration) platformClientUtils.primary).getChannelKey(),
                        dwellTimeResource,
                        ((BranovanSdkConfiguration) platformClientUtils.primary).getWhitelabelVersion(),
                        ((LocationProvider) platformClientUtils.extra).getLocation()),
                new DispatchHandler(BeaconResourceWrapper.class, 16),
                ((BranovanSdkConfiguration) platformClientUtils.primary).getChannelKey());
        // The response info must be a BranovanResponseInfo, or this cast throws.
        PodifiStatus statusCode = ((BranovanResponseInfo) response.responseInfo).status;
        // Any status other than OK discards the body, even if one was parsed. The result is then
        // null.
        BeaconResourceWrapper wrapper = statusCode == PodifiStatus.OK ? (BeaconResourceWrapper) response.resource : null;
        BeaconResource beaconResource;
        if (wrapper != null) {
            // The wrapper's beacon is used directly, so a wrapper without a beacon would make the
            // setters below throw.
            beaconResource = wrapper.getBeacon();
            // These four fields are overwritten with the values that were sent, so the result
            // describes the same beacon as the reported dwell time, whatever the server put there.
            beaconResource.setUuid(dwellTimeResource.getUuid());
            beaconResource.setMajor(dwellTimeResource.getMajor());
            beaconResource.setMinor(dwellTimeResource.getMinor());
            beaconResource.setSiteKey(dwellTimeResource.getSiteKey());
        } else {
            beaconResource = null;
        }

        // A null beacon sends no message from `execute`. The caller sees only the null return
        // value.
        if (beaconResource != null) {
            sendMessage(new DwellTimeMessage(DwellTimeMessage.Type.SUCCESS, beaconResource));
        }
        return beaconResource;
    }

    @Override
    public final void sendFailedMessage() {
        sendMessage(new DwellTimeMessage(DwellTimeMessage.Type.FAILED, null));
    }
}
