package com.vallera.branovan.android.sdk.model;

/**
 * A period in which an offer cannot be used.
 */
public interface Blackout {
    String getDay();

    String getStartTime();

    String getEndTime();
}
