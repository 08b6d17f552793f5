/*
 * Carries a dwell time report as an object for JSON writing. get copies the six values a DwellTime
 * model exposes, while username, consumerKey and pushToken start null and change only through
 * their setters. Null fields are skipped on output, so a field that is still null when the body is
 * written is left out rather than sent as null.
 */
package com.vallera.branovan.android.lib.resource.core;

import com.vallera.branovan.android.sdk.model.DwellTime;

import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * Body of a dwell time report: {uuid, major, minor, siteKey, eventType, minutes, username,
 * consumerKey, pushToken}.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DwellTimeResource implements DwellTime {
    private String uuid;
    private String major;
    private String minor;
    private String siteKey;
    private String eventType;
    private String minutes;
    private String username;
    private String consumerKey;
    private String pushToken;

    /**
     * Reads the six DwellTime getters into a new resource and leaves the other three fields null.
     * A null argument throws NullPointerException at the first getter call.
     */
    public static DwellTimeResource get(DwellTime dwellTime) {
        DwellTimeResource resource = new DwellTimeResource();
        resource.uuid = dwellTime.getUuid();
        resource.major = dwellTime.getMajor();
        resource.minor = dwellTime.getMinor();
        resource.siteKey = dwellTime.getSiteKey();
        resource.eventType = dwellTime.getEventType();
        resource.minutes = dwellTime.getMinutes();
        return resource;
    }

    @Override
    public String getUuid() {
        return uuid;
    }

    @Override
    public String getMajor() {
        return major;
    }

    @Override
    public String getMinor() {
        return minor;
    }

    @Override
    public String getSiteKey() {
        return siteKey;
    }

    @Override
    public String getEventType() {
        return eventType;
    }

    @Override
    public String getMinutes() {
        return minutes;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Only these three fields have setters; the six values copied by get cannot change afterwards.
     */
    public void setUsername(String username) {
        this.username = username;
    }

    public String getConsumerKey() {
        return consumerKey;
    }

    public void setConsumerKey(String consumerKey) {
        this.consumerKey = consumerKey;
    }

    public String getPushToken() {
        return pushToken;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }
}
