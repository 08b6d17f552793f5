/*
 * Turns a location fix into refreshed region monitoring. The stored sites are filtered to
 * displayable ones, ordered against the fix, and handed to the application's
 * startRegionMonitoring. Only the location callback does any work; the provider and status
 * callbacks are empty. Each non-null fix counts the shared latch down, while a null fix is only
 * logged and leaves the latch untouched.
 */
package app.geofence;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import logging.LogHolder;

import com.vallera.branovan.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.branovan.android.client.whitelabel.lib.geofence.GeoFenceReceiverService;
import com.vallera.branovan.android.client.whitelabel.lib.utils.CommonUtils;
import com.vallera.branovan.android.client.whitelabel.lib.utils.Displayable;
import com.vallera.branovan.android.sdk.model.Site;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

/** Location listener that refreshes the monitored sites from the current location fix. */
public final class OneShotLocationListener implements LocationListener {

    private final Context context;
    private final GeoFenceReceiverService service;
    private final CountDownLatch latch;

    public OneShotLocationListener(
            Context context,
            GeoFenceReceiverService service,
            CountDownLatch latch) {

        this.service = service;
        this.context = context;
        this.latch = latch;
    }

    @Override
    public void onProviderDisabled(String provider) {
        // Implemented to satisfy interface
    }

    @Override
    public void onProviderEnabled(String provider) {
        // Implemented to satisfy interface
    }

    @Override
    public void onStatusChanged(
            String provider,
            int status,
            Bundle extras) {
        // Implemented to satisfy interface
    }

    @Override
    public void onLocationChanged(Location location) {
        WhiteLabelApplication app;

        if (location != null) {
            Object[] objects = new Object[2];
            objects[0] = location.getLatitude();
            objects[1] = location.getLongitude();
            LogHolder.logger.debug("Refreshing sites, got current fix: (%s,%s)", objects);

            app = (WhiteLabelApplication) context.getApplicationContext();

            // Without an application the monitoring step is skipped, but the latch is still
            // counted down below.
            if (app != null) {
                ArrayList<Displayable> sites = CommonUtils.filterDisplayables(app.dataStore.getSites());
                CommonUtils.sortByLocation(sites, location);
                // Unwraps each displayable back to its Site in sorted order, so
                // startRegionMonitoring receives the sites ordered by this fix.
                ArrayList<Site> sortedSites = new ArrayList<>();
                for (Displayable site : sites) {
                    sortedSites.add(site.getSite2());
                }
                app.startRegionMonitoring(sortedSites);
            }

            // Releases the waiting thread even when no monitoring was started.
            latch.countDown();
        } else {
            LogHolder.logger.debug("Ignoring null location", new Object[0]);
        }
    }
}
