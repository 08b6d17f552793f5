/*
 * Exposes a postal address together with its coordinates, given as latitude and longitude doubles.
 */
package com.vallera.branovan.android.sdk.model;

public interface Address {
    String getAddressLineOne();

    String getAddressLineTwo();

    String getCity();

    String getPostCode();

    double getLatitude();

    double getLongitude();
}
