/*
 * Holds one site as read from JSON: keys, name and description, position, address, attributes,
 * opening hours, contact details, pods, site groups and a hidden flag. Unknown keys are skipped,
 * and address, attributes and opening hours are built as their concrete resource classes.
 * getLocation turns the stored latitude and longitude into a new Location on each call. Only
 * siteKey, name, latitude and longitude have setters.
 */
package com.vallera.branovan.android.lib.resource.core;

import android.location.Location;

import com.vallera.branovan.android.sdk.model.Address;
import com.vallera.branovan.android.sdk.model.Attributes;
import com.vallera.branovan.android.sdk.model.OpeningHours;
import com.vallera.branovan.android.sdk.model.Site;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.io.Serializable;
import java.util.List;

/**
 * A site (shop). Its position comes as latitude/longitude; getLocation builds a Location from
 * them, or null when neither is set.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SiteResource implements Site, Serializable {
    private String siteKey;
    private String accountKey;
    private String name;
    private String description;
    private String imageUrl;
    /**
     * Boxed doubles, so a missing coordinate reads as null rather than 0.0, which getLocation
     * relies on.
     */
    private Double latitude;
    private Double longitude;
    /**
     * The radius is kept as a string, not as a number.
     */
    private String locationRadius;
    /**
     * Each field with an interface type names its concrete class for Jackson; a missing key leaves
     * it null.
     */
    @JsonDeserialize(as = AddressResource.class)
    private Address address;
    @JsonDeserialize(as = AttributesResource.class)
    private Attributes attributes;
    @JsonDeserialize(as = OpeningHoursResource.class)
    private OpeningHours openingHours;
    private String openingDetails;
    private String contactEmail;
    private String contactName;
    private String contactPhone;
    private List<String> pods;
    private List<String> siteGroupKeys;
    /**
     * A missing hidden key reads as false.
     */
    private boolean hidden;

    @Override
    public String getSiteKey() {
        return siteKey;
    }

    public void setSiteKey(String siteKey) {
        this.siteKey = siteKey;
    }

    @Override
    public String getAccountKey() {
        return accountKey;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    /**
     * JsonIgnore keeps this derived value out of Jackson's view of the site.
     */
    @JsonIgnore
    @Override
    public Location getLocation() {
        if (latitude == null && longitude == null) {
            return null;
        }
        // A new Location is made on each call, named by the provider string "site", so changes to
        // it do not reach this site.
        Location location = new Location("site");
        // If only one coordinate is set, the other becomes 0.0; for example, latitude 51.5 with
        // longitude null gives a Location at 51.5, 0.0.
        location.setLatitude(latitude != null ? latitude : 0.0);
        location.setLongitude(longitude != null ? longitude : 0.0);
        return location;
    }

    @Override
    public String getLocationRadius() {
        return locationRadius;
    }

    @Override
    public Address getAddress() {
        return address;
    }

    @Override
    public Attributes getAttributes() {
        return attributes;
    }

    @Override
    public OpeningHours getOpeningHours() {
        return openingHours;
    }

    @Override
    public String getOpeningDetails() {
        return openingDetails;
    }

    @Override
    public String getContactEmail() {
        return contactEmail;
    }

    @Override
    public String getContactName() {
        return contactName;
    }

    @Override
    public String getContactPhone() {
        return contactPhone;
    }

    @Override
    public List<String> getPods() {
        return pods;
    }

    @Override
    public List<String> getSiteGroupKeys() {
        return siteGroupKeys;
    }

    @Override
    public boolean isHidden() {
        return hidden;
    }

    @Override
    public String toString() {
        // Shows only siteKey and name.
        return "SiteResource [siteKey=" + siteKey + ", name=" + name + "]";
    }
}
