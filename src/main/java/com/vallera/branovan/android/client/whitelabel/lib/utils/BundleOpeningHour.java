package com.vallera.branovan.android.client.whitelabel.lib.utils;

import android.os.Bundle;

import com.vallera.branovan.android.sdk.model.OpeningHour;

/**
 * {@link OpeningHour} implementation which simply uses a {@link Bundle} of properties.
 * 
 */
public final class BundleOpeningHour implements OpeningHour {
    /**
     * Opening hour bundle.
     */
    public final Bundle bundle;

    /**
     * Create new {@link BundleOpeningHour}.
     * 
     * @param bundle Contains properties.
     */
    public BundleOpeningHour(Bundle bundle) {
        // The bundle is kept, not copied. Later changes to it show through the getters.
        this.bundle = bundle;
    }

    @Override
    public String getDay() {
        // Bundle.getString returns null when a key such as "d.day" is absent.
        return this.bundle.getString("d.day");
    }

    @Override
    public String getEndTime() {
        return this.bundle.getString("d.close");
    }

    @Override
    public String getStartTime() {
        return this.bundle.getString("d.open");
    }
}
