// Stand-in for GoogleMap's info-window adapter binder (package-private in play-services-maps, so no package
// exposes it): MultiHolder.setAdCallback (GoogleMap kind 2) hands it to IGoogleMapDelegate.setInfoWindowAdapter.
package u8;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zzah;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.zzh;
import com.google.android.gms.maps.model.Marker;

public final class q_2 extends zzh {
    public final GoogleMap.InfoWindowAdapter adapter;

    public q_2(GoogleMap.InfoWindowAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public IObjectWrapper zzb(zzah marker) {
        return ObjectWrapper.wrap(adapter.getInfoContents(new Marker(marker)));
    }

    @Override
    public IObjectWrapper zzc(zzah marker) {
        return ObjectWrapper.wrap(adapter.getInfoWindow(new Marker(marker)));
    }
}
