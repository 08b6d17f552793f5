/*
 * Looks up offer deliveries in the cached wallet and hides any whose status is in a list fixed at
 * construction. Both methods read the full wallet from the handler on each call, convert it to
 * BranovanResource items and consider only offer deliveries.
 */
package com.vallera.branovan.android.lib.persistence.impl;

import com.vallera.branovan.android.lib.resource.incentifi.OfferDeliveryResource;
import com.vallera.branovan.android.sdk.model.OfferStatus;

import app.lifecycle.BranovanResource;

import util.ListUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public final class OfferQuery
{
    /**
     * Held weakly, so a query does not keep the handler alive. Once the handler is collected,
     * getOffer returns null and getOffers returns an empty collection.
     */
    private WeakReference<CachingDatabaseHandler> dbHandlerRef;
    /**
     * Copied from the varargs; a null array or no arguments leaves it empty, so nothing is hidden.
     */
    private final List<OfferStatus> hideStatuses;

    public OfferQuery(CachingDatabaseHandler dbHandler, OfferStatus... hideStatuses)
    {
        dbHandlerRef = new WeakReference<CachingDatabaseHandler>(dbHandler);
        this.hideStatuses = new ArrayList<OfferStatus>();
        if (hideStatuses != null)
        {
            this.hideStatuses.addAll(Arrays.asList(hideStatuses));
        }
    }

    public OfferDeliveryResource getOffer(String offerId)
    {
        CachingDatabaseHandler dbHandler = dbHandlerRef.get();
        if (dbHandler != null)
        {
            for (BranovanResource item : (ArrayList<BranovanResource>) ListUtils.toArrayList(dbHandler.getWallet()))
            {
                // Returns the first offer delivery whose second transaction id equals offerId. If
                // that match has a hidden status, the method returns null without looking further.
                // offerId must not be null, or equals throws.
                if (item.isOfferDelivery() && offerId.equals(item.getTransactionId2()))
                {
                    OfferDeliveryResource offer = (OfferDeliveryResource) item.value;
                    if (!hideStatuses.isEmpty() && hideStatuses.contains(offer.getStatus()))
                    {
                        return null;
                    }
                    return offer;
                }
            }
        }
        return null;
    }

    public Collection<OfferDeliveryResource> getOffers()
    {
        Collection<OfferDeliveryResource> offers = new ArrayList<OfferDeliveryResource>();
        CachingDatabaseHandler dbHandler = dbHandlerRef.get();
        if (dbHandler != null)
        {
            for (BranovanResource item : (ArrayList<BranovanResource>) ListUtils.toArrayList(dbHandler.getWallet()))
            {
                if (item.isOfferDelivery())
                {
                    OfferDeliveryResource offer = (OfferDeliveryResource) item.value;
                    // Hidden offers are skipped, and the rest keep their wallet order.
                    if (!hideStatuses.isEmpty() && hideStatuses.contains(offer.getStatus()))
                    {
                        continue;
                    }
                    offers.add(offer);
                }
            }
        }
        return offers;
    }
}
