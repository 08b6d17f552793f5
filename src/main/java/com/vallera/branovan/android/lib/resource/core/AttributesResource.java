/*
 * A read-only set of a site's links: the JSON mapper writes the private fields directly under
 * their @JsonProperty names, and the Attributes getters return the values unchanged.
 */
package com.vallera.branovan.android.lib.resource.core;

import com.vallera.branovan.android.sdk.model.Attributes;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A site's links; the JSON names are the getter names (image360URL, bookingURL, ...).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AttributesResource implements Attributes, Serializable {
    /**
     * There are no setters, so code outside the mapper cannot change an instance once it is built;
     * a link missing from the JSON stays null.
     */
    @JsonProperty("image360URL")
    private String image360URL;
    @JsonProperty("bookingURL")
    private String bookingURL;
    @JsonProperty("takeawayURL")
    private String takeawayURL;
    @JsonProperty("eventsURL")
    private String eventsURL;
    @JsonProperty("websiteURL")
    private String websiteURL;

    @Override
    public String getImage360URL() {
        return image360URL;
    }

    @Override
    public String getBookingURL() {
        return bookingURL;
    }

    @Override
    public String getTakeawayURL() {
        return takeawayURL;
    }

    @Override
    public String getEventsURL() {
        return eventsURL;
    }

    @Override
    public String getWebsiteURL() {
        return websiteURL;
    }
}
