// Part of the stand-in for Google Play services' map renderer (see CreatorImpl): the delegate behind
// a MapView. Its view is a MapSurface; its map a MapDelegate, handed to getMapAsync callbacks on the
// main thread as the real renderer does.
package stubs.maps;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.IMapViewDelegate;
import com.google.android.gms.maps.internal.zzat;

public final class MapViewDelegate extends MapLifecycle implements IMapViewDelegate {

    public final MapSurface surface;
    public final MapDelegate map;

    public MapViewDelegate(Context context, GoogleMapOptions options) {
        surface = new MapSurface(context);
        map = new MapDelegate(surface, options);
        surface.map = map;
    }

    @Override
    public IBinder asBinder() {
        return null;
    }

    @Override
    public IObjectWrapper getView() {
        return ObjectWrapper.wrap(surface);
    }

    @Override
    public IGoogleMapDelegate getMap() {
        return map;
    }

    @Override
    public void getMapAsync(zzat callback) {
        surface.post(() -> {
            try {
                callback.zzb(map);
            } catch (RemoteException e) {
                throw new IllegalStateException(e);
            }
        });
    }

}
