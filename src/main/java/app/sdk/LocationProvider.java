package app.sdk;

import android.location.Location;

import com.vallera.branovan.android.sdk.BranovanSdk;

import logging.LogHolder;

/**
 * The SDK's own location source: asks the app's BranovanSdk.LocationProvider, given to
 * BranovanSdkImpl, for the current location each time. Null when the app gave no provider or
 * has no fix.
 */
public final class LocationProvider {
    public final BranovanSdkImpl sdk;

    public LocationProvider(BranovanSdkImpl sdk) {
        this.sdk = sdk;
    }

    public Location getLocation() {
        BranovanSdk.LocationProvider provider = BranovanSdkImpl.getLocationProvider(sdk);
        if (provider == null) {
            return null;
        }
        try {
            return provider.getLocation();
        } catch (Exception e) {
            LogHolder.logger.warn(e, "Location provider failed");
            return null;
        }
    }
}
