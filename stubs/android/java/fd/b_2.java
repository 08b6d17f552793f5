// Stand-in for android-maps-utils' DefaultClusterRenderer listener lambdas (private to the renderer) under
// the shrinker's short name, kinds 0-3 (item info-window long click, cluster marker click, cluster
// info-window click and long click): app/map/cluster/ClusterRenderer.setCallbacks sets them. The served
// DefaultClusterRenderer.onAdd() wires the live listeners itself; these leave the map's default behaviour.
package fd;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

public final class b_2 implements GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowClickListener,
        GoogleMap.OnInfoWindowLongClickListener {
    public final Object renderer;
    public final int kind;

    public b_2(Object renderer, int kind) {
        this.renderer = renderer;
        this.kind = kind;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
    }

    @Override
    public void onInfoWindowLongClick(Marker marker) {
    }
}
