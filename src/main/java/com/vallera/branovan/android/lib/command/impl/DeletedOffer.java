/*
 * Presents an existing Offer as deleted without touching it, and DeleteOfferCommand uses it when
 * the offer is absent from the local cache. Every getter except `getStatus` forwards to the
 * wrapped offer on each call. Values therefore follow any later change to that offer, and
 * collections and dates are returned as the wrapped offer returns them. If the wrapped offer is
 * null, only `getStatus` works and every other getter throws a NullPointerException.
 */
package com.vallera.branovan.android.lib.command.impl;

import android.location.Location;

import com.vallera.branovan.android.sdk.model.Offer;
import com.vallera.branovan.android.sdk.model.OfferAvailabilities;
import com.vallera.branovan.android.sdk.model.OfferStatus;
import com.vallera.branovan.android.sdk.model.Rating;
import com.vallera.branovan.android.sdk.model.Site;
import com.vallera.branovan.android.sdk.model.TermsAndConditions;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Delegates to the wrapped offer but always reports the deleted status.
 */
public final class DeletedOffer implements Offer {
    /**
     * Held as given, with no copy and no null check. All delegating getters read through it.
     */
    public final Offer offer;

    public DeletedOffer(Offer offer) {
        this.offer = offer;
    }

    @Override
    public OfferStatus getStatus() {
        // Ignores the wrapped status entirely. For example, wrapping an AVAILABLE offer still
        // yields DELETED here.
        return OfferStatus.DELETED;
    }

    @Override
    public boolean isWithdrawn() {
        // Withdrawal is not forced. A deleted offer reports whatever the wrapped offer says.
        return offer.isWithdrawn();
    }

    @Override
    public String getName() {
        return offer.getName();
    }

    @Override
    public String getDescription() {
        return offer.getDescription();
    }

    @Override
    public Double getAmount() {
        return offer.getAmount();
    }

    @Override
    public String getImageUri() {
        return offer.getImageUri();
    }

    @Override
    public boolean getVerificationRequired() {
        return offer.getVerificationRequired();
    }

    @Override
    public boolean isGiftCard() {
        return offer.isGiftCard();
    }

    @Override
    public String getOfferKey() {
        return offer.getOfferKey();
    }

    @Override
    public Date getStart() {
        return offer.getStart();
    }

    @Override
    public Date getEnd() {
        return offer.getEnd();
    }

    @Override
    public TermsAndConditions getTermsAndConditions() {
        return offer.getTermsAndConditions();
    }

    @Override
    public Site getSite() {
        return offer.getSite();
    }

    @Override
    public OfferAvailabilities getAvailability() {
        return offer.getAvailability();
    }

    /**
     * Raw Map returned as the wrapped offer returns it, and may be null if that offer returns
     * null.
     */
    @Override
    public Map getBlackouts() {
        return offer.getBlackouts();
    }

    @Override
    public List getLocations() {
        return offer.getLocations();
    }

    @Override
    public List getSiteGroups() {
        return offer.getSiteGroups();
    }

    @Override
    public boolean getAdvert() {
        return offer.getAdvert();
    }

    @Override
    public boolean isMultiple() {
        return offer.isMultiple();
    }

    @Override
    public Rating getOfferRating() {
        return offer.getOfferRating();
    }

    @Override
    public String getTransactionId() {
        // DeleteOfferCommand's cache lookup uses the same id, so the wrapper keeps the identity of
        // the original offer.
        return offer.getTransactionId();
    }

    @Override
    public String getTimeZone() {
        return offer.getTimeZone();
    }

    @Override
    public Double getBalance() {
        return offer.getBalance();
    }

    @Override
    public String getCurrencyCode() {
        return offer.getCurrencyCode();
    }

    @Override
    public String getPassbookUrl() {
        return offer.getPassbookUrl();
    }

    @Override
    public Date getPublishedOn() {
        return offer.getPublishedOn();
    }

    @Override
    public Date getCreatedOn() {
        return offer.getCreatedOn();
    }

    @Override
    public boolean isRewardOffer() {
        return offer.isRewardOffer();
    }

    @Override
    public List getTags() {
        return offer.getTags();
    }

    @Override
    public Location getLocation() {
        // This is the offer's own location from the wrapped object, not a device location.
        return offer.getLocation();
    }

    @Override
    public String getCode() {
        return offer.getCode();
    }
}
