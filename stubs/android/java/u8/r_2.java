// Stand-in for GoogleMap's map-loaded callback binder (package-private in play-services-maps, so no package
// exposes it): MultiHolder.sendEventCallback (GoogleMap kind 2) hands it to IGoogleMapDelegate.setOnMapLoadedCallback.
package u8;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.zzao;

public final class r_2 extends zzao {
    public final GoogleMap.OnMapLoadedCallback callback;

    public r_2(GoogleMap.OnMapLoadedCallback callback) {
        this.callback = callback;
    }

    @Override
    public void zzb() {
        callback.onMapLoaded();
    }
}
