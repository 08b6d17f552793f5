/*
 * Renders map markers for sites on a clustered map owned by a SiteLocatorFragment. Before a site
 * marker is drawn, it is placed at the site's location and titled with its name. After it is
 * drawn, the marker whose site key matches the last site stored in preferences is recoloured.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.location.Location;

import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;
import com.google.android.gms.maps.model.LatLng;
import com.vallera.branovan.android.client.whitelabel.lib.model.SiteMarker;
import com.vallera.branovan.android.client.whitelabel.lib.ui.activity.WhiteLabelMainActivity;
import com.vallera.branovan.android.sdk.model.Site;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import app.map.cluster.ClusterRenderer;
import com.google.android.gms.maps.GoogleMap;

public final class SiteMarkerRenderer extends ClusterRenderer {

    public final SiteLocatorFragment owner;

    @Override
    public final void onBeforeClusterItemRendered(final ClusterItem item, final MarkerOptions markerOptions) {
        final SiteMarker siteMarker = (SiteMarker) item;
        super.onBeforeClusterItemRendered(siteMarker, markerOptions);
        // Options are only filled while the fragment is attached. A site with no location keeps
        // whatever the base renderer set.
        if (this.owner.isAdded()) {
            final Site site = siteMarker.site;
            final Location location = site.getLocation();
            final String name = site.getName();
            if (location != null) {
                markerOptions.position(new LatLng(location.getLatitude(), location.getLongitude()));
                markerOptions.title(name);
                markerOptions.icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.defaultMarker());
            }
        }
    }

    public SiteMarkerRenderer(final SiteLocatorFragment owner,
            final WhiteLabelMainActivity activity, final GoogleMap multiHolder,
            final ClusterManager clusterManager) {
        super(activity, multiHolder, clusterManager);
        this.owner = owner;
    }

    @Override
    public final void onClusterItemRendered(final ClusterItem item, final Marker marker) {
        final SiteMarker siteMarker = (SiteMarker) item;
        final BaseFragment fragment = this.owner;
        // Without an app, its prefs or a stored site key, no marker is recoloured.
        if (fragment.getApp() != null && fragment.getApp().prefs != null) {
            final String key = fragment.getApp().prefs.getMapLastSite();
            if (key != null) {
                final Site site = siteMarker.site;
                if (site != null && site.getSiteKey().equals(key)) {
                    // The matching marker gets the default pin tinted to hue 120 instead of the
                    // default hue, so only the last used site looks different.
                    marker.setIcon(com.google.android.gms.maps.model.BitmapDescriptorFactory.defaultMarker(120.0F));
                }
            }
        }
    }
}
