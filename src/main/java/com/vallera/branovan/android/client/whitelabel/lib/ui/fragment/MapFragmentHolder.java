package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

/**
 * Holds a reference to a {@link SiteLocatorFragment}.
 */
public final class MapFragmentHolder {
  public final SiteLocatorFragment fragment;

  /**
   * This is a strong reference, so the fragment stays reachable while this holder does.
   */
  public MapFragmentHolder(final SiteLocatorFragment fragment) {
    this.fragment = fragment;
  }
}
