/*
 * Deletes a wallet offer on the server and in the local cache, then reports it as DELETED.
 * `execute` looks up the stored delivery by the given offer's transaction id. If it is found, it
 * sends a delete request to "search/wallet/{channelKey}/offer/{offerKey}", removes the delivery
 * from storage and wraps it with its status set to DELETED. If it is not found, no request is made
 * and the caller's offer is wrapped in a DeletedOffer, which is still reported as SUCCESS. Only a
 * null offer leads to FAILED and a `false` return value.
 */
package com.vallera.branovan.android.lib.command.impl;

import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.StringHelpers;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.WrappedOffer;
import com.vallera.branovan.android.lib.persistence.impl.CachingDatabaseHandler;
import com.vallera.branovan.android.lib.persistence.impl.OfferQuery;
import com.vallera.branovan.android.lib.resource.core.ConsumerResource;
import com.vallera.branovan.android.lib.resource.incentifi.OfferDeliveryResource;
import com.vallera.branovan.android.sdk.BranovanSdkConfiguration;
import com.vallera.branovan.android.sdk.message.DeleteOfferMessage;
import com.vallera.branovan.android.sdk.model.Offer;
import com.vallera.branovan.android.sdk.model.OfferStatus;
import environment.CommandEnvironment;
import app.sdk.LocationProvider;
import http.HttpService;
import logging.LogHolder;
import app.callbacks.DispatchHandler;
import request.RequestParams;
import app.support.MultiHolder;

public final class DeleteOfferCommand extends BaseCommand {
    public final MultiHolder platformClientUtils;
    /**
     * May be null. `execute` then skips every step, sends FAILED with no offer and returns false.
     */
    public final Offer offer;

    public DeleteOfferCommand(CommandEnvironment databaseHandler,
                              MultiHolder platformClientUtils,
                              Offer offer) {
        super(databaseHandler, true, true);
        this.offer = offer;
        this.platformClientUtils = platformClientUtils;
    }

    @Override
    public final Object execute() {
        Offer resultOffer = null;

        if (offer != null) {
            // The same cache handler is used both for the lookup and for the removal below.
            CachingDatabaseHandler handler = (CachingDatabaseHandler) storage;

            OfferDeliveryResource offerDeliveryResource =
                    new OfferQuery(handler).getOffer(offer.getTransactionId());

            if (offerDeliveryResource != null) {
                LogHolder.logger.debug("Starting to delete offer with status:" + offerDeliveryResource.getStatus());

                HttpService httpService = (HttpService) platformClientUtils.secondary;
                ConsumerResource consumer = this.consumer;
                // Taken from the stored record, which was found by the offer's own transaction id.
                // It fills the `{offerKey}` placeholder, passed after the channel key.
                String transactionId = offerDeliveryResource.getTransactionId();
                StringBuilder builder = new StringBuilder();
                // Request code 4, as in DeleteInviteCommand. The handler is given no result class,
                // and the return value is ignored.
                httpService.request(StringHelpers.appendServerUrl((BranovanSdkConfiguration) platformClientUtils.primary,
                                builder, "search/wallet/{channelKey}/offer/{offerKey}"), 4,
                        new RequestParams(consumer,
                                ((BranovanSdkConfiguration) platformClientUtils.primary).getChannelKey(), null,
                                ((BranovanSdkConfiguration) platformClientUtils.primary).getWhitelabelVersion(),
                                ((LocationProvider) platformClientUtils.extra).getLocation()),
                        new DispatchHandler(null, 16),
                        ((BranovanSdkConfiguration) platformClientUtils.primary).getChannelKey(), transactionId);
                // Runs only after the request returns. If the request throws, the offer stays in
                // the local cache.
                handler.removeOffer(offerDeliveryResource);

                // Changes the status on the removed record itself, so the WrappedOffer built from
                // it reports DELETED.
                offerDeliveryResource.setStatus(OfferStatus.DELETED);
                resultOffer = new WrappedOffer(offerDeliveryResource);
            } else {
                LogHolder.logger.debug("Could not find offer with the provided transaction id for deletion");
                // An offer missing from the cache is still treated as deleted: it is wrapped so
                // its status reads DELETED, and the outcome is SUCCESS.
                resultOffer = new DeletedOffer(offer);
            }
        }
        // For example, a null `offer` leaves `resultOffer` null, giving FAILED and `false`. Either
        // lookup branch yields a non-null offer, giving SUCCESS and `true`.
        DeleteOfferMessage.Type messageType = resultOffer != null ?
                DeleteOfferMessage.Type.SUCCESS : DeleteOfferMessage.Type.FAILED;
        sendMessage(new DeleteOfferMessage(messageType, resultOffer));
        return resultOffer != null;
    }

    @Override
    public final void onConnectionFailure() {
        // Both failure hooks attach the offer the caller passed in, not the cached record.
        sendMessage(new DeleteOfferMessage(DeleteOfferMessage.Type.FAILED_NO_CONNECTION,
                offer));
    }

    @Override
    public final void sendFailedMessage() {
        sendMessage(new DeleteOfferMessage(DeleteOfferMessage.Type.FAILED, offer));
    }
}
