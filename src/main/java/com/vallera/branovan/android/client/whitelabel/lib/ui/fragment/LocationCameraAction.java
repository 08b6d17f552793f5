/*
 * Moves a Google Map camera once the map is ready, in one of two modes fixed at construction. Mode
 * 0 animates to a prepared CameraUpdate, and any other mode centres on the app's last known
 * location, read through a SiteLocatorFragment.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.location.Location;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;


public final class LocationCameraAction implements OnMapReadyCallback {
    public final int mode;
    /**
     * A CameraUpdate in mode 0, otherwise a SiteLocatorFragment; a mismatched pair throws
     * ClassCastException in onMapReady.
     */
    public final Object target;

    @Override
    public final void onMapReady(GoogleMap multiHolder) {
        switch (this.mode) {
            case 0: {
                CameraUpdate cameraUpdate = (CameraUpdate) this.target;
                String str = SiteLocatorFragment.useSavedLocationKey;
                multiHolder.animateCamera(cameraUpdate);
                return;
            }
            default: {
                BaseFragment fragment = (SiteLocatorFragment) this.target;
                String str = SiteLocatorFragment.useSavedLocationKey;
                Location location = fragment.getApp().getLastKnownLocation();
                // With no known location the camera is left where it is.
                if (location != null) {
                    LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                    // Zoom 14 with zero tilt and zero bearing gives a flat, north-up view centred
                    // on the user.
                    multiHolder.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 14.0f, 0.0f, 0.0f)));
                }
                return;
            }
        }
    }

    public LocationCameraAction(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }
}
