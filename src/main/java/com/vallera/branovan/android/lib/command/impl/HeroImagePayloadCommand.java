/*
 * Collects cached data into one JSON byte array for a hero image and reports it as a
 * GetHeroImagePayloadMessage. `execute` takes only AVAILABLE offers from the cached offers, the
 * site list stored under "sites", the loyalty balances in the wallet, the current consumer, the
 * provider's current location and the requested image size. It builds a HeroImagePayload from
 * these and serializes it with the shared Jackson mapper. The bytes are sent with SUCCESS and
 * returned. If serialization fails, FAILED is sent with null and null is returned.
 */
package com.vallera.branovan.android.lib.command.impl;

import android.location.Location;

import com.vallera.branovan.android.lib.persistence.impl.CachingDatabaseHandler;
import com.vallera.branovan.android.lib.persistence.impl.OfferQuery;
import com.vallera.branovan.android.lib.resource.core.SiteResource;
import com.vallera.branovan.android.lib.resource.fortifi.LoyaltySchemeBalanceResource;
import com.vallera.branovan.android.lib.resource.incentifi.OfferDelivery;
import com.vallera.branovan.android.lib.resource.util.HeroImagePayload;
import com.vallera.branovan.android.sdk.message.GetHeroImagePayloadMessage;
import com.vallera.branovan.android.sdk.model.HeroImage;
import com.vallera.branovan.android.sdk.model.OfferStatus;
import environment.CommandEnvironment;
import app.sdk.LocationProvider;
import json.ResourceHelper;
import logging.LogHolder;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.Collection;

public final class HeroImagePayloadCommand extends BaseCommand {
    public final LocationProvider locationProvider;
    /**
     * Passed unchanged into the payload. No range is checked here.
     */
    public final int imageSize;
    public final HeroImage heroImage;

    public HeroImagePayloadCommand(CommandEnvironment databaseHandler, LocationProvider locationProvider,
                                   HeroImage heroImage, int imageSize) {
        super(databaseHandler, false, true);
        this.locationProvider = locationProvider;
        this.imageSize = imageSize;
        this.heroImage = heroImage;
    }

    @Override
    public final Object execute() {
        CachingDatabaseHandler handler = (CachingDatabaseHandler) storage;
        // The raw collection is cast to OfferDelivery elements in the loop below, so any other
        // element type throws a ClassCastException there.
        Collection offers = new OfferQuery(handler).getOffers();
        LogHolder.logger.debug("Number of offers: " + offers.size());

        ArrayList<OfferDelivery> offerDeliveries = new ArrayList<>();
        for (OfferDelivery offerDelivery : (Collection<OfferDelivery>) offers) {
            // For example, an offer with status DELETED is only logged and left out of the
            // payload.
            if (offerDelivery.getStatus() == OfferStatus.AVAILABLE) {
                offerDeliveries.add(offerDelivery);
            } else {
                LogHolder.logger.debug("Not adding offer: " + offerDelivery.getOffer().getName() +
                        " status: " + offerDelivery.getStatus());
            }
        }

        // Loaded from storage under the "sites" key. `sites.size()` below assumes the returned
        // list is not null.
        ArrayList<SiteResource> sites = handler.loadList(SiteResource.class, "sites");
        LogHolder.logger.debug("Got number of sites: %s", sites.size());

        ArrayList<LoyaltySchemeBalanceResource> loyaltyBalances = new ArrayList<>();

        for (Object balance : handler.getWallet()) {
            // `isAssignableFrom` also accepts subclasses of LoyaltySchemeBalanceResource. Other
            // wallet entries are skipped.
            if (LoyaltySchemeBalanceResource.class.isAssignableFrom(balance.getClass())) {
                loyaltyBalances.add((LoyaltySchemeBalanceResource) balance);
            }
        }

        Location location = ((LocationProvider) locationProvider).getLocation();

        // The consumer comes from the command's `consumer` field and is placed in the payload as
        // is.
        HeroImagePayload payload = new HeroImagePayload(consumer, location, imageSize, sites, offerDeliveries, loyaltyBalances);
        ObjectMapper mapper = ResourceHelper.getJsonMapper();
        byte[] result = null;

        // Any exception during serialization is caught and logged, leaving `result` null, which
        // leads to the FAILED branch.
        try {
            result = mapper.writeValueAsBytes(payload);
        } catch (Exception e) {
            LogHolder.logger.error(e, "Failed to serialize hero payload");
        }

        if (result != null) {
            sendMessage(new GetHeroImagePayloadMessage(GetHeroImagePayloadMessage.Type.SUCCESS, result));
        } else {
            sendMessage(new GetHeroImagePayloadMessage(GetHeroImagePayloadMessage.Type.FAILED, result));
        }

        // Null exactly when serialization failed, matching the message just sent.
        return result;
    }

    @Override
    public final void sendFailedMessage() {
        sendMessage(new GetHeroImagePayloadMessage(GetHeroImagePayloadMessage.Type.FAILED, null));
    }
}
