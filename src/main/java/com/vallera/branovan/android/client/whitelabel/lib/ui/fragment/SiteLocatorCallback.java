package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import com.google.android.gms.maps.GoogleMap;
import com.google.maps.android.clustering.Cluster;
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
     * The cluster-click body was lost in recovery and the code shows none, so this does nothing
     * and returns false (the tap is not consumed; the map's default applies). While
     * ClusterRenderer.setCallbacks puts fd.b_2(1) on the cluster markers, this is not called.
     */
    @Override
    public final boolean onClusterClick(Cluster cluster) {
        return false;
    }
}
