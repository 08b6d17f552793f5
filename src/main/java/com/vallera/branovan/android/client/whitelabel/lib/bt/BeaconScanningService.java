/*
 * Scans for iBeacons over Bluetooth LE and tracks how long the user stays near each one, reporting
 * ENTRY and EXIT dwell events through the SDK. startLeScan picks a scan mode from the foreground
 * flag and hands results to a BeaconScanCallback, which calls onBeaconFound for each parsed frame.
 * onBeaconFound and reportExit share the entryTimes and dwellStarts maps, keyed by uuid + major +
 * minor, along with the blackout maps. onBeaconFound holds scanLock while it reads and writes the
 * two entry maps, and both it and cancelTimer hold timerLock around the single dwell-check Timer.
 * Lifecycle callbacks and setForegroundState drive scanning only by posting what codes 1 and 2 to
 * the BeaconHandler.
 */
package com.vallera.branovan.android.client.whitelabel.lib.bt;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.Message;
import android.os.ParcelUuid;

import com.google.android.gms.internal.measurement.k3_2;
import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.branovan.android.client.whitelabel.lib.ui.activity.WhiteLabelMainActivity;
import com.vallera.branovan.android.sdk.BranovanSdk;
import com.vallera.branovan.android.sdk.model.Beacon;
import com.vallera.branovan.android.sdk.model.DwellTime;

import app.beacon.BeaconHandler;
import app.beacon.BeaconScanCallback;
import app.beacon.BluetoothStateReceiver;
import app.beacon.DelayMillis;
import app.beacon.DwellStart;
import app.beacon.DwellTimeListener;
import app.beacon.ResponseListener;
import app.beacon.ServiceBinder;

import app.support.MultiHolder;
import com.vallera.branovan.android.lib.resource.core.BeaconResource;
import telemetry.ScheduledTask;
import logging.LogHolder;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

public class BeaconScanningService extends Service {

    /**
     * Default scan interval, replaced by the beacon_scan_interval_ms resource whenever
     * refreshConfig finds an application context.
     */
    public int scanIntervalMs = 5 * 60 * 1000; // 5 minutes

    /**
     * Default scan duration, replaced by the beacon_scan_time_ms resource in refreshConfig.
     */
    public int scanTimeMs = 30 * 1000; // 30 seconds

    public volatile boolean scanning = false;

    /**
     * Wall-clock millis of the last onCreate or onStartCommand, or -1 before either has run.
     */
    public long lastCommandTime = -1;

    /**
     * Guards creation and cancellation of scanTimer, so that onBeaconFound and cancelTimer never
     * both act on a half-set timer.
     */
    public final Object timerLock = new Object();

    public final BeaconHandler handler = new BeaconHandler((BeaconScanningService) this);

    /**
     * Held by onBeaconFound while it reads and updates entryTimes and dwellStarts, which are plain
     * HashMaps.
     */
    public final Object scanLock = new Object();

    public final ServiceBinder binder = new ServiceBinder((BeaconScanningService) this);

    public MultiHolder appConfig;

    public BranovanSdk sdk;

    public WeakReference<WhiteLabelMainActivity> serviceRef;

    public BeaconScanCallback scanCallback = null;

    public final DwellTimeListener serviceListener = new DwellTimeListener((BeaconScanningService) this);

    /**
     * Beacon blackout expiry times in epoch millis, keyed by major + minor.
     */
    public Map beaconBlackouts;

    /**
     * Location blackout expiry times in epoch millis, keyed by location string.
     */
    public Map locationBlackouts;

    /**
     * Listener passed with EXIT reports from reportExit, while ENTRY reports use serviceListener.
     */
    public final ResponseListener dwellCallback = new ResponseListener(0);

    public BluetoothStateReceiver screenReceiver;

    /**
     * Entry time (a DelayMillis) for each beacon the user is currently inside, keyed by uuid +
     * major + minor; no key means outside the zone.
     */
    public HashMap entryTimes;

    /**
     * DwellStart per beacon under the same key as entryTimes, holding the lastSeen time refreshed
     * on every sighting.
     */
    public HashMap dwellStarts;

    public Timer scanTimer;

    public BluetoothAdapter bluetoothAdapter;

    public static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    public boolean inForeground;

