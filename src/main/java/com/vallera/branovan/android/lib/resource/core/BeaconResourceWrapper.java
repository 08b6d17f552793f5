/*
 * The mapper sets beacon from the answer, and getBeacon() returns null when that member is
 * missing.
 */
package com.vallera.branovan.android.lib.resource.core;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Body of the beacon endpoints' answers: {"beacon": {...}}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BeaconResourceWrapper {
    private BeaconResource beacon;

    public BeaconResource getBeacon() {
        return beacon;
    }

    public void setBeacon(BeaconResource beacon) {
        this.beacon = beacon;
    }
}
