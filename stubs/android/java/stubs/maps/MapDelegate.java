// Part of the stand-in for Google Play services' map renderer (see CreatorImpl): the delegate behind
// a GoogleMap. It keeps the camera (Web Mercator, 256 dp tiles, no tilt or bearing drawn), the
// markers and the listeners, and raises the events the real renderer raises: camera move and idle
// after each camera change, map loaded once the view is laid out, marker and info window clicks from
// MapSurface (a marker click not consumed centres the marker and opens its info window, as on the
// real map). Shapes, overlays, tiles and indoor maps are not drawn.
package stubs.maps;

import android.graphics.Point;
import android.location.Location;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.View;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.ILocationSourceDelegate;
import com.google.android.gms.maps.internal.IProjectionDelegate;
import com.google.android.gms.maps.internal.IUiSettingsDelegate;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.FeatureLayerOptions;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import java.util.ArrayList;
import java.util.List;

/**
 * Every camera update, animated or not, jumps straight to its end, unlike the real map, which
 * animates. The surface is repositioned at once. The move-started, move, change, completion
 * callback and idle listeners then run in that order from one task posted to the surface.
 */
public final class MapDelegate extends MapLifecycle implements IGoogleMapDelegate {

    /** GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION */
    static final int REASON_DEVELOPER_ANIMATION = 3;

    public final MapSurface surface;
    public final List<MarkerDelegate> markers = new ArrayList<>();
    public CameraPosition camera;
    public MarkerDelegate infoWindowMarker;
    public float minZoom = 2.0f;
    public float maxZoom = 21.0f;
    public int mapType = 1;
    public boolean myLocationEnabled;
    public boolean buildingsEnabled;
    public boolean indoorEnabled = true;
    public boolean trafficEnabled;
    private int nextMarkerId;
    private final Settings uiSettings = new Settings();

    com.google.android.gms.maps.internal.zzi infoWindowAdapter;
    com.google.android.gms.maps.internal.zzn cameraChangeListener;
    com.google.android.gms.maps.internal.zzp cameraIdleListener;
    com.google.android.gms.maps.internal.zzt cameraMoveListener;
    com.google.android.gms.maps.internal.zzv cameraMoveStartedListener;
    com.google.android.gms.maps.internal.zzad infoWindowClickListener;
    com.google.android.gms.maps.internal.zzaf infoWindowCloseListener;
    com.google.android.gms.maps.internal.zzan mapClickListener;
    com.google.android.gms.maps.internal.zzap mapLoadedCallback;
    com.google.android.gms.maps.internal.zzav markerClickListener;

    MapDelegate(MapSurface surface, GoogleMapOptions options) {
        this.surface = surface;
        CameraPosition initial = options == null ? null : options.getCamera();
        camera = initial != null ? initial : new CameraPosition(new LatLng(0, 0), minZoom, 0, 0);
        if (options != null && options.getMinZoomPreference() != null) minZoom = options.getMinZoomPreference();
        if (options != null && options.getMaxZoomPreference() != null) maxZoom = options.getMaxZoomPreference();
    }

    // ---- projection (Web Mercator, world 256 dp wide at zoom 0) ----

    private double worldSize(float zoom) {
        return 256.0 * surface.getResources().getDisplayMetrics().density * Math.pow(2, zoom);
    }

