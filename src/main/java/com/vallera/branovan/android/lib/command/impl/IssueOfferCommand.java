/*
 * Issues an offer to the stored consumer by sending the offer key, and the device location when
 * known, to the wallet offer endpoint. On success it stores the delivery and sends a SUCCESS
 * IssueOfferMessage wrapping it. On a failed response it sends a failure message instead. When the
 * server reports a conflict with error code 40, onBranovanException runs the sync command at most
 * once per command instance and, if sync returns true, calls issueOffer again, so the outcome
 * message comes from the retry. retryCount is the shared state that stops this loop from
 * repeating.
 */
package com.vallera.branovan.android.lib.command.impl;

import android.location.Location;

import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.StringHelpers;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.WrappedOffer;
import com.vallera.branovan.android.lib.persistence.impl.CachingDatabaseHandler;
import com.vallera.branovan.android.lib.resource.core.ConsumerResource;
import com.vallera.branovan.android.lib.resource.incentifi.OfferDeliveryResource;
import com.vallera.branovan.android.lib.resource.incentifi.OfferResource;
import com.vallera.branovan.android.lib.resource.util.Errors;
import com.vallera.branovan.android.lib.resource.util.WalletResource;
import com.vallera.branovan.android.sdk.BranovanSdkConfiguration;
import com.vallera.branovan.android.sdk.message.IssueOfferMessage;

import app.callbacks.DispatchHandler;
import app.sdk.LocationProvider;
import app.support.MultiHolder;
import logging.LogHolder;
import http.HttpService;
import request.RequestParams;
import environment.CommandEnvironment;
import api.PodifiException;
import branovan.ExceptionResponse;
import branovan.BranovanResponse;
import branovan.BranovanResponseInfo;

import java.util.HashMap;
import java.util.List;

/**
 * Command for issuing offer. The issued offer is sent in {@link IssueOfferMessage}.
 *
 */
public final class IssueOfferCommand extends BaseCommand {

    /**
     * Offer key.
     */
    public final String offerKey;

    /**
     * Sdk.
     */
    public final MultiHolder sdk;

    /**
     * Location source.
     */
    public final LocationProvider locationSource;

    /**
     * Synchronization command for issuing the offer.
     */
    public final SyncWithServerCommand syncCallback;

    /**
     * Counts sync-and-retry attempts. It starts at 0 and is raised before the sync runs, so a
     * second conflict during the retry skips the sync and reports FAILED_ALREADY_ISSUED.
     */
    public int retryCount;

    /**
     * Constructor.
     *
     * @param locationSource See {@link LocationProvider}.
     * @param offerKey       Offer key.
     * @param sdk            Sdk. See
     *                       {@link MultiHolder}.
     * @param env            Command execution environment. See
     *                       {@link CommandEnvironment}.
     * @param callback       Synchronization command for issuing the offer.
     */
    public IssueOfferCommand(final LocationProvider locationSource, final String offerKey,
                             final MultiHolder sdk, final CommandEnvironment env, final SyncWithServerCommand callback) {
        super(env, true, true);
        this.offerKey = offerKey;
        this.sdk = sdk;
        this.locationSource = locationSource;
        this.syncCallback = callback;
        this.retryCount=0;
    }

    @Override
    public final Object execute() {
        // The same issueOffer method is reused by the conflict retry, so both paths send their
        // messages the same way.
        return this.issueOffer();
    }

    @Override
    public final void onBranovanException(ExceptionResponse response) {
        LogHolder.logger.debug("Exception response info is:" + response);
        IssueOfferMessage.Type resultStatus = IssueOfferMessage.Type.FAILED;
        BranovanResponseInfo responseInfo=(BranovanResponseInfo)response;
        switch (responseInfo.status.ordinal()) {
            // Ordinal 20 deliberately keeps the FAILED default; 17 and 19 both map to
            // FAILED_UNAUTHORIZED.
            case 20:
                break;
            case 17:
                resultStatus = IssueOfferMessage.Type.FAILED_UNAUTHORIZED;
                break;
            case 19:
                resultStatus = IssueOfferMessage.Type.FAILED_UNAUTHORIZED;
                break;
            case 25:
                LogHolder.logger.debug("Looking for errors now as conflict!");
                resultStatus = IssueOfferMessage.Type.FAILED;
                // Every parsed error is scanned. A code-40 error turns the result into
                // FAILED_ALREADY_ISSUED even when no sync is run.
                List<Errors.Error> errors = Errors.parse(response);
                LogHolder.logger.debug("Errors after parse:" + errors);
                if (!errors.isEmpty()) {
                    for (Errors.Error error : errors) {
                        if (error.getCode() == 40) {
                            resultStatus = IssueOfferMessage.Type.FAILED_ALREADY_ISSUED;
                            //Sync once, then retry issuing the offer.
                            if(this.retryCount==0 && this.syncCallback!=null) {
                                this.retryCount++;
                                try {
                                    // A null or false result skips the retry and leaves the loop
                                    // running; the method then ends at the common failure message
                                    // with FAILED_ALREADY_ISSUED.
                                    Boolean syncResult = (Boolean) this.syncCallback.call();
                                    if (Boolean.TRUE.equals(syncResult)) {

                                    //Sync returned true, so we will retry issuing the offer now
                                        try {
                                            // If the retry fails with another conflict, the nested
                                            // onBranovanException call sees retryCount 1, does not
                                            // sync again and sends FAILED_ALREADY_ISSUED itself,
                                            // so only one message is sent for the retry.
                                            this.issueOffer();
                                        } catch (PodifiException e) {
                                            ExceptionResponse newExceptionResponse=e.response;
                                            boolean failure=e.failed;
                                            // A flagged failure gets the plain FAILED message,
                                            // with no status mapping.
                                            if(failure) {
                                                this.sendFailedMessage();
                                                return;
                                            }

                                            // A missing response or a missing status cannot be
                                            // mapped, so it is reported as FAILED_NO_CONNECTION.
                                            if(newExceptionResponse==null || ((BranovanResponseInfo)newExceptionResponse).status==null) {
                                                //No status, treated as no connection.
                                                onConnectionFailure();
                                                return;
                                            }
                                            onBranovanException(newExceptionResponse);
                                            return;
                                        } catch(Exception e) {
                                            // Any other exception from the retry ends with FAILED,
                                            // then falls through to the return below, so no second
                                            // message is sent.
                                            this.sendFailedMessage();
                                        }
                                        //Otherwise the message was sent in issueOffer()
                                        return;
                                    }
                                } catch (Exception e) {
                                    //Sync failed, send the failure message
                                    IssueOfferMessage msg=new IssueOfferMessage(resultStatus, null);
                                    // Sends the FAILED_ALREADY_ISSUED status set just before the
                                    // sync, together with the original conflict response.
                                    sendFailureMessage(response, msg);
                                    return;
                                }
                            }
                        }
                    }
                }
                // Reached when no error had code 40, when sync was skipped, or when sync did not
                // return true.
                break;
            default:
                break;
        }
        IssueOfferMessage message=new IssueOfferMessage(resultStatus, null);
        sendFailureMessage(response, message);
    }

