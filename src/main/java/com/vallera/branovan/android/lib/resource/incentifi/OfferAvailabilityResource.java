package com.vallera.branovan.android.lib.resource.incentifi;

import com.vallera.branovan.android.sdk.model.OfferAvailability;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * One period of a day in which an offer can be used, {day, startTime, endTime}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OfferAvailabilityResource implements OfferAvailability, Serializable {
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
