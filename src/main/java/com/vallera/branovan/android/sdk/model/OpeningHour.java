package com.vallera.branovan.android.sdk.model;

/**
 * One opening period of a day; times are "HH:mm" strings.
 */
public interface OpeningHour {
    String getDay();

    String getStartTime();

    String getEndTime();
}
