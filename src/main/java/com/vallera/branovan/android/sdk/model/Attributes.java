package com.vallera.branovan.android.sdk.model;

/**
 * Links a site offers besides its address.
 */
public interface Attributes {
    String getImage360URL();

    String getBookingURL();

    String getTakeawayURL();

    String getEventsURL();

    String getWebsiteURL();
}
