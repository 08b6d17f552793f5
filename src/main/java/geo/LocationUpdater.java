package geo;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import location.LocationClient;

/**
 * One continuous-update registration of LocationClient. {@code delegate} is the updater that
 * holds the platform registration (this one), which WhiteLabelMainActivity.onPause stops.
 */
public final class LocationUpdater implements LocationListener {
    public final Object delegate;
    public final LocationClient client;
    public final LocationManager manager;

    public LocationUpdater(LocationClient client, LocationManager manager) {
        this.client = client;
        this.manager = manager;
        this.delegate = this;
    }

    /** Removes the registration; later fixes are not delivered. Safe to call twice. */
    public void stopUpdates() {
        manager.removeUpdates(this);
        if (client.locationUpdater == this) {
            client.locationUpdater = null;
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        client.onLocationChanged(location);
    }

    @Override
    public void onProviderEnabled(String provider) {
        // Implemented to satisfy interface
    }

    @Override
    public void onProviderDisabled(String provider) {
        // Implemented to satisfy interface
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        // Implemented to satisfy interface
    }
}
