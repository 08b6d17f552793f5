/*
 * Read-only offer view used for both nearby results and wallet deliveries. Availability,
 * blackouts, locations and site groups say when and where it applies. Status, balance, transaction
 * id and passbook URL describe a delivered copy.
 */
package com.vallera.branovan.android.sdk.model;

import android.location.Location;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * An offer as the app sees it: a nearby offer, a wallet delivery or a bundled copy.
 */
public interface Offer {
    OfferStatus getStatus();

    boolean isWithdrawn();

    String getName();

    String getDescription();

    /**
     * Boxed Double, unlike the primitive boolean getters, so it can be null.
     */
    Double getAmount();

    String getImageUri();

    boolean getVerificationRequired();

    boolean isGiftCard();

    String getOfferKey();

    Date getStart();

    Date getEnd();

    TermsAndConditions getTermsAndConditions();

    Site getSite();

    OfferAvailabilities getAvailability();

    Map<String, Blackout> getBlackouts();

    List<Location> getLocations();

    List<String> getSiteGroups();

    boolean getAdvert();

    boolean isMultiple();

    Rating getOfferRating();

    String getTransactionId();

    String getTimeZone();

    /**
     * Also a boxed Double, so it can be null; it is read together with getCurrencyCode.
     */
    Double getBalance();

    String getCurrencyCode();

    String getPassbookUrl();

    Date getPublishedOn();

    Date getCreatedOn();

    boolean isRewardOffer();

    List<Tag> getTags();

    Location getLocation();

    String getCode();
}
