/*
 * Keeps the platform geofence registrations in step with the stored site list. setupFences picks
 * up to 99 displayable sites, ordered against the last known location, and passes them to
 * removeUntrackedFences. That method works out which remembered fences are gone and removes them
 * either by id or in bulk through the shared pending intent. When removal finishes,
 * GeofenceResultCallback calls onFencesRemoved, which prunes trackedFences and registers fences
 * for untracked sites plus a refresh fence, all under that same pending intent. lastSetupTime and
 * trackedFences are the state these calls share.
 */
package app.geofence;

import android.app.PendingIntent;
import android.content.Intent;
import android.location.Location;

import logging.LogHolder;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.vallera.branovan.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.branovan.android.client.whitelabel.lib.geofence.GeoFenceReceiverService;
import com.vallera.branovan.android.client.whitelabel.lib.utils.AppVersionUtils;
import com.vallera.branovan.android.client.whitelabel.lib.utils.CommonUtils;
import com.vallera.branovan.android.client.whitelabel.lib.utils.Displayable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;


/** Class to start geofencing and everything related to that */
public final class GeofenceManager {
    /**
     * Used both as the intent extra value and as the refresh fence's request id, so an event with
     * this id can be told apart from a site fence.
     */
    public static final String REFRESH_FENCE_ACTION = GeofenceManager.class.getName() + ".refreshFence";

    public final GeofencingClient geofencingClient;
    public final WhiteLabelApplication app;
    /**
     * Guarded by lock. setupFences and onFencesRemoved reset it to 0 when a setup fails or
     * completes.
     */
    public long lastSetupTime = 0L;
    /**
     * Fences believed to be registered. The list is copy-on-write, so each iteration works on a
     * snapshot even if the list changes meanwhile.
     */
    public final CopyOnWriteArrayList<GeofenceSite> trackedFences;
    public final Object lock = new Object();

    public GeofenceManager(WhiteLabelApplication app) {
        this.app = app;
        Api<Api.ApiOptions.NoOptions> locationApi = LocationServices.API;
        this.geofencingClient = LocationServices.getGeofencingClient(app);
        this.trackedFences = new CopyOnWriteArrayList<>();
    }

    /** Setup Fences */
    public void setupFences() {
        try {
            Location lastLocation = this.app.lastLocation;
            LogHolder.logger.debug("Setting up fences now, current location: %s", lastLocation);

            ArrayList<Displayable> displayables = CommonUtils.filterDisplayables(
                    this.app.dataStore.getListForKey("list.sites"));

            CommonUtils.sortByLocation(displayables, lastLocation);

            HashSet<GeofenceSite> newFences = new HashSet<>();

            // Caps the set at 99 sites, so together with the single refresh fence at most 100
            // fences exist. With 150 stored sites only the first 99 in sorted order are kept; with
            // 20, all 20 are.
            for (int i = 0; i < 99; i++) {
                if ((i >= displayables.size())) {
                    break;
                }
                // Sites that compare equal under GeofenceSite.equals collapse into one entry of
                // the set.
                newFences.add(GeofenceSite.fromSite(displayables.get(i).getSite2(), this.app.getSettings2()));
            }

            // A SecurityException from the removal step is logged here and leaves lastSetupTime
            // unchanged. Any other failure reaches the outer handler, which resets lastSetupTime
            // to 0.
            try {
                removeUntrackedFences(newFences, lastLocation);
            } catch (SecurityException ex) {
                LogHolder.logger.error(ex, "Security exception");
            }

        } catch (Exception ex) {
            LogHolder.logger.error(ex, "Exception when setting up fences");
            synchronized (lock) {
                lastSetupTime = 0L;
            }
        }
    }

