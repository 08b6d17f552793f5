// Stand-in for android-maps-utils' DefaultClusterRenderer listener lambdas (private to the renderer) under
// the shrinker's short name, kinds 0-3 (item info-window long click, cluster marker click, cluster
// info-window click and long click): app/map/cluster/ClusterRenderer.setCallbacks sets them in place of the
// ones DefaultClusterRenderer.onAdd() set. Kind 1 hands a cluster marker's tap to the renderer's cluster click
// listener (renderCallbacks) as the library's lambda does; the others leave the map's default behaviour.
package fd;

import app.map.cluster.ClusterRenderer;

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
        ClusterRenderer clusters = (ClusterRenderer) renderer;
        return kind == 1 && clusters.renderCallbacks != null && clusters.renderCallbacks.onClusterClick(clusters.getCluster(marker));
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
    }

    @Override
    public void onInfoWindowLongClick(Marker marker) {
    }
}
