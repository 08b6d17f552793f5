/*
 * An offer's availability, one list of periods per weekday, so a single day can hold several
 * separate windows.
 */
package com.vallera.branovan.android.sdk.model;

import java.util.List;

/**
 * When an offer can be used, per weekday.
 */
public interface OfferAvailabilities {
    List<OfferAvailability> getMonday();

    List<OfferAvailability> getTuesday();

    List<OfferAvailability> getWednesday();

    List<OfferAvailability> getThursday();

    List<OfferAvailability> getFriday();

    List<OfferAvailability> getSaturday();

    List<OfferAvailability> getSunday();
}
