package com.vallera.branovan.android.sdk.model;

/**
 * One period of a day in which an offer can be used; times are "HH:mm" strings.
 */
public interface OfferAvailability {
    String getDay();

    String getStartTime();

    String getEndTime();
}
