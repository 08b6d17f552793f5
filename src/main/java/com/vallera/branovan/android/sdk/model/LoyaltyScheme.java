/*
 * Read-only view of a loyalty scheme. getType tells points from stamps, getLoyaltyPoints holds the
 * consumer's balance, and the reward tiers, sites, site groups, tags and transaction history
 * describe what it gives and where. The interface has no setters.
 */
package com.vallera.branovan.android.sdk.model;

import android.location.Location;

import com.vallera.branovan.android.lib.resource.core.Transaction;

import java.util.Date;
import java.util.List;

/**
 * A loyalty scheme (points or stamp card), with the consumer's balance once joined.
 */
public interface LoyaltyScheme {
    String getAccountName();

    String getCardImageUrl();

    LoyaltySchemeCollectionType getCollectionType();

    String getClosedMessage();

    String getDescription();

    Date getEnd();

    Date getExpiryDate();

    Location getLocation();

    List<Location> getLocations();

    /**
     * Despite the name, this returns the whole balance: the points total and the stamp collection
     * together.
     */
    LoyaltySchemeBalance getLoyaltyPoints();

    String getLoyaltySchemeKey();

    String getName();

    List<RewardTier> getRewardTiers();

    Site getSite();

    List<SiteGroup> getSiteGroups();

    LoyaltySchemeState getState();

    Date getStateChangedOn();

    String getStampImageUrl();

    int getStampsPerRow();

    List<Tag> getTags();

    TermsAndConditions getTermsAndConditions();

    List<Transaction> getTransactionHistory();

    LoyaltyScheme.Type getType();

    enum Type {
        UNKNOWN,
        POINT,
        STAMP
    }
}
