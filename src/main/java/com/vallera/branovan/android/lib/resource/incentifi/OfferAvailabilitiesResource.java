/*
 * Maps one offer's usage windows for each weekday to the OfferAvailabilities model, read by
 * Jackson from JSON. Each day's array is built as OfferAvailabilityResource elements, and each
 * getter returns its stored list unchanged. Unknown JSON properties are skipped.
 */
package com.vallera.branovan.android.lib.resource.incentifi;

import com.vallera.branovan.android.sdk.model.OfferAvailabilities;
import com.vallera.branovan.android.sdk.model.OfferAvailability;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.io.Serializable;
import java.util.List;

/**
 * When an offer can be used, per weekday; a day missing from the JSON reads as null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OfferAvailabilitiesResource implements OfferAvailabilities, Serializable {
    /**
     * contentAs lets Jackson build each element as an OfferAvailabilityResource, because the list
     * declares the interface type. The same holds for every day below.
     */
    @JsonDeserialize(contentAs = OfferAvailabilityResource.class)
    private List<OfferAvailability> monday;
    @JsonDeserialize(contentAs = OfferAvailabilityResource.class)
    private List<OfferAvailability> tuesday;
    @JsonDeserialize(contentAs = OfferAvailabilityResource.class)
    private List<OfferAvailability> wednesday;
    @JsonDeserialize(contentAs = OfferAvailabilityResource.class)
    private List<OfferAvailability> thursday;
    @JsonDeserialize(contentAs = OfferAvailabilityResource.class)
    private List<OfferAvailability> friday;
    @JsonDeserialize(contentAs = OfferAvailabilityResource.class)
    private List<OfferAvailability> saturday;
    @JsonDeserialize(contentAs = OfferAvailabilityResource.class)
    private List<OfferAvailability> sunday;

    /**
     * The getters return the stored lists themselves, not copies, so a caller that changes a list
     * also changes this resource.
     */
    @Override
    public List<OfferAvailability> getMonday() {
        return monday;
    }

    @Override
    public List<OfferAvailability> getTuesday() {
        return tuesday;
    }

    @Override
    public List<OfferAvailability> getWednesday() {
        return wednesday;
    }

    @Override
    public List<OfferAvailability> getThursday() {
        return thursday;
    }

    @Override
    public List<OfferAvailability> getFriday() {
        return friday;
    }

    @Override
    public List<OfferAvailability> getSaturday() {
        return saturday;
    }

    @Override
    public List<OfferAvailability> getSunday() {
        return sunday;
    }
}
