/*
 * Holds one opening period of a site as two time strings plus an optional day, filled from JSON or
 * through setters.
 */
package com.vallera.branovan.android.lib.resource.core;

import com.vallera.branovan.android.sdk.model.OpeningHour;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * One opening period, {startTime, endTime} ("HH:mm"); day is set when known.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OpeningHourResource implements OpeningHour, Serializable {
    /**
     * The described JSON has no day key, so day stays null unless the JSON carries one or setDay
     * is called.
     */
    private String day;
    /**
     * Kept as plain strings and not parsed here, so an end time earlier than the start time is
     * kept as given.
     */
    private String startTime;
    private String endTime;

    @Override
    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    @Override
    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    @Override
    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