    /**
     * Execute the issue offer command.
     *
     * @return Offer delivery resource.
     */
    public final OfferDeliveryResource issueOffer() {
        final OfferResource offer = new OfferResource();
        // Stays null and is what the method returns on every failure path.
        final OfferDeliveryResource delivery = null;

        offer.setOfferKey(this.offerKey);
        final Location deviceLocation = ((LocationProvider) this.locationSource).getLocation();
        // Without a location the offer is sent without coordinates, and only the key is used
        // afterwards.
        if (deviceLocation != null) {
            offer.setLatitude(deviceLocation.getLatitude());
            offer.setLongitude(deviceLocation.getLongitude());
        }
        CachingDatabaseHandler storage = (CachingDatabaseHandler) this.storage;
        // The consumer is read from storage, not from the command's consumer field. Its user key
        // later tags the stored delivery.
        ConsumerResource user = storage.getConsumer();
        HttpService httpService = (HttpService) this.sdk.secondary;
        Location deviceLoc = ((LocationProvider) this.locationSource).getLocation();
        final StringBuilder endPoint = new StringBuilder();
        final String offerPath = StringHelpers.appendServerUrl((BranovanSdkConfiguration) sdk.primary, endPoint, "search/wallet/{channelKey}/offer/{offerKey}");
        LogHolder.logger.debug("Using issue offer uri:%s", offerPath);
        HashMap<String, String> locationParams = new HashMap<String, String>();
        MultiHolder.addLocationParams(locationParams, deviceLoc);
        // The channel key and the offer key trail the call in the order of the path's {channelKey}
        // and {offerKey} placeholders.
        final BranovanResponse wrapper = httpService.request(offerPath, 2, new RequestParams(user, ((BranovanSdkConfiguration) sdk.primary).getChannelKey(), locationParams, ((BranovanSdkConfiguration) sdk.primary).getWhitelabelVersion(), ((LocationProvider) this.sdk.extra).getLocation()),
                new DispatchHandler(WalletResource.class, 16), ((BranovanSdkConfiguration) this.sdk.primary)
                .getChannelKey(), offer.getOfferKey()
        );
        LogHolder.logger.debug("Got wrapper:%s", wrapper);
        // A null wrapper and a wrapper with no resource are both treated as failure.
        if (wrapper != null && wrapper.resource != null) {
            OfferDeliveryResource offerDeliveryResource = new OfferDeliveryResource((WalletResource) wrapper.resource);
            //Store the delivery for the current consumer.
            offerDeliveryResource.setUserKey(user.getUserKey());
            storage.updateWalletItem(offerDeliveryResource);
            IssueOfferMessage message=new IssueOfferMessage(IssueOfferMessage.Type.SUCCESS, new WrappedOffer(offerDeliveryResource));
            sendMessage(message);
            return offerDeliveryResource;
        }
        IssueOfferMessage message=new IssueOfferMessage(IssueOfferMessage.Type.FAILED, null);
        // The failure carries the response info when there is a wrapper, and null otherwise.
        sendFailureMessage(((wrapper != null) ? wrapper.responseInfo : null), message);
        return delivery;
    }

    @Override
    public final void onConnectionFailure() {
        IssueOfferMessage message=new IssueOfferMessage(IssueOfferMessage.Type.FAILED_NO_CONNECTION, null);
        sendMessage(message);
    }

    @Override
    public final void sendFailedMessage() {
        IssueOfferMessage message=new IssueOfferMessage(IssueOfferMessage.Type.FAILED, null);
        sendMessage(message);
    }
}
