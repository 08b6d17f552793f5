// Part of the stand-in for Google Play services' map renderer (see CreatorImpl): the delegate behind
// CameraUpdateFactory. Each CameraUpdate wraps a Move, which MapDelegate applies to its camera.
package stubs.maps;

import android.graphics.Point;
import android.os.IBinder;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdates implements ICameraUpdateFactoryDelegate {

    /** A camera update: the camera it leads to from the map's current one. */
    public interface Move {
        CameraPosition from(MapDelegate map);
    }

    private static IObjectWrapper wrap(Move move) {
        return ObjectWrapper.wrap(move);
    }

    private static CameraPosition zoomed(MapDelegate map, float zoom) {
        CameraPosition camera = map.camera;
        return new CameraPosition(camera.target, zoom, camera.tilt, camera.bearing);
    }

    @Override
    public IBinder asBinder() {
        return null;
    }

    @Override
    public IObjectWrapper newCameraPosition(CameraPosition position) {
        return wrap(map -> position);
    }

    @Override
    public IObjectWrapper newLatLng(LatLng target) {
        return wrap(map -> new CameraPosition(target, map.camera.zoom, map.camera.tilt, map.camera.bearing));
    }

    @Override
    public IObjectWrapper newLatLngBounds(LatLngBounds bounds, int padding) {
        return wrap(map -> {
            if (map.surface.getWidth() == 0 || map.surface.getHeight() == 0) {
                // As the real renderer does before the map view is laid out.
                throw new IllegalStateException("Error using newLatLngBounds(LatLngBounds, int): Map size can't be 0.");
            }
            return map.fit(bounds, map.surface.getWidth(), map.surface.getHeight(), padding);
        });
    }

    @Override
    public IObjectWrapper newLatLngBoundsWithSize(LatLngBounds bounds, int width, int height, int padding) {
        return wrap(map -> map.fit(bounds, width, height, padding));
    }

    @Override
    public IObjectWrapper newLatLngZoom(LatLng target, float zoom) {
        return wrap(map -> new CameraPosition(target, zoom, map.camera.tilt, map.camera.bearing));
    }

    @Override
    public IObjectWrapper scrollBy(float x, float y) {
        return wrap(map -> {
            LatLng target = map.fromScreen(new Point(Math.round(map.surface.getWidth() / 2f + x),
                    Math.round(map.surface.getHeight() / 2f + y)));
            return new CameraPosition(target, map.camera.zoom, map.camera.tilt, map.camera.bearing);
        });
    }

    @Override
    public IObjectWrapper zoomBy(float amount) {
        return wrap(map -> zoomed(map, map.camera.zoom + amount));
    }

    @Override
    public IObjectWrapper zoomByWithFocus(float amount, int x, int y) {
        // The focus point x, y is ignored in this stub, so the zoom changes about the current
        // target; in Google Maps the given screen point stays fixed on screen while zooming.
        return wrap(map -> zoomed(map, map.camera.zoom + amount));
    }

    @Override
    public IObjectWrapper zoomIn() {
        return wrap(map -> zoomed(map, map.camera.zoom + 1));
    }

    @Override
    public IObjectWrapper zoomOut() {
        return wrap(map -> zoomed(map, map.camera.zoom - 1));
    }

    @Override
    public IObjectWrapper zoomTo(float zoom) {
        return wrap(map -> zoomed(map, zoom));
    }
}
