/*
 * Serves two maps through one layout listener, picked by kind: after a global layout it removes
 * itself and moves that map's camera, through the site locator fragment or through
 * LoyaltyTrailMapView for a map-ready callback. Because it runs after layout, the map view already
 * has its size when the camera moves.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.view.View;
import android.view.ViewTreeObserver;

import com.vallera.branovan.android.client.whitelabel.lib.ui.views.LoyaltyTrailMapView;

import app.optin.MapReadyCallback;
import com.google.android.gms.maps.GoogleMap;
import timber.log.Timber;

public final class TrailLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Object target;
    /**
     * The map whose camera is moved; both branches pass it on unchanged.
     */
    public final GoogleMap callback;
    // 0: target is a SiteLocatorFragment, otherwise a MapReadyCallback
    public final int kind;

    public TrailLayoutListener(Object target, GoogleMap callback, int kind) {
        this.kind = kind;
        this.target = target;
        this.callback = callback;
    }

    @Override
    public final void onGlobalLayout() {
        switch (kind) {
            case 0:
                final SiteLocatorFragment siteLocatorFragment = (SiteLocatorFragment) target;
                final GoogleMap multiHolder = callback;
                Timber.d("onGlobalLayout()");
                final View mapView = siteLocatorFragment.mapView;
                // When the fragment's map view is null, the listener is not removed, so the next
                // layout pass on its observer runs this branch again.
                if (mapView != null) {
                    // Removing the listener first makes this run once; otherwise every later
                    // layout would move the camera back to the initial location.
                    mapView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    siteLocatorFragment.moveCameraToInitialLocation(multiHolder);
                }
                return;
            default:
                final MapReadyCallback mapReadyCallback = (MapReadyCallback) target;
                final GoogleMap callBack = callback;
                Timber.d("onGlobalLayout()");
                // The listener removes itself from the callback's map view before moving the
                // camera to the sites, so this runs once.
                mapReadyCallback.mapView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                LoyaltyTrailMapView.moveCameraToSites(mapReadyCallback.mapView, callBack);
                return;
        }
    }
}
