/*
 * Names a channel by key and display name; the mapper fills both through the setters, and a value
 * the JSON leaves out stays null.
 */
package com.vallera.branovan.android.lib.resource.core;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * A channel (app or kiosk) an offer is published in.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ChannelResource implements Serializable {
    /**
     * Neither field is checked, so an empty or missing key passes through as it is.
     */
    private String channelKey;
    private String name;

    public String getChannelKey() {
        return channelKey;
    }

    public void setChannelKey(String channelKey) {
        this.channelKey = channelKey;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
