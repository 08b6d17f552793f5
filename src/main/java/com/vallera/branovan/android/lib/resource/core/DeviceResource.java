/*
 * Describes the device a consumer uses as plain text fields for JSON mapping. The no-argument
 * constructor leaves each field null and the setters fill them in. NON_NULL leaves any field that
 * is still null out of the written JSON, so a partly filled device sends only what was set.
 * Unknown properties on input are skipped.
 */
package com.vallera.branovan.android.lib.resource.core;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

/**
 * The device a consumer uses; filled in by ResourceHelper.populateDevice before it is sent.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DeviceResource implements Serializable {
    /**
     * Every field is kept as a string, the versions and the time zone included, so nothing is
     * parsed or checked here and any format is passed through as given.
     */
    private String deviceId;
    private String pushToken;
    private String platform;
    private String osVersion;
    private String model;
    private String manufacturer;
    private String appVersion;
    private String sdkVersion;
    private String locale;
    private String timeZone;

    /**
     * The mapper needs this constructor, and AccessTokenResource uses it to attach an empty
     * device.
     */
    public DeviceResource() {
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getPushToken() {
        return pushToken;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    @Override
    public String toString() {
        // Prints only deviceId and platform, leaving the push token, the versions and the locale
        // out of the text.
        return "DeviceResource [deviceId=" + deviceId + ", platform=" + platform + "]";
    }
}
