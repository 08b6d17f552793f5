// Stand-in for GoogleMap's info-window click binder (package-private in play-services-maps, so no package
// exposes it): MultiHolder.sendRemoteCallback (GoogleMap kind 2) hands it to IGoogleMapDelegate.setOnInfoWindowClickListener.
package u8;

import com.google.android.gms.internal.maps.zzah;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.zzac;
import com.google.android.gms.maps.model.Marker;

public final class o_2 extends zzac {
    public final GoogleMap.OnInfoWindowClickListener listener;

    public o_2(GoogleMap.OnInfoWindowClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void zzb(zzah marker) {
        listener.onInfoWindowClick(new Marker(marker));
    }
}