    private double[] world(LatLng position, float zoom) {
        double size = worldSize(zoom);
        double sin = Math.sin(Math.toRadians(Math.max(-85.0511, Math.min(85.0511, position.latitude))));
        return new double[] {(position.longitude + 180.0) / 360.0 * size,
                (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size};
    }

    private LatLng fromWorld(double x, double y, float zoom) {
        double size = worldSize(zoom);
        double longitude = x / size * 360.0 - 180.0;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / size))));
        return new LatLng(latitude, longitude);
    }

    public Point toScreen(LatLng position) {
        double[] point = world(position, camera.zoom);
        double[] centre = world(camera.target, camera.zoom);
        return new Point((int) Math.round(point[0] - centre[0] + surface.getWidth() / 2.0),
                (int) Math.round(point[1] - centre[1] + surface.getHeight() / 2.0));
    }

    public LatLng fromScreen(Point point) {
        double[] centre = world(camera.target, camera.zoom);
        return fromWorld(centre[0] + point.x - surface.getWidth() / 2.0,
                centre[1] + point.y - surface.getHeight() / 2.0, camera.zoom);
    }

    /** The camera that shows the bounds in a width x height view with the padding around them. */
    public CameraPosition fit(LatLngBounds bounds, int width, int height, int padding) {
        double[] northEast = world(bounds.northeast, 0);
        double[] southWest = world(bounds.southwest, 0);
        double dx = northEast[0] - southWest[0];
        if (dx < 0) dx += worldSize(0);
        double dy = southWest[1] - northEast[1];
        double zoomX = dx <= 0 ? maxZoom : Math.log((width - 2.0 * padding) / dx) / Math.log(2);
        double zoomY = dy <= 0 ? maxZoom : Math.log((height - 2.0 * padding) / dy) / Math.log(2);
        return new CameraPosition(bounds.getCenter(), (float) Math.min(zoomX, zoomY), 0, 0);
    }

    // ---- camera ----

    private void changeCamera(IObjectWrapper update, com.google.android.gms.maps.internal.zzd callback) {
        CameraPosition next = ((CameraUpdates.Move) ObjectWrapper.unwrap(update)).from(this);
        camera = new CameraPosition(next.target, Math.max(minZoom, Math.min(maxZoom, next.zoom)), next.tilt, next.bearing);
        surface.placeAll();
        surface.post(() -> {
            try {
                if (cameraMoveStartedListener != null) cameraMoveStartedListener.zzb(REASON_DEVELOPER_ANIMATION);
                if (cameraMoveListener != null) cameraMoveListener.zzb();
                if (cameraChangeListener != null) cameraChangeListener.zzb(camera);
                if (callback != null) callback.zzb();
                if (cameraIdleListener != null) cameraIdleListener.zzb();
            } catch (RemoteException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    @Override
    public CameraPosition getCameraPosition() {
        return camera;
    }

    @Override
    public void animateCamera(IObjectWrapper update) {
        changeCamera(update, null);
    }

    @Override
    public void animateCameraWithCallback(IObjectWrapper update, com.google.android.gms.maps.internal.zzd callback) {
        changeCamera(update, callback);
    }

    /**
     * durationMs is ignored, and the camera lands at once. The real map animates over the given
     * time.
     */
    @Override
    public void animateCameraWithDurationAndCallback(IObjectWrapper update, int durationMs,
            com.google.android.gms.maps.internal.zzd callback) {
        changeCamera(update, callback);
    }

    @Override
    public void moveCamera(IObjectWrapper update) {
        changeCamera(update, null);
    }

    /**
     * Empty, because no camera animation is ever in progress here. The real map stops a running
     * animation, keeps the camera where it is and calls the cancel callback.
     */
    @Override
    public void stopAnimation() {
    }

    // ---- markers and info windows ----

    @Override
    public com.google.android.gms.internal.maps.zzah addMarker(MarkerOptions options) {
        MarkerDelegate marker = new MarkerDelegate(this, options, "m" + nextMarkerId++);
        markers.add(marker);
        surface.addMarker(marker);
        return marker;
    }

    void removeMarker(MarkerDelegate marker) {
        if (infoWindowMarker == marker) hideInfoWindow(marker);
        markers.remove(marker);
        surface.removeMarker(marker);
    }

    @Override
    public void clear() {
        for (MarkerDelegate marker : new ArrayList<>(markers)) removeMarker(marker);
    }

    void showInfoWindow(MarkerDelegate marker) {
        if (infoWindowMarker != null) hideInfoWindow(infoWindowMarker);
        View window = null;
        View contents = null;
        try {
            if (infoWindowAdapter != null) {
                window = (View) ObjectWrapper.unwrap(infoWindowAdapter.zzb(marker));
                if (window == null) contents = (View) ObjectWrapper.unwrap(infoWindowAdapter.zzc(marker));
            }
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
        if (window == null && contents == null && marker.title == null) return;
        infoWindowMarker = marker;
        surface.showInfoWindow(marker, window, contents);
    }

    void hideInfoWindow(MarkerDelegate marker) {
        if (infoWindowMarker != marker) return;
        infoWindowMarker = null;
        surface.hideInfoWindow();
        try {
            if (infoWindowCloseListener != null) infoWindowCloseListener.zzb(marker);
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A tap on a marker's view. */
    void onMarkerTapped(MarkerDelegate marker) {
        try {
            if (markerClickListener != null && markerClickListener.zzb(marker)) return;
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
        changeCamera(new CameraUpdates().newLatLng(marker.position), null);
        showInfoWindow(marker);
    }

    /** A tap on the shown info window. */
    void onInfoWindowTapped(MarkerDelegate marker) {
        try {
            if (infoWindowClickListener != null) infoWindowClickListener.zzb(marker);
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A tap on the map away from markers and info window. */
    void onMapTapped(Point point) {
        if (infoWindowMarker != null) hideInfoWindow(infoWindowMarker);
        try {
            if (mapClickListener != null) mapClickListener.zzb(fromScreen(point));
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Called by MapSurface once it has a size: the map is then loaded. */
    void onLaidOut() {
        com.google.android.gms.maps.internal.zzap callback = mapLoadedCallback;
        if (callback == null) return;
        mapLoadedCallback = null;
        surface.post(() -> {
            try {
                callback.zzb();
            } catch (RemoteException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    // ---- listeners ----

    @Override
    public void setInfoWindowAdapter(com.google.android.gms.maps.internal.zzi adapter) {
        infoWindowAdapter = adapter;
    }

    @Override
    public void setOnCameraChangeListener(com.google.android.gms.maps.internal.zzn listener) {
        cameraChangeListener = listener;
    }

    @Override
    public void setOnCameraIdleListener(com.google.android.gms.maps.internal.zzp listener) {
        cameraIdleListener = listener;
    }

    /**
     * The listener is not stored, so it is never called. The real map calls it when a camera move
     * is interrupted.
     */
    @Override
    public void setOnCameraMoveCanceledListener(com.google.android.gms.maps.internal.zzr listener) {
    }

    @Override
    public void setOnCameraMoveListener(com.google.android.gms.maps.internal.zzt listener) {
        cameraMoveListener = listener;
    }

    @Override
    public void setOnCameraMoveStartedListener(com.google.android.gms.maps.internal.zzv listener) {
        cameraMoveStartedListener = listener;
    }

    @Override
    public void setOnCircleClickListener(com.google.android.gms.maps.internal.zzx listener) {
    }

    @Override
    public void setOnGroundOverlayClickListener(com.google.android.gms.maps.internal.zzz listener) {
    }

    @Override
    public void setOnIndoorStateChangeListener(com.google.android.gms.maps.internal.zzab listener) {
    }

    @Override
    public void setOnInfoWindowClickListener(com.google.android.gms.maps.internal.zzad listener) {
        infoWindowClickListener = listener;
    }

    @Override
    public void setOnInfoWindowCloseListener(com.google.android.gms.maps.internal.zzaf listener) {
        infoWindowCloseListener = listener;
    }

    @Override
    public void setOnInfoWindowLongClickListener(com.google.android.gms.maps.internal.zzah listener) {
    }

    @Override
    public void setOnMapClickListener(com.google.android.gms.maps.internal.zzan listener) {
        mapClickListener = listener;
    }

    @Override
    public void setOnMapLoadedCallback(com.google.android.gms.maps.internal.zzap callback) {
        mapLoadedCallback = callback;
        if (surface.getWidth() > 0 && surface.getHeight() > 0) onLaidOut();
    }

    @Override
    public void setOnMapLongClickListener(com.google.android.gms.maps.internal.zzar listener) {
    }

    @Override
    public void setOnMarkerClickListener(com.google.android.gms.maps.internal.zzav listener) {
        markerClickListener = listener;
    }

    @Override
    public void setOnMarkerDragListener(com.google.android.gms.maps.internal.zzax listener) {
    }

    @Override
    public void setOnMyLocationButtonClickListener(com.google.android.gms.maps.internal.zzaz listener) {
    }

    @Override
    public void setOnMyLocationChangeListener(com.google.android.gms.maps.internal.zzbb listener) {
    }

    @Override
    public void setOnMyLocationClickListener(com.google.android.gms.maps.internal.zzbd listener) {
    }

    @Override
    public void setOnPoiClickListener(com.google.android.gms.maps.internal.zzbf listener) {
    }

    @Override
    public void setOnPolygonClickListener(com.google.android.gms.maps.internal.zzbh listener) {
    }

    @Override
    public void setOnPolylineClickListener(com.google.android.gms.maps.internal.zzbj listener) {
    }

    @Override
    public void addOnMapCapabilitiesChangedListener(com.google.android.gms.maps.internal.zzal listener) {
    }

    @Override
    public void removeOnMapCapabilitiesChangedListener(com.google.android.gms.maps.internal.zzal listener) {
    }

    @Override
    public void getMapAsync(com.google.android.gms.maps.internal.zzat callback) {
        surface.post(() -> {
            try {
                callback.zzb(this);
            } catch (RemoteException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    // ---- settings ----

    @Override
    public IBinder asBinder() {
        return null;
    }

    @Override
    public float getMaxZoomLevel() {
        return maxZoom;
    }

    @Override
    public float getMinZoomLevel() {
        return minZoom;
    }

    @Override
    public int getMapColorScheme() {
        return 0;
    }

    @Override
    public int getMapType() {
        return mapType;
    }

    /**
     * Always null. The real map gives the my-location layer's current fix once that layer is
     * enabled and has one.
     */
    @Override
    public Location getMyLocation() {
        return null;
    }

    @Override
    public IProjectionDelegate getProjection() {
        return new Projection();
    }

    @Override
    public IUiSettingsDelegate getUiSettings() {
        return uiSettings;
    }

    @Override
    public void resetMinMaxZoomPreference() {
        minZoom = 2.0f;
        maxZoom = 21.0f;
    }

    @Override
    public void setBuildingsEnabled(boolean enabled) {
        buildingsEnabled = enabled;
    }

    @Override
    public void setContentDescription(String description) {
        surface.setContentDescription(description);
    }

    /**
     * Ignored, so the camera target is never confined. The real map keeps the target inside these
     * bounds.
     */
    @Override
    public void setLatLngBoundsForCameraTarget(LatLngBounds bounds) {
    }

    @Override
    public void setLocationSource(ILocationSourceDelegate source) {
    }

    @Override
    public void setMapColorScheme(int scheme) {
    }

    @Override
    public void setMapType(int type) {
        mapType = type;
    }

    @Override
    public void setMaxZoomPreference(float zoom) {
        maxZoom = zoom;
    }

    @Override
    public void setMinZoomPreference(float zoom) {
        minZoom = zoom;
    }

    @Override
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    /**
     * Ignored, so the camera centre and projection do not shift for padding as they do on the real
     * map.
     */
    @Override
    public void setPadding(int left, int top, int right, int bottom) {
    }

    @Override
    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    @Override
    public void setWatermarkEnabled(boolean enabled) {
    }

    @Override
    public boolean isBuildingsEnabled() {
        return buildingsEnabled;
    }

    @Override
    public boolean isIndoorEnabled() {
        return indoorEnabled;
    }

    @Override
    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    @Override
    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    /**
     * Always reports success. The real map returns false when indoor maps cannot be enabled.
     */
    @Override
    public boolean setIndoorEnabled(boolean enabled) {
        indoorEnabled = enabled;
        return true;
    }

    /**
     * Always true, and the style is never applied. The real map returns false when the style
     * cannot be parsed.
     */
    @Override
    public boolean setMapStyle(MapStyleOptions style) {
        return true;
    }

    @Override
    public boolean useViewLifecycleWhenInFragment() {
        return false;
    }

    // ---- what the stand-in does not draw ----

    @Override
    public com.google.android.gms.internal.maps.zzl addCircle(CircleOptions options) {
        // The real map adds and draws the shape and returns a handle to it. Here every add method
        // for a circle, ground overlay, polygon, polyline or tile overlay throws instead.
        throw new UnsupportedOperationException("The map renderer stand-in draws markers only");
    }

    @Override
    public com.google.android.gms.internal.maps.zzs getFeatureLayer(FeatureLayerOptions options) {
        throw new UnsupportedOperationException("The map renderer stand-in draws markers only");
    }

    @Override
    public com.google.android.gms.internal.maps.zzv addGroundOverlay(GroundOverlayOptions options) {
        throw new UnsupportedOperationException("The map renderer stand-in draws markers only");
    }

    @Override
    public com.google.android.gms.internal.maps.zzy getFocusedBuilding() {
        return null;
    }

    @Override
    public com.google.android.gms.internal.maps.zzae getMapCapabilities() {
        return null;
    }

    @Override
    public com.google.android.gms.internal.maps.zzam addPolygon(PolygonOptions options) {
        throw new UnsupportedOperationException("The map renderer stand-in draws markers only");
    }

    @Override
    public com.google.android.gms.internal.maps.zzap addPolyline(PolylineOptions options) {
        throw new UnsupportedOperationException("The map renderer stand-in draws markers only");
    }

    @Override
    public com.google.android.gms.internal.maps.zzau addTileOverlay(TileOverlayOptions options) {
        throw new UnsupportedOperationException("The map renderer stand-in draws markers only");
    }

    /**
     * The callback is never called, so no snapshot bitmap arrives. The real map delivers one once
     * the map is drawn.
     */
    @Override
    public void snapshot(com.google.android.gms.maps.internal.zzbw callback, IObjectWrapper bitmap) {
    }

    @Override
    public void snapshotForTest(com.google.android.gms.maps.internal.zzbw callback) {
    }

    /** The projection of the current camera. */
    final class Projection implements IProjectionDelegate {

        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public IObjectWrapper toScreenLocation(LatLng position) {
            return ObjectWrapper.wrap(toScreen(position));
        }

        @Override
        public IObjectWrapper toScreenLocationWithAltitude(LatLng position, float altitude) {
            return ObjectWrapper.wrap(toScreen(position));
        }

        @Override
        public LatLng fromScreenLocation(IObjectWrapper point) {
            return fromScreen((Point) ObjectWrapper.unwrap(point));
        }

        @Override
        public VisibleRegion getVisibleRegion() {
            int width = surface.getWidth();
            int height = surface.getHeight();
            LatLng nearLeft = fromScreen(new Point(0, height));
            LatLng nearRight = fromScreen(new Point(width, height));
            LatLng farLeft = fromScreen(new Point(0, 0));
            LatLng farRight = fromScreen(new Point(width, 0));
            return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, new LatLngBounds(nearLeft, farRight));
        }
    }

    /** The map's UI settings: kept, not drawn. */
    static final class Settings implements IUiSettingsDelegate {
        boolean compass = true, indoorLevelPicker = true, mapToolbar = true, myLocationButton = true,
                rotate = true, scroll = true, scrollDuringRotateOrZoom = true, tilt = true,
                zoomControls, zoom = true;

        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void setAllGesturesEnabled(boolean enabled) {
            rotate = scroll = tilt = zoom = enabled;
        }

        @Override
        public void setCompassEnabled(boolean enabled) {
            compass = enabled;
        }

        @Override
        public void setIndoorLevelPickerEnabled(boolean enabled) {
            indoorLevelPicker = enabled;
        }

        @Override
        public void setMapToolbarEnabled(boolean enabled) {
            mapToolbar = enabled;
        }

        @Override
        public void setMyLocationButtonEnabled(boolean enabled) {
            myLocationButton = enabled;
        }

        @Override
        public void setRotateGesturesEnabled(boolean enabled) {
            rotate = enabled;
        }

        @Override
        public void setScrollGesturesEnabled(boolean enabled) {
            scroll = enabled;
        }

        @Override
        public void setScrollGesturesEnabledDuringRotateOrZoom(boolean enabled) {
            scrollDuringRotateOrZoom = enabled;
        }

        @Override
        public void setTiltGesturesEnabled(boolean enabled) {
            tilt = enabled;
        }

        @Override
        public void setZoomControlsEnabled(boolean enabled) {
            zoomControls = enabled;
        }

        @Override
        public void setZoomGesturesEnabled(boolean enabled) {
            zoom = enabled;
        }

        @Override
        public boolean isCompassEnabled() {
            return compass;
        }

        @Override
        public boolean isIndoorLevelPickerEnabled() {
            return indoorLevelPicker;
        }

        @Override
        public boolean isMapToolbarEnabled() {
            return mapToolbar;
        }

        @Override
        public boolean isMyLocationButtonEnabled() {
            return myLocationButton;
        }

        @Override
        public boolean isRotateGesturesEnabled() {
            return rotate;
        }

        @Override
        public boolean isScrollGesturesEnabled() {
            return scroll;
        }

        @Override
        public boolean isScrollGesturesEnabledDuringRotateOrZoom() {
            return scrollDuringRotateOrZoom;
        }

        @Override
        public boolean isTiltGesturesEnabled() {
            return tilt;
        }

        @Override
        public boolean isZoomControlsEnabled() {
            return zoomControls;
        }

        @Override
        public boolean isZoomGesturesEnabled() {
            return zoom;
        }
    }
}
