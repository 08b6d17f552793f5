package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;

/**
 * When the map has loaded, the map camera moves to its initial location using the held map.
 * Also the site locator's cluster-click listener.
 */
public final class SiteLocatorCallback implements GoogleMap.OnMapLoadedCallback, ClusterManager.OnClusterClickListener {

    public final SiteLocatorFragment fragment;
    public final GoogleMap holder;

    public SiteLocatorCallback(SiteLocatorFragment fragment, GoogleMap holder) {
        this.fragment = fragment;
        this.holder = holder;
    }


    @Override
    public final void onMapLoaded() {
        SiteLocatorFragment siteLocatorFragment = this.fragment;
        GoogleMap dataStore = holder;
        siteLocatorFragment.moveCameraToInitialLocation(dataStore);

    }

    /**
     * A tap on a cluster zooms the map to its sites' bounds, where the cluster splits into their
     * markers (the cluster manager reclusters when the camera comes to rest). The tap is consumed.
     */
    @Override
    public final boolean onClusterClick(Cluster cluster) {
        LatLngBounds.Builder bounds = new LatLngBounds.Builder();
        for (Object item : cluster.getItems()) {
            bounds.include(((ClusterItem) item).getPosition());
        }
        holder.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 0));
        return true;
    }
}