    /**
     * Reads beaconBlackoutPeriod in seconds (0 when missing) and stores now plus that period as
     * the beacon's expiry. Multiplying by the long 1000l keeps large periods from overflowing int;
     * for example, 300 s gives now + 300000 and returns 300000. Because the key uses major and
     * minor but not uuid, it matches the lookup in onBeaconFound.
     */
    public static long setBeaconBlackout(BeaconScanningService service, Beacon beacon) {
        int blackoutSeconds = service.appConfig.getConfigurationOrDefault().configuration.getInt("beaconBlackoutPeriod", 0);
        long currentTime = System.currentTimeMillis();
        long blackoutTime = currentTime + blackoutSeconds * 1000l;
        LogHolder.logger.debug("Setting blackout to:" + blackoutTime + " current time:" + currentTime + "(" + blackoutSeconds + " seconds)");
        service.beaconBlackouts.put(beacon.getMajor() + beacon.getMinor(), blackoutTime);
        return blackoutSeconds * 1000l;
    }

    /**
     * Same period and calculation as setBeaconBlackout, but keyed by location and with no return
     * value.
     */
    public static void setLocationBlackout(BeaconScanningService service, String location) {
        int blackoutSeconds = service.appConfig.getConfigurationOrDefault().configuration.getInt("beaconBlackoutPeriod", 0);
        long currentTime = System.currentTimeMillis();
        long blackoutTime = currentTime + blackoutSeconds * 1000l;
        LogHolder.logger.debug("Setting location blackout to:" + blackoutTime + " current time:" + currentTime + "(" + blackoutSeconds + " seconds)");
        service.locationBlackouts.put(location, blackoutTime);
    }

    /**
     * Returns the stored expiry millis, or null when location is null (the map is not consulted)
     * or when no blackout was ever set for it.
     */
    public static Long getLocationBlackout(BeaconScanningService service, String location) {
        Long blackoutTime = null;
        if (location != null) {
            blackoutTime = (Long) service.locationBlackouts.get(location);
        }
        LogHolder.logger.debug("Found blackout: " + blackoutTime + " for location:" + location);
        return blackoutTime;
    }

    /**
     * Clears the beacon's expiry under the same major + minor key, so the next sighting is not
     * held back by a blackout.
     */
    public static void removeBeaconBlackout(BeaconScanningService service, Beacon clone) {
        LogHolder.logger.debug("Removing blackout for beacon: " + clone);
        service.beaconBlackouts.remove(clone.getMajor() + clone.getMinor());
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        BluetoothManager btManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        // Without a BluetoothManager everything below is skipped, so the maps, adapter and
        // receiver stay unset.
        if (btManager == null) {
            return;
        }
        refreshConfig();
        entryTimes = new HashMap();
        dwellStarts = new HashMap();
        inForeground = true;
        // The blackout maps are synchronized wrappers so that each single get, put or remove is
        // atomic.
        beaconBlackouts = Collections.synchronizedMap(new HashMap());
        locationBlackouts = Collections.synchronizedMap(new HashMap());
        LogHolder.logger.debug("onCreate");
        bluetoothAdapter = btManager.getAdapter();
        LogHolder.logger.debug("onCreate() btAdapter:" + bluetoothAdapter);
        // Posts message code 1 once setup is done; onStartCommand and setForegroundState post the
        // same code.
        this.handler.sendMessage(Message.obtain(this.handler, 1));
        lastCommandTime = System.currentTimeMillis();

        screenReceiver = new BluetoothStateReceiver();
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            // The receiver is registered on the application context, so onDestroy must unregister
            // it from that same context.
            this.getApplicationContext().registerReceiver(screenReceiver, filter);
        } catch (Exception e) {
            LogHolder.logger.error(e, "Registering receiver for screen on");
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        LogHolder.logger.debug("onDestroy");
        // Posts code 2, the same code setForegroundState uses when the app goes to the background,
        // and then cancels the dwell-check timer.
        this.handler.sendMessage(Message.obtain(this.handler, 2));
        cancelTimer();
        try {
            this.getApplicationContext().unregisterReceiver(screenReceiver);
        } catch (Exception e) {
            LogHolder.logger.warn(e, "Exception when Uregistering receiver");
        }
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        LogHolder.logger.debug("onStartCommand() intent: %s", intent);

        refreshConfig();

        lastCommandTime = System.currentTimeMillis();

        // Dropping any pending code 1 before posting a new one keeps repeated start commands from
        // queuing several of them.
        this.handler.removeMessages(1);
        this.handler.sendMessage(Message.obtain(this.handler, 1));

        // Asks the system to restart the service and redeliver the last intent if the process is
        // killed.
        return START_REDELIVER_INTENT;
    }

    public final void refreshConfig() {
        final Context context = this.getApplication();
        // With no application yet, the previous config references and the default interval and
        // duration stay in place.
        if (context != null) {
            appConfig = ((WhiteLabelApplication) context).dataStore;
            sdk = ((WhiteLabelApplication) context).sdk;
            scanIntervalMs = context.getResources().getInteger(R.integer.beacon_scan_interval_ms);
            scanTimeMs = context.getResources().getInteger(R.integer.beacon_scan_time_ms);
        }
    }

