/*
 * Maps a beacon between the platform's JSON and the Beacon interface. get() copies a Beacon into a
 * new resource, and the caller can then add who asked through the setters before it is written
 * out. NON_NULL leaves every unset text field out of the JSON, but the boolean post is always
 * written. Unknown properties on input are skipped.
 */
package com.vallera.branovan.android.lib.resource.core;

import com.vallera.branovan.android.sdk.model.Beacon;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

/**
 * A beacon as the platform returns it ({uuid, major, minor, siteKey, location, title, message,
 * screen, resource, post}), plus who asked (username, consumerKey).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class BeaconResource implements Beacon, Serializable {
    /**
     * uuid, major and minor are kept as strings, so the JSON carries them as given and no number
     * parsing takes place.
     */
    private String uuid;
    private String major;
    private String minor;
    private String siteKey;
    private String location;
    private String title;
    private String message;
    private String screen;
    private String resource;
    /**
     * A primitive, so NON_NULL never leaves it out, and an unset value goes out as false.
     */
    private boolean post;
    /**
     * get() does not set username or consumerKey, so they stay null, and so stay out of the JSON,
     * until their setters are called.
     */
    private String username;
    private String consumerKey;
    private String action;
    private String screenTitle;

    /**
     * The mapper needs this no-argument constructor, and get() uses it before copying.
     */
    public BeaconResource() {
    }

    /**
     * Builds a new resource field by field from any Beacon; copying an existing BeaconResource
     * gives a copy without its username and consumerKey. A null beacon throws
     * NullPointerException.
     */
    public static BeaconResource get(Beacon beacon) {
        BeaconResource resource = new BeaconResource();
        resource.uuid = beacon.getUuid();
        resource.major = beacon.getMajor();
        resource.minor = beacon.getMinor();
        resource.siteKey = beacon.getSiteKey();
        resource.location = beacon.getLocation();
        resource.title = beacon.getTitle();
        resource.message = beacon.getMessage();
        resource.screen = beacon.getScreen();
        resource.resource = beacon.getResource();
        resource.post = beacon.isPost();
        resource.action = beacon.getAction();
        resource.screenTitle = beacon.getScreenTitle();
        return resource;
    }

    @Override
    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    @Override
    public String getMinor() {
        return minor;
    }

    public void setMinor(String minor) {
        this.minor = minor;
    }

    @Override
    public String getSiteKey() {
        return siteKey;
    }

    public void setSiteKey(String siteKey) {
        this.siteKey = siteKey;
    }

    @Override
    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String getScreen() {
        return screen;
    }

    public void setScreen(String screen) {
        this.screen = screen;
    }

    @Override
    public String getResource() {
        return resource;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    @Override
    public boolean isPost() {
        return post;
    }

    public void setPost(boolean post) {
        this.post = post;
    }

    @Override
    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    @Override
    public String getScreenTitle() {
        return screenTitle;
    }

    public void setScreenTitle(String screenTitle) {
        this.screenTitle = screenTitle;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getConsumerKey() {
        return consumerKey;
    }

    public void setConsumerKey(String consumerKey) {
        this.consumerKey = consumerKey;
    }

    @Override
    public String toString() {
        // Prints only the four identifying fields, such as "BeaconResource [uuid=..., major=...,
        // minor=..., siteKey=...]", and leaves out title, message, username and consumerKey.
        return "BeaconResource [uuid=" + uuid + ", major=" + major + ", minor=" + minor + ", siteKey=" + siteKey + "]";
    }
}
