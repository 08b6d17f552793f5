package com.vallera.branovan.android.sdk.model;

/**
 * One stamp of a stamp card: the site it is collected at and whether it is held.
 */
public interface LoyaltySchemeBalanceStampCollection {
    Site getSite();

    int getStamp();

    boolean isCollected();
}