    public final void startLeScan() {
        LogHolder.logger.debug("Starting BT LE Scan (for API level lollipop)");
        ParcelUuid uuidObj = null;
        // ParcelUuid.fromString throws on a missing or malformed value; the catch below then
        // leaves uuidObj null, so no scan starts.
        String beaconUuid = appConfig.getConfigurationOrDefault().configuration.getString("beaconUuid", null);
        try {
            uuidObj = ParcelUuid.fromString(beaconUuid);
        } catch (Exception e) {
            LogHolder.logger.error(e, "Could not convert beaconUuid:" + beaconUuid + " to parceluuid");
        }
        if (uuidObj != null) {
            LogHolder.logger.debug("Using beacon uuid:" + beaconUuid);
            ScanSettings settings = null;
            // The foreground flag is read only here, so a change made by setForegroundState
            // applies to the next scan started.
            if (inForeground) {
                // Report delay 0 delivers each result as it arrives rather than batching them.
                settings = new ScanSettings.Builder()
                        .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                        .setReportDelay(0)
                        .build();
            } else {
                settings = new ScanSettings.Builder()
                        .setScanMode(ScanSettings.SCAN_MODE_BALANCED)
                        .setReportDelay(0)
                        .build();
            }
            // the callback reaches this service only through a weak reference
            k3_2 serviceHolder = new k3_2(29);
            serviceHolder.e = new WeakReference<>(this);
            // A fresh callback replaces scanCallback on each start, and executeStopBtLeScan stops
            // whichever callback was stored last.
            scanCallback = new BeaconScanCallback(serviceHolder);
            // null implies all uuids here
            if (bluetoothAdapter != null) {
                bluetoothAdapter.getBluetoothLeScanner().startScan(null, settings, scanCallback);
            } else {
                LogHolder.logger.debug("Cannot scan as bluetooth adapter null");
            }
        } else {
            LogHolder.logger.debug("Cannot scan as no beacon uuid defined in app config");
        }

    }

    /**
     * Setting the field to null after cancelling lets the next zone entry in onBeaconFound create
     * a new Timer, because a cancelled Timer cannot schedule again.
     */
    public final void cancelTimer() {
        synchronized (timerLock) {
            if (scanTimer != null) {
                scanTimer.cancel();
                scanTimer = null;
            }
        }
    }

    /**
     * Inserts dashes into a 32-character hex string in an 8-4-4-4-12 layout, so
     * "0123456789ABCDEF0123456789ABCDEF" becomes "01234567-89AB-CDEF-0123-456789ABCDEF". Null or
     * any other length returns "".
     */
    public static String formatUuid(final String uuid) {
        StringBuilder sb = new StringBuilder();
        if ((uuid != null) && (uuid.length() == 32)) {
            sb.append(uuid.substring(0, 8));
            sb.append("-");
            sb.append(uuid.substring(8, 12));
            sb.append("-");
            sb.append(uuid.substring(12, 16));
            sb.append("-");
            sb.append(uuid.substring(16, 20));
            sb.append("-");
            sb.append(uuid.substring(20, 32));
        }
        return sb.toString();
    }

    public final void executeStopBtLeScan() {

        LogHolder.logger.debug("executeStopBtLeScan");

        // scanning is cleared even when stopScan throws, because the inner catch absorbs the
        // failure; scanCallback itself is kept.
        try {
            if (scanCallback != null && bluetoothAdapter != null) {
                try {
                    BluetoothLeScanner scanner = bluetoothAdapter.getBluetoothLeScanner();
                    if (scanner != null) {
                        scanner.stopScan(scanCallback);
                    } else {
                        LogHolder.logger.error("Could not stop scan as bluetooth adapter is null");
                    }
                } catch (Exception e) {
                    LogHolder.logger.error(e, "Could not stop scan due to");
                }
            }

            scanning = false;
        } catch (Exception e) {
            LogHolder.logger.error(e, "Stopping le scan exception");
        }
    }

    /**
     * Builds and sends an EXIT event with the whole minutes spent in the zone, then forgets the
     * beacon so the next sighting counts as a fresh entry. A beacon with no recorded entry is
     * ignored.
     */
    public final void reportExit(Beacon beacon) {
        // report exit only
        Object exitTimestamp = entryTimes.get(beacon.getUuid() + beacon.getMajor() + beacon.getMinor());
        boolean exited = exitTimestamp == null;
        if (!exited) {
            LogHolder.logger.debug("User exits a zone");
            DwellTime.Builder builder = new DwellTime.Builder();
            builder.setUuid(beacon.getUuid());
            builder.setMajor(beacon.getMajor());
            builder.setMinor(beacon.getMinor());
            builder.setEventType("EXIT");
            // getDwellMinutes reads the entryTimes value, so it has to run before the remove
            // below.
            builder.setMinutes(getDwellMinutes(beacon));
            LogHolder.logger.debug("Dwell time = " + getDwellMinutes(beacon));
            entryTimes.remove(beacon.getUuid() + beacon.getMajor() + beacon.getMinor());
            dwellStarts.remove(beacon.getUuid() + beacon.getMajor() + beacon.getMinor());
            DwellTime dt = builder.build();
            sdk.reportDwellTime(dwellCallback, dt);
        }
    }

