package com.vallera.branovan.android.sdk.model;

import java.util.List;

/**
 * A search answer: the parts the search asked for (null for the others). nearby holds Offer and
 * LoyaltyScheme items; wallet holds Offer and LoyaltyScheme items once adapted for the app.
 */
public interface SearchResult {
    List<Site> getSites();

    List<HeroImage> getHeroImages();

    List<HeroImage> getWelcomeImages();

    List<HeroImage> getMenuImages();

    List<Tag> getTags();

    Configuration getConfiguration();

    List<Object> getNearby();

    List<Object> getWallet();

    List<Invite> getInvites();
}
