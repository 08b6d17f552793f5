/*
 * Maps each weekday, and bank holidays, to a list of opening periods read from JSON, and skips
 * unknown keys. Each element of each list is built as OpeningHourResource. The getters return the
 * stored lists themselves, so a caller that changes a returned list changes this object.
 */
package com.vallera.branovan.android.lib.resource.core;

import com.vallera.branovan.android.sdk.model.OpeningHour;
import com.vallera.branovan.android.sdk.model.OpeningHours;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.io.Serializable;
import java.util.List;

/**
 * A site's opening hours, {monday: [{startTime, endTime}], ..., bankHolidays: [...]}. A day
 * missing from the JSON reads as null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OpeningHoursResource implements OpeningHours, Serializable {
    /**
     * The list's element type is an interface, so contentAs makes Jackson build each element as
     * OpeningHourResource; the same holds for the seven lists below.
     */
    @JsonDeserialize(contentAs = OpeningHourResource.class)
    private List<OpeningHour> monday;
    @JsonDeserialize(contentAs = OpeningHourResource.class)
    private List<OpeningHour> tuesday;
    @JsonDeserialize(contentAs = OpeningHourResource.class)
    private List<OpeningHour> wednesday;
    @JsonDeserialize(contentAs = OpeningHourResource.class)
    private List<OpeningHour> thursday;
    @JsonDeserialize(contentAs = OpeningHourResource.class)
    private List<OpeningHour> friday;
    @JsonDeserialize(contentAs = OpeningHourResource.class)
    private List<OpeningHour> saturday;
    @JsonDeserialize(contentAs = OpeningHourResource.class)
    private List<OpeningHour> sunday;
    /**
     * Same shape as the weekday lists: the periods for bank holidays, or null when the key is
     * absent.
     */
    @JsonDeserialize(contentAs = OpeningHourResource.class)
    private List<OpeningHour> bankHolidays;

    /**
     * An empty JSON array gives an empty list, meaning a day with no periods, while a missing key
     * gives null, so callers must handle both.
     */
    @Override
    public List<OpeningHour> getMonday() {
        return monday;
    }

    @Override
    public List<OpeningHour> getTuesday() {
        return tuesday;
    }

    @Override
    public List<OpeningHour> getWednesday() {
        return wednesday;
    }

    @Override
    public List<OpeningHour> getThursday() {
        return thursday;
    }

    @Override
    public List<OpeningHour> getFriday() {
        return friday;
    }

    @Override
    public List<OpeningHour> getSaturday() {
        return saturday;
    }

    @Override
    public List<OpeningHour> getSunday() {
        return sunday;
    }

    @Override
    public List<OpeningHour> getBankHolidays() {
        return bankHolidays;
    }
}
