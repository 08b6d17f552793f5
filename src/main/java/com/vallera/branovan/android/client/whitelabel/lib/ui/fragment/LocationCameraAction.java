package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.location.Location;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import app.support.MultiHolder;
import maps.ResultListener;

/**
 * Map callback whose behaviour depends on mode. Mode 0 applies the camera update held in target.
 * Any other mode treats target as a SiteLocatorFragment and centres on the app's current location.
 */
public final class LocationCameraAction implements ResultListener {
    public final int mode;
    public final Object target;

    @Override
    public final void invoke(MultiHolder multiHolder) {
        switch (this.mode) {
            case 0: {
                h4.a_2 cameraUpdate = (h4.a_2) this.target;
                String str = SiteLocatorFragment.useSavedLocationKey;
                multiHolder.moveCamera(cameraUpdate);
                return;
            }
            default: {
                BaseFragment fragment = (SiteLocatorFragment) this.target;
                String str = SiteLocatorFragment.useSavedLocationKey;
                Location location = fragment.getApp().getCurrentLocation();
                // With no known location the camera is left where it is. Otherwise it centres at
                // zoom 14 with no tilt or bearing.
                if (location != null) {
                    LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                    multiHolder.moveCamera(com.bumptech.glide.c_2.B(new CameraPosition(latLng, 14.0f, 0.0f, 0.0f)));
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
