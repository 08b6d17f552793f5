// Stand-in for PageIndicatorView's animation manager under its short name (not served here):
// MultiHolder kind 18 builds one from the indicator settings and itself. (MultiHolder kind 25 also
// used this short name for the vendor HTTP client; JOINS.md points that use at http.HttpService.)
// The shrinker merged android-maps-utils' DefaultClusterRenderer item-marker-click lambda into the same
// class: h_2(renderer, 13) (app/map/cluster/ClusterRenderer.setCallbacks, in place of the one the served
// renderer's onAdd() set): a site marker's tap goes to the renderer's cluster item click listener (mapFragment),
// as the library's lambda does.
package fa;

import app.map.cluster.ClusterRenderer;

public final class h_2 implements com.google.android.gms.maps.GoogleMap.OnMarkerClickListener {
    public final je.a_2 indicator;
    public final Object listener;

    public h_2(je.a_2 indicator, Object listener) {
        this.indicator = indicator;
        this.listener = listener;
    }

    public h_2(Object renderer, int kind) {
        this.indicator = null;
        this.listener = renderer;
    }

    @Override
    public boolean onMarkerClick(com.google.android.gms.maps.model.Marker marker) {
        ClusterRenderer sites = (ClusterRenderer) listener;
        return sites.mapFragment != null && sites.mapFragment.onClusterItemClick(sites.getClusterItem(marker));
    }
}
