package com.vallera.branovan.android.sdk.model;

import com.vallera.branovan.android.lib.resource.core.BeaconResource;

/**
 * A beacon (or, with a blank uuid, a geofenced site) and the message the platform has for it.
 */
public interface Beacon {
    /**
     * A geofence beacon: only the site key is known.
     */
    static Beacon get(String siteKey) {
        BeaconResource beacon = new BeaconResource();
        beacon.setUuid("");
        beacon.setMajor("");
        beacon.setMinor("");
        beacon.setSiteKey(siteKey);
        return beacon;
    }

    String getUuid();

    String getMajor();

    String getMinor();

    String getSiteKey();

    String getLocation();

    String getTitle();

    String getMessage();

    String getScreen();

    String getResource();

    boolean isPost();

    /** The push action for the beacon's message (PayloadDispatcher.toBeaconEvent). */
    String getAction();

    /** The title of the screen the message opens. */
    String getScreenTitle();
}
