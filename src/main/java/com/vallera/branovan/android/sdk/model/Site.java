/*
 * Read-only view of a site: its address, contacts, location, opening hours and group keys. The
 * location radius comes as a string, not a number, and isHidden marks a site flagged as hidden.
 */
package com.vallera.branovan.android.sdk.model;

import android.location.Location;

import java.util.List;

public interface Site {
    String getAccountKey();

    Address getAddress();

    Attributes getAttributes();

    String getContactEmail();

    String getContactName();

    String getContactPhone();

    String getDescription();

    String getImageUrl();

    Location getLocation();

    String getLocationRadius();

    String getName();

    String getOpeningDetails();

    OpeningHours getOpeningHours();

    List<String> getPods();

    String getSiteKey();

    List<String> getSiteGroupKeys();

    boolean isHidden();
}
