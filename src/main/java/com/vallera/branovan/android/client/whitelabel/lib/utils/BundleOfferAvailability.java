/*
 * Reads an offer availability's day, start time and end time as strings from a Bundle under keys
 * prefixed "oa.", with the day stored under oa.key; an absent key reads as null.
 */
package com.vallera.branovan.android.client.whitelabel.lib.utils;

import android.os.Bundle;

import com.vallera.branovan.android.sdk.model.OfferAvailability;

/**
 * {@link OfferAvailability} backed by a {@link Bundle}.
 */
public final class BundleOfferAvailability implements OfferAvailability {
    public final Bundle bundle;

    public BundleOfferAvailability(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public String getDay() {
        return bundle.getString("oa.key");
    }

    @Override
    public String getStartTime() {
        return bundle.getString("oa.starttime");
    }

    @Override
    public String getEndTime() {
        return bundle.getString("oa.endtime");
    }
}
