/*
 * Presents an Offer by reading each property from a Bundle under keys prefixed "o.", and rebuilds
 * nested sites, terms and availabilities from sub-bundles through bundler helpers. Blackouts and
 * tags are not read from the bundle; the map and list given to the constructor are kept and
 * returned as they are. Missing keys fall back to Bundle defaults: null for strings, lists and
 * parcelables, 0 for numbers and false for flags. Creation, start and end dates are the exception
 * and come back null when absent.
 */
package com.vallera.branovan.android.client.whitelabel.lib.utils;

import android.location.Location;
import android.os.Bundle;

import com.vallera.branovan.android.sdk.model.Offer;
import com.vallera.branovan.android.sdk.model.OfferAvailabilities;
import com.vallera.branovan.android.sdk.model.OfferStatus;
import com.vallera.branovan.android.sdk.model.Rating;
import com.vallera.branovan.android.sdk.model.Site;
import com.vallera.branovan.android.sdk.model.TermsAndConditions;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * {@link Offer} backed by a {@link Bundle}.
 */
public final class BundleOffer implements Offer {
    public final Bundle bundle;
    public final Map blackouts;
    public final List tags;

    /**
     * Nothing is copied, so later changes to blackoutDays or tags show through getBlackouts and
     * getTags.
     */
    public BundleOffer(final Bundle bundle, HashMap blackoutDays, ArrayList tags) {
        this.bundle = bundle;
        this.blackouts = blackoutDays;
        this.tags = tags;
    }

    @Override
    public String getTransactionId() {
        return bundle.getString("o.transactionId");
    }

    @Override
    public String getCode() {
        return bundle.getString("o.code");
    }

    @Override
    public Double getAmount() {
        // getDouble yields a primitive 0.0 when the key is absent, so the boxed result is never
        // null and a missing amount looks the same as a zero amount.
        return bundle.getDouble("o.amount");
    }

    @Override
    public Double getBalance() {
        return bundle.getDouble("o.balance");
    }

    @Override
    public String getCurrencyCode() {
        return bundle.getString("o.currenctCode");
    }

    @Override
    public String getPassbookUrl() {
        return bundle.getString("o.passbookUrl");
    }

    @Override
    public String getOfferKey() {
        return bundle.getString("o.offerKey");
    }

    @Override
    public String getName() {
        return bundle.getString("o.name");
    }

    @Override
    public String getDescription() {
        return bundle.getString("o.description");
    }

    @Override
    public String getImageUri() {
        return bundle.getString("o.imageUrl");
    }

    @Override
    public boolean getAdvert() {
        return bundle.getBoolean("o.advert");
    }

    @Override
    public Date getPublishedOn() {
        // Unlike getCreatedOn, there is no containsKey check, so a missing o.publishedOn gives
        // getLong's default of 0 and a Date at the epoch rather than null.
        return new Date(bundle.getLong("o.publishedOn"));
    }

    @Override
    public boolean getVerificationRequired() {
        return bundle.getBoolean("o.verificationRequired");
    }

    @Override
    public boolean isGiftCard() {
        return bundle.getBoolean("o.giftVoucher");
    }

    @Override
    public boolean isMultiple() {
        return bundle.getBoolean("o.isMultiple");
    }

    @Override
    public boolean isWithdrawn() {
        return bundle.getBoolean("o.isWithdrawn");
    }

    @Override
    public String getTimeZone() {
        return bundle.getString("o.timezone");
    }

    @Override
    public Site getSite() {
        return new ModelUtils.SiteBundler(bundle.getBundle("o.site")).getSite();
    }

    @Override
    public Location getLocation() {
        return bundle.getParcelable("o.location");
    }

    @Override
    public List<Location> getLocations() {
        return bundle.getParcelableArrayList("o.locations");
    }

    @Override
    public List<String> getSiteGroups() {
        return bundle.getStringArrayList("o.siteGroups");
    }

    @Override
    public Date getCreatedOn() {
        // The containsKey check lets callers tell a missing creation time (null) from a stored
        // value of 0, which would be the epoch.
        if (bundle.containsKey("o.created")) {
            return new Date(bundle.getLong("o.created"));
        }

        return null;
    }

    @Override
    public List getTags() {
        return tags;
    }

    @Override
    public boolean isRewardOffer() {
        return bundle.getBoolean("o.rewardOffer");
    }

    @Override
    public Rating getOfferRating() {
        String rating = bundle.getString("o.offerRating");
        // The stored string must match a Rating constant name exactly, or valueOf throws
        // IllegalArgumentException; only a missing value gives null.
        return (rating != null) ? Rating.valueOf(rating) : null;
    }

    @Override
    public OfferStatus getStatus() {
        String status = bundle.getString("o.status");
        // Same rule as the rating: the string must be an exact OfferStatus constant name, or
        // valueOf throws IllegalArgumentException.
        return (status != null) ? OfferStatus.valueOf(status) : null;
    }

    @Override
    public Date getStart() {
        if (bundle.containsKey("o.start")) {
            return new Date(bundle.getLong("o.start"));
        }

        return null;
    }

    @Override
    public Date getEnd() {
        if (bundle.containsKey("o.end")) {
            return new Date(bundle.getLong("o.end"));
        }

        return null;
    }

    @Override
    public TermsAndConditions getTermsAndConditions() {
        return new ModelUtils.TermsAndConditionsBundler(bundle.getBundle("o.terms")).getTermsAndConditions();
    }

    @Override
    public OfferAvailabilities getAvailability() {
        // The availabilities sub-bundle is passed to a DisplayableBundler with kind 3, and that
        // bundler's owner is cast to OfferAvailabilities.
        return (OfferAvailabilities) new DisplayableBundler(3, bundle.getBundle("o.availabilities")).owner;
    }


    @Override
    public Map getBlackouts() {
        return blackouts;
    }


}
