package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;
import com.vallera.branovan.android.client.whitelabel.lib.model.SiteMarker;

/**
 * Holds a reference to a {@link SiteLocatorFragment}. Also the site locator map's click listener
 * and its renderer's site marker click listener (ClusterRenderer.mapFragment).
 */
public final class MapFragmentHolder implements GoogleMap.OnMapClickListener, ClusterManager.OnClusterItemClickListener {
  public final SiteLocatorFragment fragment;

  /**
   * This is a strong reference, so the fragment stays reachable while this holder does.
   */
  public MapFragmentHolder(final SiteLocatorFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * A tap on a site's marker highlights it (the others are reset) and is not consumed, so the map
   * centres on it and opens its info window, whose tap opens the site.
   */
  @Override
  public final boolean onClusterItemClick(final ClusterItem item) {
    fragment.highlightMarker((SiteMarker) item);
    return false;
  }

  /**
   * A tap on the map away from the markers (which closes the info window) clears the selected
   * site and the marker highlight.
   */
  @Override
  public final void onMapClick(final LatLng latLng) {
    fragment.selectSite(null);
    if (fragment.mapController != null) {
      for (Marker marker : fragment.mapController.getMarkerCollection().getMarkers()) {
        marker.setIcon(com.google.android.gms.maps.model.BitmapDescriptorFactory.defaultMarker());
      }
    }
  }
}
