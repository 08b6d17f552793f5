/*
 * Maps one blackout period to the Blackout model, read by Jackson from JSON and exposed through
 * read-only getters. Unknown JSON properties are skipped.
 */
package com.vallera.branovan.android.lib.resource.incentifi;

import com.vallera.branovan.android.sdk.model.Blackout;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * A period in which an offer cannot be used, {day, startTime, endTime}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BlackoutResource implements Blackout, Serializable {
    /**
     * The day and both times are kept as the strings sent, with no parsing or validation.
     */
    private String day;
    private String startTime;
    private String endTime;

    @Override
    public String getDay() {
        return day;
    }

    @Override
    public String getStartTime() {
        return startTime;
    }

    @Override
    public String getEndTime() {
        return endTime;
    }
}