    /** Create the pending intent */
    public PendingIntent createPendingIntent() {
        PendingIntent resp;

        // FLAG_UPDATE_CURRENT keeps a single PendingIntent for this request code and replaces its
        // extras. Every call therefore yields an intent matching the one used for earlier
        // registrations, which is what lets bulk removal find them.
        int pendingEventFlags = PendingIntent.FLAG_UPDATE_CURRENT;

        // FLAG_MUTABLE lets extras be filled into the intent when it is sent.
        if (AppVersionUtils.isMarshmallowOrLater()) {
            pendingEventFlags = pendingEventFlags | PendingIntent.FLAG_MUTABLE;
        }

        Intent intent = new Intent(this.app, GeoFenceReceiverService.class);
        intent.setAction("com.vallera.branovan.android.client.whitelabel.lib.geofence" +
                ".GeoFenceReceiverService" +
                ".intent.RECEIVED");
        intent.putExtra(GeoFenceReceiverService.refreshingFenceKey, REFRESH_FENCE_ACTION);
        intent.putExtra(GeoFenceReceiverService.stayAliveSeconds, 15);

        // The request code must stay the same across calls. A different code would create a
        // separate PendingIntent, and bulk removal would then miss fences added under the old one.
        resp = PendingIntent.getBroadcast(this.app, 1212431,
                intent, pendingEventFlags);
        return resp;
    }

    /** Remove untracked fences */
    public void removeUntrackedFences(HashSet<GeofenceSite> newFences, Location location) {

        // Starts from a copy of the remembered fences and subtracts the new set, leaving the
        // fences to drop. For example, tracked {A,B,C} and new {B,C,D} leave {A}.
        ArrayList<GeofenceSite> toRemove = new ArrayList<>(this.trackedFences);

        Object[] objects1 = new Object[1];
        objects1[0] = this.trackedFences.size();
        LogHolder.logger.debug("Currently tracking %s fences (remembered fences)", objects1);

        // removeAll relies on GeofenceSite.equals. A site whose radius text, name, location or
        // configuration values changed therefore counts as removed, and it is registered again
        // later.
        toRemove.removeAll(newFences);

        Object[] objects = new Object[1];
        objects[0] = toRemove.size();
        LogHolder.logger.debug("Fences that we should not be tracking any more count: %s", objects);

        for (GeofenceSite geofenceSite : toRemove) {
            Object[] objects2 = new Object[1];
            objects2[0] = geofenceSite;
            LogHolder.logger.debug("Fence to remove: %s", objects2);
        }

        PendingIntent pendingEventIntent = createPendingIntent();

        // When fences are tracked and none need removing, the platform call is skipped and
        // onFencesRemoved runs directly with success true.
        if (toRemove.isEmpty() && this.trackedFences.size() > 0) {
            onFencesRemoved(true,  toRemove, newFences, location);
        } else {
            // Bulk removal by pending intent is used in three cases: all 99 would go; nothing is
            // remembered, so leftover registrations are cleared (tracked empty and new {D} takes
            // this path); or locationRadius is 0, so nothing is re-added afterwards.
            boolean hasMaxCountOfFences = toRemove.size() == 99;
            boolean hasNoTrackedFences = this.trackedFences.size() == 0;
            if (hasMaxCountOfFences || hasNoTrackedFences
                    || this.app.getSettings2().configuration.getInt("locationRadius", 0) == 0) {
                Object[] objects4 = new Object[0];
                LogHolder.logger.debug("Removing all fences using pending intent", objects4);

                geofencingClient.removeGeofences(pendingEventIntent)
                        .addOnCompleteListener(new GeofenceResultCallback(this, toRemove, newFences, location, 0));
            } else {
                Object[] objects3 = new Object[0];
                LogHolder.logger.debug("Removing individual fences", objects3);
                // Otherwise only the dropped fences are removed, identified by siteKey, which is
                // the request id each site fence was added with.
                ArrayList<String> ids = new ArrayList<>();
                for (GeofenceSite geofenceSite2 : toRemove) {
                    ids.add(geofenceSite2.siteKey);
                }

                geofencingClient.removeGeofences(ids)
                        .addOnCompleteListener(new GeofenceResultCallback(this, toRemove, newFences, location, 1));
            }
        }

    }

