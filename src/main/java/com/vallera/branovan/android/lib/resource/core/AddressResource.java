/*
 * Holds a postal address and its coordinates for JSON mapping and serves them through the Address
 * interface; the mapper fills it through the setters and skips unknown JSON properties.
 */
package com.vallera.branovan.android.lib.resource.core;

import com.vallera.branovan.android.sdk.model.Address;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AddressResource implements Address, Serializable {
    /**
     * Each text field stays null when the JSON leaves it out.
     */
    private String addressLineOne;
    private String addressLineTwo;
    private String city;
    private String postCode;
    /**
     * Latitude and longitude are primitives, so an address read without coordinates holds 0.0 for
     * each, and such an address looks the same as a real position at 0.0, 0.0.
     */
    private double latitude;
    private double longitude;

    @Override
    public String getAddressLineOne() {
        return addressLineOne;
    }

    public void setAddressLineOne(String addressLineOne) {
        this.addressLineOne = addressLineOne;
    }

    @Override
    public String getAddressLineTwo() {
        return addressLineTwo;
    }

    public void setAddressLineTwo(String addressLineTwo) {
        this.addressLineTwo = addressLineTwo;
    }

    @Override
    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    @Override
    public String getPostCode() {
        return postCode;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    @Override
    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    @Override
    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
