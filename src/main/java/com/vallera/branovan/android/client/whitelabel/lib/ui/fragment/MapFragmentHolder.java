package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

/**
 * Holds a reference to a {@link SiteLocatorFragment}. Also the site locator map's click listener.
 */
public final class MapFragmentHolder implements GoogleMap.OnMapClickListener {
  public final SiteLocatorFragment fragment;

  /**
   * This is a strong reference, so the fragment stays reachable while this holder does.
   */
  public MapFragmentHolder(final SiteLocatorFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * The map-click body was lost in recovery and the code shows none, so a tap on the map does
   * nothing here.
   */
  @Override
  public final void onMapClick(final LatLng latLng) {
  }
}