    /**
     * The beacon match for one scanned iBeacon (BeaconScanCallback, once per parsed frame). Only the
     * configured "beaconUuid" counts (case-insensitive, since parsed uuids are lower case and the
     * fixed-offset fallback upper case). Inside a zone a sighting only refreshes the dwell's lastSeen;
     * the dwell check (telemetry.ScheduledTask) reports the EXIT once it is more than 60 s old. A new
     * entry outside the beacon's blackout records the entry time, reports ENTRY (empty minutes, as
     * geofence entries do) to serviceListener, which publishes the server's message and sets the
     * blackout, and starts the dwell check timer (every 60 s) if none runs.
     */
    public final void onBeaconFound(String targetUuid, String uuid, String major, String minor) {
        if (targetUuid == null || !targetUuid.equalsIgnoreCase(uuid)) {
            LogHolder.logger.debug("Ignoring beacon with uuid: " + uuid);
            return;
        }
        BeaconResource beacon = new BeaconResource();
        beacon.setUuid(uuid);
        beacon.setMajor(major);
        beacon.setMinor(minor);
        long now = System.currentTimeMillis();
        synchronized (scanLock) {
            if (!isOutsideZone(beacon)) {
                DwellStart dwellStart = (DwellStart) dwellStarts.get(uuid + major + minor);
                if (dwellStart != null) {
                    dwellStart.lastSeen = now;
                }
                return;
            }
            // Same key as setBeaconBlackout: major + minor.
            Long blackoutTime = (Long) beaconBlackouts.get(major + minor);
            if (blackoutTime != null && now < blackoutTime.longValue()) {
                LogHolder.logger.debug("Beacon in blackout for: " + (blackoutTime.longValue() - now) + " ms");
                return;
            }
            LogHolder.logger.debug("User enters a zone");
            // getDwellMinutes later reads this DelayMillis through its timeout field.
            entryTimes.put(uuid + major + minor, new DelayMillis(now));
            dwellStarts.put(uuid + major + minor, new DwellStart(beacon, now));
        }
        DwellTime.Builder builder = new DwellTime.Builder();
        builder.setUuid(uuid);
        builder.setMajor(major);
        builder.setMinor(minor);
        builder.setEventType("ENTRY");
        builder.setMinutes("");
        // The report is sent after scanLock is released, so the SDK call does not block other
        // sightings.
        sdk.reportDwellTime(serviceListener, builder.build());
        synchronized (timerLock) {
            // A single timer serves all beacons; once one exists, later entries reuse it. It first
            // runs 60 s after creation and then every 60 s.
            if (scanTimer == null) {
                scanTimer = new Timer();
                scanTimer.schedule(new ScheduledTask(this, 3), 60000L, 60000L);
            }
        }
    }

    /**
     * True when entryTimes has no value for the uuid + major + minor key.
     */
    public final boolean isOutsideZone(Beacon beacon) {
        Object entryTimestamp = entryTimes.get(beacon.getUuid() + beacon.getMajor() + beacon.getMinor());
        boolean exited = (entryTimestamp == null);
        return exited;
    }

    /**
     * Requires an entry time for the beacon. Integer division truncates, so an entry 150000 ms ago
     * gives "2" and one 59 s ago gives "0".
     */
    public final String getDwellMinutes(Beacon beacon) {
        DelayMillis ts = (DelayMillis) entryTimes.get(beacon.getUuid() + beacon.getMajor() + beacon.getMinor());
        String dwellTime = "" + (System.currentTimeMillis() - ts.timeout) / (1000 * 60);
        return dwellTime;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Every bind gets the same ServiceBinder instance, created with the service.
        return binder;
    }

    /**
     * Going to the foreground posts code 1. Going to the background removes any pending code 2
     * before posting one, so only one is queued.
     */
    public final void setForegroundState(boolean inForeground) {
        LogHolder.logger.debug("Beacon scanner app in foreground:" + inForeground);
        this.inForeground = inForeground;
        if (this.handler != null) {
            if (inForeground) {
                this.handler.sendMessage(Message.obtain(this.handler, 1));
            } else {
                this.handler.removeMessages(2);
                this.handler.sendMessage(Message.obtain(this.handler, 2));
            }
        }
    }
}
