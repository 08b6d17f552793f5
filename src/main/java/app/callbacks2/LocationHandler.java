/*
 * Passes location updates to the application. A non-null location is logged with its coordinates
 * and with the previous lastLocation, then handed to onLocationUpdate; null is logged and dropped.
 */
package app.callbacks2;

import android.location.Location;

import com.vallera.branovan.android.client.whitelabel.lib.WhiteLabelApplication;

import logging.LogHolder;

public final class LocationHandler {
    public final WhiteLabelApplication app;

    public final void onLocation(Location location) {
        int i = WhiteLabelApplication.DEFAULT_VALUE;
        WhiteLabelApplication application = this.app;
        application.getClass();
        // Null stops here, so onLocationUpdate never receives null.
        if (location != null) {
            StringBuilder sb = new StringBuilder("Got location: (");
            sb.append(location.getLatitude());
            sb.append(",");
            sb.append(location.getLongitude());
            sb.append(")");

            String sb2 = sb.toString();
            LogHolder.logger.info(sb2);
            // lastLocation is read here, before onLocationUpdate is called with the new value.
            LogHolder.logger.info("Executing search as location was updated, last used: " + application.lastLocation + " new: " + location);
            application.onLocationUpdate(location);
            return;
        }
        LogHolder.logger.info("Ignoring null location");
    }

    public LocationHandler(WhiteLabelApplication whiteLabelApplication) {
        this.app = whiteLabelApplication;
    }
}
