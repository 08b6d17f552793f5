/*
 * Sets up a Google map once it is ready by turning on buildings, plus the my-location layer when
 * location permission is held. It then attaches an info-window adapter, the map view's click
 * callback and a camera listener. It also registers a map-loaded handler that moves the camera to
 * the sites, and a global layout listener on the map view.
 */
package app.optin;

import android.view.LayoutInflater;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.vallera.branovan.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.TrailLayoutListener;
import com.vallera.branovan.android.client.whitelabel.lib.ui.views.LoyaltyTrailMapView;

import app.callbacks.DispatchHandler;
import common.HttpService;

/**
 * Configures the map when it is ready.
 */
public final class MapReadyCallback implements OnMapReadyCallback {
    public final LoyaltyTrailMapView mapView;
    public final WhiteLabelApplication application;

    public MapReadyCallback(LoyaltyTrailMapView loyaltyTrailMapView, WhiteLabelApplication whiteLabelApplication) {
        this.mapView = loyaltyTrailMapView;
        this.application = whiteLabelApplication;
    }

    @Override
    public final void onMapReady(GoogleMap googleMap) {
        WhiteLabelApplication application = this.application;
        // Map settings are sent to the map.
        if (application.permissions.hasLocationPermission()) {
            // My-location is enabled only with location permission, while buildings below are
            // always enabled.
            googleMap.setMyLocationEnabled(true);
        }
        googleMap.setBuildingsEnabled(true);
        // layout_inflater is the value of Context.LAYOUT_INFLATER_SERVICE; the inflater is handed
        // to the info-window adapter.
        LayoutInflater inflater = (LayoutInflater) application.getSystemService("layout_inflater");
        googleMap.setInfoWindowAdapter(new DispatchHandler(inflater, 15));
        LoyaltyTrailMapView mapView = this.mapView;
        googleMap.setOnInfoWindowClickListener(mapView.callback);
        HttpService markerListener = new HttpService(this, 26);
        // The map calls back into this listener when the camera changes.
        googleMap.setOnCameraChangeListener(markerListener);
        // The handler stores this callback as host and the map as payload, which its onMapLoaded
        // casts back.
        googleMap.setOnMapLoadedCallback(new ApiRequestHandler(this, googleMap));
        // Adding a listener to a ViewTreeObserver that is no longer alive throws
        // IllegalStateException, so registration is skipped then.
        if (mapView.getViewTreeObserver().isAlive()) {
            mapView.getViewTreeObserver().addOnGlobalLayoutListener(new TrailLayoutListener(this, googleMap, 1));
        }
    }
}
