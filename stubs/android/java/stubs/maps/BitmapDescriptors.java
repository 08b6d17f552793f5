// Part of the stand-in for Google Play services' map renderer (see CreatorImpl): the delegate behind
// BitmapDescriptorFactory. Each descriptor wraps a MarkerIcon; assets, files and paths fall back to
// the default pin.
package stubs.maps;

import android.graphics.Bitmap;
import android.os.IBinder;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.model.PinConfig;

public final class BitmapDescriptors implements com.google.android.gms.internal.maps.zzi {

    private static IObjectWrapper icon(Bitmap bitmap, int resourceId, float hue) {
        return ObjectWrapper.wrap(new MarkerIcon(bitmap, resourceId, hue));
    }

    @Override
    public IBinder asBinder() {
        return null;
    }

    /** defaultMarker() */
    @Override
    public IObjectWrapper zzd() {
        return icon(null, 0, 0.0f);
    }

    /** defaultMarker(hue) */
    @Override
    public IObjectWrapper zze(float hue) {
        return icon(null, 0, hue);
    }

    /** fromAsset(name) */
    @Override
    public IObjectWrapper zzf(String assetName) {
        return icon(null, 0, 0.0f);
    }

    /** fromBitmap(bitmap) */
    @Override
    public IObjectWrapper zzg(Bitmap bitmap) {
        return icon(bitmap, 0, 0.0f);
    }

    /** fromFile(name) */
    @Override
    public IObjectWrapper zzh(String fileName) {
        return icon(null, 0, 0.0f);
    }

    /** fromPath(path) */
    @Override
    public IObjectWrapper zzi(String absolutePath) {
        return icon(null, 0, 0.0f);
    }

    /** fromPinConfig(config) */
    @Override
    public IObjectWrapper zzj(PinConfig config) {
        return icon(null, 0, 0.0f);
    }

    /** fromResource(id) */
    @Override
    public IObjectWrapper zzk(int resourceId) {
        return icon(null, resourceId, 0.0f);
    }
}
