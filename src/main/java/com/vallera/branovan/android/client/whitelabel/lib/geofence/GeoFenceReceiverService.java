/*
 * Receives Play Services geofence broadcasts and turns each triggering fence into a dwell report
 * or a location refresh. Entry and dwell transitions store an entry time in AppPreferences if none
 * exists and report ENTRY. An exit of the fence named by the refreshingFenceKey extra requests a
 * one-shot location fix instead. Any other exit reports EXIT with the stored minutes and clears
 * the stored entry. One CountDownLatch, sized to the number of triggering fences, is passed to
 * each listener, and onReceive waits on it for up to stayAliveSeconds.
 */
package com.vallera.branovan.android.client.whitelabel.lib.geofence;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Parcel;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;

import app.geofence.BeaconMessageListener;
import app.geofence.OneShotLocationListener;

import com.vallera.branovan.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.branovan.android.client.whitelabel.lib.utils.AppPreferences;
import com.vallera.branovan.android.sdk.model.Beacon;
import com.vallera.branovan.android.sdk.model.DwellTime;

import com.google.android.gms.internal.location.zzek;

import work.LocationRequestTask;

import location.LocationClient;

import logging.LogHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class GeoFenceReceiverService extends BroadcastReceiver {

    /**
     * Intent extra name whose string value is the request id of the fence whose exit starts a
     * location refresh instead of an EXIT report.
     */
    public static final String refreshingFenceKey = GeoFenceReceiverService.class.getName() + ".refreshingFenceKey";

    /**
     * Intent extra name for how many seconds onReceive waits on the latch; 15 when the extra is
     * absent.
     */
    public static final String stayAliveSeconds = GeoFenceReceiverService.class.getName() + ".stayAliveSeconds";

    @Override
    public final void onReceive(Context context, Intent intent) {
        LogHolder.logger.debug("onReceive() for intent %s", intent);

        LogHolder.logger.debug("Handling intent now ... ");
        // A null intent or context skips all work, so no latch is created and no wait happens.
        if(intent != null && context != null) {
            int stayAlive = intent.getIntExtra(stayAliveSeconds, 15);
            LogHolder.logger.debug("Intent action is %s", intent.getAction());
            GeofencingEvent event;
            // -1 stands for "no error extra present" and feeds the check below that decides
            // whether an event is built at all.
            int error = intent.getIntExtra("gms_error_code", -1);
            int transTypeRaw = intent.getIntExtra("com.google.android.location.intent.extra.transition", -1);
            int transType;
            // Values 1, 2 and 4 pass through, and anything else becomes -1. Below, 1 and 4 are
            // both handled as entry, 2 as exit, and any other value only releases the fence's latch count.
            if(transTypeRaw != -1 && (transTypeRaw == 1 || transTypeRaw == 2)) {
                transType = transTypeRaw;
            } else if(transTypeRaw == 4) {
                transType = 4;
            } else {
                transType = -1;
            }
            Object list = null;
            // Each list entry is a marshalled parcel; it is turned back into a Parcel and read
            // through the CREATOR.
            ArrayList<byte[]> geofences = (ArrayList<byte[]>) intent.getSerializableExtra("com.google.android.location.intent.extra.geofence_list");

            if(geofences != null) {
                list = new ArrayList(geofences.size());
                int i = 0;
                for(int size = geofences.size(); i < size; ++i) {
                    byte[] buffer = (byte[])geofences.get(i);
                    Parcel parcel = Parcel.obtain();
                    parcel.unmarshall(buffer, 0, buffer.length);
                    // unmarshall leaves the read position at the end of the data, so it is reset
                    // to 0 before reading the geofence.
                    parcel.setDataPosition(0);
                    zzek geofence = (zzek) zzek.CREATOR.createFromParcel(parcel);
                    parcel.recycle();
                    ((List) list).add(geofence);
                }
            }
            Location triggeringLocation = (Location) intent.getParcelableExtra("com.google.android.location.intent.extra.triggering_location");
            // With neither a geofence list nor an error code, the intent is treated as having no
            // geofencing event. Otherwise GeofencingEvent.fromIntent parses it.
            if(list == null && error == -1) {
                event = null;
            } else {
                event = GeofencingEvent.fromIntent(intent);
            }
            if(event == null) {
                LogHolder.logger.error("Error, geofencing event is null");
            } else if(event.getErrorCode() != -1) {
                LogHolder.logger.error("Error with geofence: %s", new Object[]{Integer.valueOf(event.getErrorCode())});
            } else {
                int geofenceTransition = event.getGeofenceTransition();
                String refreshingFenceKeyValue = intent.getStringExtra(refreshingFenceKey);
                List triggeredGeofences = (List) event.getTriggeringGeofences();
                if(triggeredGeofences != null) {
                    // One count per triggering fence. Each loop pass is meant to release its
                    // count, either directly or through the listener it is handed, so that await
                    // can finish before the timeout.
                    CountDownLatch latch = new CountDownLatch(triggeredGeofences.size());
                    Iterator iterator = triggeredGeofences.iterator();

                    while (iterator.hasNext()) {
                        Geofence triggeredGeofence = (Geofence) iterator.next();
                        String geofenceId = triggeredGeofence.getRequestId();
                        // Play Services uses transition 1 for enter, 2 for exit and 4 for dwell.
                        // Dwell is handled like enter, so a dwell following an enter reaches the
                        // same path.
                        boolean enterEvent = geofenceTransition == 1 || geofenceTransition == 4;
                        boolean exitEvent = geofenceTransition == 2;
                        if(enterEvent) {
                            LogHolder.logger.debug("ENTER %s", new Object[]{geofenceId});
                            Beacon beacon = Beacon.get(geofenceId);
                            WhiteLabelApplication app2 = (WhiteLabelApplication) context.getApplicationContext();
                            if(app2 != null) {
                                // A value above -1 means an entry time is already stored. It is
                                // written only when absent, so a repeat enter or dwell keeps the
                                // first entry time.
                                boolean reportDwell = ((WhiteLabelApplication) context.getApplicationContext()).prefs.getFenceDwellMinutes(beacon) > -1L;
                                if(!reportDwell) {

                                    LogHolder.logger.debug("Saving dwell time for beacon %s", new Object[]{beacon.getSiteKey()});
                                    AppPreferences prefs = app2.prefs;
                                    // The prefix plus siteKey is the same key that the exit path
                                    // reads and then removes.
                                    String entryKey = AppPreferences.fenceDwellPrefix + beacon.getSiteKey();
                                    prefs.preferences.edit().putLong(entryKey, System.currentTimeMillis()).apply();
                                }

                                DwellTime.Builder dt1 = new DwellTime.Builder();
                                dt1.setSiteKey(beacon.getSiteKey());
                                dt1.setEventType("ENTRY");
                                // ENTRY reports carry empty minutes; only EXIT sends a number.
                                dt1.setMinutes("");
                                DwellTime dt2 = dt1.build();
                                WhiteLabelApplication sdkCallback = (WhiteLabelApplication) context.getApplicationContext();
                                BeaconMessageListener callback = new BeaconMessageListener(context, this, latch);
                                sdkCallback.sdk.reportDwellTime(callback, dt2);
                            }
                        } else if(exitEvent) {
                            LogHolder.logger.debug("EXIT %s", new Object[]{geofenceId});
                            // The refresh fence is not a site, so its exit sends no dwell report.
                            // The one-shot location listener receives this fence's latch count.
                            if(geofenceId.equals(refreshingFenceKeyValue)) {
                                LogHolder.logger.debug("Refresh fence exit, refreshing sites, requesting location fix...");
                                WhiteLabelApplication app1 = (WhiteLabelApplication) context.getApplicationContext();
                                if(app1 != null) {
                                    OneShotLocationListener loc = new OneShotLocationListener(context, this, latch);
                                    LocationClient tracker = app1.locationTracker;
                                    // The request is posted while holding the shared tracker's
                                    // monitor.
                                    synchronized (tracker) {
                                        LogHolder.logger.debug("Requesting current location ...");
                                        tracker.requestLocation(new LocationRequestTask(loc, 3));
                                    }
                                }
                            } else {
                                Beacon beacon1 = Beacon.get(geofenceId);
                                LogHolder.logger.debug("Reporting dwell time when user exits zone!");
                                WhiteLabelApplication app = (WhiteLabelApplication)context.getApplicationContext();
                                // Without an application object this stays false, and the exit
                                // ends in the branch that just counts down.
                                boolean dwellExists = false;
                                if(app != null) {
                                    dwellExists = ((WhiteLabelApplication) context.getApplicationContext()).prefs.getFenceDwellMinutes(beacon1) > -1L;
                                }

                                if(dwellExists) {
                                    DwellTime.Builder dt12 = new DwellTime.Builder();
                                    dt12.setSiteKey(beacon1.getSiteKey());
                                    dt12.setEventType("EXIT");
                                    // Stays 0 if the application is missing; otherwise it is the
                                    // value getFenceDwellMinutes returns for this beacon.
                                    long dwellMinutes = 0L;
                                    WhiteLabelApplication app1 = (WhiteLabelApplication)context.getApplicationContext();
                                    if(app1 != null) {
                                        dwellMinutes = ((WhiteLabelApplication) context.getApplicationContext()).prefs.getFenceDwellMinutes(beacon1);
                                        LogHolder.logger.debug("Got dwell minutes for beacon: %s of %s", new Object[]{Long.valueOf(dwellMinutes), beacon1.getSiteKey()});
                                    }

                                    String minutes = String.valueOf(dwellMinutes);
                                    dt12.setMinutes(minutes);
                                    DwellTime dt = dt12.build();
                                    AppPreferences prefs = ((WhiteLabelApplication) context.getApplicationContext()).prefs;
                                    String entryKey = AppPreferences.fenceDwellPrefix + beacon1.getSiteKey();
                                    // The stored entry time is removed before the report goes out,
                                    // so the next enter for this site stores a new time; apply
                                    // writes asynchronously.
                                    prefs.preferences.edit().remove(entryKey).apply();

                                    LogHolder.logger.debug("Sending dwell time for beacon: %s minutes: %s", new Object[]{beacon1.getSiteKey(), minutes});
                                    WhiteLabelApplication sdkCallback1 = (WhiteLabelApplication) context.getApplicationContext();
                                    BeaconMessageListener callback1 = new BeaconMessageListener(context, this, latch);
                                    sdkCallback1.sdk.reportDwellTime(callback1, dt);
                                } else {
                                    // No EXIT report is sent here, so this fence counts down the
                                    // latch itself.
                                    LogHolder.logger.debug("Reporting dwell time when user exits zone - no reporting as no entry time recorded!");
                                    latch.countDown();
                                }
                            }
                        } else {
                            // Transitions other than 1, 2 and 4 release their count at once, so
                            // they cost no waiting time.
                            latch.countDown();
                        }
                    }

                    try {
                        // Blocks this thread until every count is released or stayAlive seconds
                        // pass; completed is false only on timeout.
                        boolean completed = latch.await((long) stayAlive, TimeUnit.SECONDS);
                        LogHolder.logger.debug("Geofence receiver DONE, timed out: %s", new Object[]{Boolean.valueOf(!completed)});
                    } catch (Exception e) {
                        LogHolder.logger.warn(e, "Failed to execute receiver in time!", new Object[0]);
                    }
                }
            }
        }
    }

}