    /** Triggered when removal from google fences is complete */
    public void onFencesRemoved(
            boolean success,
            List<GeofenceSite> fencesToRemove,
            Collection<GeofenceSite> newFences,
            Location location) {
        Object[] objects = new Object[1];
        objects[0] = success;
        LogHolder.logger.debug("Removing geo fences result was success: %s", objects);

        // On failure it is unknown what is still registered, so the whole remembered list is
        // cleared and every new site is re-added below.
        if (success) {
            this.trackedFences.removeAll(fencesToRemove);
        } else {
            this.trackedFences.clear();
        }

        Object[] objects1 = new Object[1];
        objects1[0] = this.trackedFences.size();
        LogHolder.logger.debug("After removal, updated remembered geofence tracking list count: %s fences", objects1);

        // Removes the still-tracked fences from the caller's new-site collection in place, leaving
        // only the sites that need registering.
        for (GeofenceSite geofenceSite : this.trackedFences) {
            newFences.remove(geofenceSite);
        }

        Object[] objects2 = new Object[1];
        objects2[0] = newFences.size();
        LogHolder.logger.debug("Will be adding %s new fences (+1 refresh fence update)", objects2);

        PendingIntent pendingEventIntent = createPendingIntent();
        int locationRadius = this.app.getSettings2().configuration.getInt("locationRadius", 0);
        // With locationRadius 0 no fences are added, not even the refresh fence; the method then
        // only resets lastSetupTime.
        if (locationRadius > 0) {
            ArrayList<Geofence> request = new ArrayList<>();
            int cnt = 0;
            for (GeofenceSite site : newFences) {
                if (site.location  == null) {
                    Object[] objects3 = new Object[1];
                    objects3[0] = site.name;
                    LogHolder.logger.warn("Location is null for site: %s", objects3);
                } else {
                    if (cnt < 100) {
                        try {
                            String radiusText = site.radiusText;
                            int radius = locationRadius;
                            // Per-site radius rules: "250" gives 250, "0" falls back to
                            // locationRadius, and text that fails to parse is logged and also
                            // falls back. A null radiusText keeps locationRadius.
                            if (radiusText != null) {
                                try {
                                    radius = Integer.parseInt(radiusText);
                                    if (radius == 0) {
                                        radius = locationRadius;
                                    }
                                } catch (Exception ex) {
                                    Object[] objects4 = new Object[1];
                                    objects4[0] = radiusText;
                                    LogHolder.logger.error(ex, "Failed to parse radius string " +
                                                    "to int: %s",
                                            objects4);
                                }
                            }
                            String txt = site.siteKey;
                            String name = site.name;
                            Geofence.Builder builder = new Geofence.Builder();
                            builder.setCircularRegion(site.location.getLatitude(), site.location.getLongitude(), radius);
                            // A null siteKey throws NullPointerException. The SecurityException
                            // handler below does not catch it, so it leaves onFencesRemoved.
                            if (txt != null) {
                                builder.setRequestId(txt);
                                int loiteringDelay = this.app.getSettings2().configuration.getInt("geofenceLoiteringDelay", 0);
                                if (loiteringDelay > 0) {
                                    // Transition 6 is EXIT (2) plus DWELL (4), with the dwell
                                    // reported after the loitering delay. Without a delay, 3 means
                                    // ENTER (1) plus EXIT (2).
                                    builder.setTransitionTypes(6);
                                    builder.setLoiteringDelay(loiteringDelay);
                                } else {
                                    builder.setTransitionTypes(3);
                                }
                                // -1 is Geofence.NEVER_EXPIRE, so the fence stays until it is
                                // removed.
                                builder.setExpirationDuration(-1L);
                                int responsiveness = this.app.getSettings2().configuration.getInt("geofenceNotificationResponsiveness", 0);
                                if (responsiveness > 0) {
                                    // Responsiveness is set only when positive; otherwise the
                                    // platform default applies.
                                    builder.setNotificationResponsiveness(responsiveness);
                                }

                                request.add(builder.build());
                                // cnt counts only fences actually built, so sites skipped for a
                                // null location do not use up slots.
                                cnt += 1;

                                Object[] objects5 = new Object[5];
                                objects5[0] = cnt;
                                objects5[1] = name;
                                objects5[2] = txt;
                                objects5[3] = site.location != null ? site.location.getLatitude() + "," + site.location.getLongitude() : "";
                                objects5[4] = radius;
                                LogHolder.logger.debug("Adding fence %s (%s, %s, %s radius: %s)", objects5);
                            } else {
                                throw new NullPointerException("Request ID can't be set to null");
                            }
                        } catch (SecurityException ex) {
                            LogHolder.logger.error(ex, "Security exception when registering location fence");
                        }
                    }
                }
            }
            // The refresh fence is a 10000 m circle around the given location with the EXIT
            // transition (2) only. Leaving that area raises an event with request id
            // REFRESH_FENCE_ACTION through the same pending intent.
            if (location != null) {
                try {
                    Geofence.Builder builder = new Geofence.Builder();
                    builder.setCircularRegion(location.getLatitude(), location.getLongitude(), 10000.0F);
                    String tmpName = REFRESH_FENCE_ACTION;
                    if (tmpName == null) {
                        throw new NullPointerException("Request ID can't be set to null");
                    }
                    builder.setRequestId(tmpName);
                    builder.setTransitionTypes(2);
                    builder.setExpirationDuration(-1L);
                    request.add(builder.build());
                    Object[] objects5 = new Object[5];
                    // Logged as the fence after the last site fence, hence cnt + 1.
                    objects5[0] = cnt + 1;
                    objects5[1] = "refresh";
                    objects5[2] = location.getLatitude() + "," + location.getLongitude();
                    objects5[3] = REFRESH_FENCE_ACTION;
                    objects5[4] = 10000;
                    LogHolder.logger.debug("Adding fence %s (%s, %s, %s radius: %s)", objects5);
                } catch (SecurityException ex) {
                    LogHolder.logger.error(ex,"Security exception when registering refresh location fence");
                }
            } else {
                LogHolder.logger.warn("Cannot register user fence as current location is null");
            }

            try {
                LogHolder.logger.debug("Adding geofences now", new Object[0]);
                LogHolder.logger.debug("Geo responsiveness: %s loitering delay: %s",
                        this.app.getSettings2().configuration.getInt("geofenceNotificationResponsiveness", 0),
                        this.app.getSettings2().configuration.getInt("geofenceLoiteringDelay", 0));
                if (request.size() > 0) {
                    // With a loitering delay set, the initial trigger is 4 (INITIAL_TRIGGER_DWELL)
                    // to match the dwell transition; otherwise it is 1 (INITIAL_TRIGGER_ENTER).
                    // Masking with 7 keeps only the three trigger bits.
                    int flags = this.app.getSettings2().configuration.getInt(
                            "geofenceLoiteringDelay", 0) > 0 ?
                            4 : 1;
                    GeofencingClient registryClient = this.geofencingClient;
                    // Only fences built by Geofence.Builder may be registered; the request
                    // builder checks that and rejects an empty list.
                    GeofencingRequest geofencingRequest = new GeofencingRequest.Builder()
                            .addGeofences(request)
                            .setInitialTrigger(flags & 7)
                            .build();

                    // Registers under the pending intent from createPendingIntent, so a later bulk
                    // removal covers these fences too.
                    registryClient.addGeofences(geofencingRequest, pendingEventIntent)
                        .addOnCompleteListener(new v4.d_2(11, this, newFences));
                }
            } catch (SecurityException ex) {
                LogHolder.logger.error(ex, "Security exception");
            }
        }

        LogHolder.logger.debug("Setupfences DONE", new Object[0]);
        // Reached whether or not anything was added. It clears lastSetupTime under the same lock
        // that setupFences uses.
        synchronized (this.lock) {
            this.lastSetupTime = 0L;
        }

    }
}
