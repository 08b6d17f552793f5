/*
 * Receives the GoogleMap once it is ready and stores it on the SiteLocatorFragment. It then sets
 * the map up at once, or, while the fragment has no activity, posts a retry on the main thread one
 * second later. The settings, dispatch handler and camera-idle listener are held from construction
 * and passed unchanged to whichever path runs.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.os.Handler;
import android.os.Looper;

import app.callbacks.DispatchHandler;
import app.drawable.SetUpMapRunnable;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

public final class DelayedResultCallback implements OnMapReadyCallback {
    public final SiteLocatorFragment fragment;
    public final MapFragmentHolder settings;
    /**
     * Declared as a plain OnCameraIdleListener, while the constructor takes a
     * CameraIdleLocationSaver, so that type must implement this interface.
     */
    public final GoogleMap.OnCameraIdleListener resultHolder;
    public final DispatchHandler appConfig;

    public DelayedResultCallback(SiteLocatorFragment fragment, MapFragmentHolder settings,
                                 DispatchHandler appConfig, CameraIdleLocationSaver resultHolder) {
        this.fragment = fragment;
        this.settings = settings;
        this.appConfig = appConfig;
        this.resultHolder = resultHolder;
    }

    @Override
    public final void onMapReady(GoogleMap googleMap) {
        MapFragmentHolder settings = this.settings;
        DispatchHandler appConfig = this.appConfig;
        GoogleMap.OnCameraIdleListener resultHolder = this.resultHolder;
        SiteLocatorFragment fragment = this.fragment;
        // The map is stored before the activity check, so the fragment holds it even while setup
        // is deferred.
        fragment.googleMap = googleMap;
        if (fragment.getAct() != null) {
            fragment.setUpMap(googleMap, settings, appConfig, resultHolder);
        } else {
            // Retry once the fragment is attached to its activity
            Handler handler = new Handler(Looper.getMainLooper());
            // The delay is 1000 ms, and the same map and collaborators captured here are handed to
            // the runnable.
            handler.postDelayed(new SetUpMapRunnable(fragment, googleMap, settings, appConfig,
                    resultHolder, 1), 1000);
        }
    }
}
