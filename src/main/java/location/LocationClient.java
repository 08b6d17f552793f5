package location;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import app.callbacks2.LocationHandler;
import app.support.MultiHolder;

import com.vallera.branovan.android.client.whitelabel.lib.utils.AppPreferences;
import com.vallera.branovan.android.client.whitelabel.lib.utils.PermissionHelper;

import geo.LocationUpdater;

import java.util.concurrent.CopyOnWriteArrayList;

import logging.LogHolder;

import work.LocationRequestTask;

/**
 * The app's one location client (WhiteLabelApplication.locationTracker). It keeps the last fix,
 * runs location tasks (LocationRequestTask) on the main thread, and while updates are enabled
 * hands every new fix to its listeners (LocationHandler). Without location permission it asks
 * the platform for nothing and only returns the last fix it was given.
 */
public class LocationClient {

    /** Minimum time between continuous updates, in milliseconds. */
    public static final long UPDATE_INTERVAL_MS = 30000L;

    /** Minimum distance between continuous updates, in metres. */
    public static final float UPDATE_DISTANCE_M = 25.0F;

    public final Context context;
    public final MultiHolder dataStore;
    public final AppPreferences prefs;
    /** R.bool.background_location: whether the app monitors location in the background. */
    public final boolean backgroundLocation;
    public final PermissionHelper permissions;

    /** Set while the app is in the foreground (WhiteLabelApplication.onForeground). */
    public volatile boolean inForeground;

    /** Cleared when the main activity pauses; fixes are then no longer handed to listeners. */
    public volatile boolean updatesEnabled;

    /** The running update registration, or null when no continuous updates were started. */
    public LocationUpdater locationUpdater;

    private final CopyOnWriteArrayList<LocationHandler> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile Location lastLocation;

    public LocationClient(Context context, MultiHolder dataStore, AppPreferences prefs,
            boolean backgroundLocation, PermissionHelper permissions) {
        this.context = context;
        this.dataStore = dataStore;
        this.prefs = prefs;
        this.backgroundLocation = backgroundLocation;
        this.permissions = permissions;
    }

    private LocationManager manager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    private boolean permitted() {
        return permissions != null && permissions.hasLocationPermission();
    }

    /**
     * The newest of the last fix received and the platform's last known locations, or null when
     * there is none (always the received fix only, without location permission).
     */
    public Location getLastKnownLocation() {
        Location best = lastLocation;
        LocationManager manager = manager();
        if (!permitted() || manager == null) {
            return best;
        }
        for (String provider : manager.getProviders(true)) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                LogHolder.logger.warn(e, "No last known location from %s", provider);
            }
        }
        return best;
    }

    /** A listener is added once; adding it again does nothing. */
    public void addListener(LocationHandler listener) {
        listeners.addIfAbsent(listener);
    }

    public void removeCallback(LocationHandler listener) {
        listeners.remove(listener);
    }

    /** Runs the task on the main thread; the task acts on this client. */
    public void enqueue(LocationRequestTask task) {
        task.client = this;
        handler.post(task);
    }

    /** Asks for one fix for the task's listener (LocationRequestTask kind 3). */
    public void requestLocation(LocationRequestTask task) {
        enqueue(task);
    }

    /**
     * Starts continuous updates (LocationRequestTask kind 4). Without permission or provider
     * nothing is started. A running registration is replaced.
     */
    public void startUpdates() {
        LocationManager manager = manager();
        if (!permitted() || manager == null) {
            LogHolder.logger.debug("Location updates not started: no location permission");
            return;
        }
        String provider = manager.getBestProvider(new Criteria(), true);
        if (provider == null) {
            LogHolder.logger.debug("Location updates not started: no enabled provider");
            return;
        }
        if (locationUpdater != null) {
            locationUpdater.stopUpdates();
        }
        LocationUpdater updater = new LocationUpdater(this, manager);
        try {
            manager.requestLocationUpdates(provider, UPDATE_INTERVAL_MS, UPDATE_DISTANCE_M, updater,
                    Looper.getMainLooper());
            locationUpdater = updater;
            updatesEnabled = true;
            LogHolder.logger.debug("Location updates started on %s", provider);
        } catch (SecurityException | IllegalArgumentException e) {
            LogHolder.logger.warn(e, "Could not start location updates");
        }
    }

    /** One fix for the listener; without permission or provider the listener hears nothing. */
    @SuppressWarnings("deprecation")
    public void requestSingleFix(LocationListener listener) {
        LocationManager manager = manager();
        if (!permitted() || manager == null) {
            LogHolder.logger.debug("Single location fix not requested: no location permission");
            return;
        }
        String provider = manager.getBestProvider(new Criteria(), true);
        if (provider == null) {
            return;
        }
        try {
            manager.requestSingleUpdate(provider, listener, Looper.getMainLooper());
        } catch (SecurityException | IllegalArgumentException e) {
            LogHolder.logger.warn(e, "Could not request a location fix");
        }
    }

    /** A new fix from the running updates: kept, and handed to the listeners while enabled. */
    public void onLocationChanged(Location location) {
        if (location == null) {
            return;
        }
        lastLocation = location;
        if (updatesEnabled) {
            for (LocationHandler listener : listeners) {
                listener.onLocation(location);
            }
        }
    }
}
