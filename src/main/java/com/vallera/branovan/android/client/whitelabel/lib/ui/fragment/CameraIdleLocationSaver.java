/*
 * Listens for the Google map camera going idle and stores the camera's centre in the app's shared
 * preferences as the last map latitude and longitude. It writes only while the preferences hold no
 * last map site.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.content.SharedPreferences;
import android.location.Location;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.vallera.branovan.android.client.whitelabel.lib.utils.AppPreferences;

/**
 * Saves location of the map on idle state.
 */
public final class CameraIdleLocationSaver implements GoogleMap.OnCameraIdleListener {
  public final SiteLocatorFragment fragment;

  public CameraIdleLocationSaver(@NonNull final SiteLocatorFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onCameraIdle() {
    final CameraPosition cameraPosition = fragment.googleMap.getCameraPosition();
    // The provider name is just the fragment's class name; the Location only carries the
    // coordinates.
    final Location mapLocation = new Location(SiteLocatorFragment.class.getSimpleName());
    mapLocation.setLatitude(cameraPosition.target.latitude);
    mapLocation.setLongitude(cameraPosition.target.longitude);
    // Skipped when the app is null or a last site is already stored, so coordinates are written
    // only while no site is remembered.
    if (fragment.getApp() != null && fragment.getApp().prefs.getMapLastSite() == null) {
      final SharedPreferences.Editor editor = fragment.getApp().prefs.preferences.edit();
      // The double coordinates are narrowed to float, which keeps about seven significant digits.
      editor.putFloat(AppPreferences.mapLastLat, (float) mapLocation.getLatitude());
      editor.putFloat(AppPreferences.mapLastLon, (float) mapLocation.getLongitude());
      // apply() commits in memory at once and writes to disk asynchronously, without reporting
      // failure.
      editor.apply();
    }
  }
}
