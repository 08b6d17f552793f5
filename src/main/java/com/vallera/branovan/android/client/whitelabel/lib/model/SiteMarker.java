package com.vallera.branovan.android.client.whitelabel.lib.model;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.vallera.branovan.android.sdk.model.Site;

import markers.MarkerItem;

/**
 * Map marker for a Site; the position is fixed at construction.
 */
public final class SiteMarker implements MarkerItem {

	public final Site site;
	public final LatLng position;

	public SiteMarker(Site site) {
		this.site = site;
		// Position stays null when the site has no location, so callers must handle a marker
		// without coordinates.
		Location location = site.getLocation();
		if (location != null) {
			this.position = new LatLng(location.getLatitude(), location.getLongitude());
		} else {
			this.position = null;
		}
	}

	public final String getTitle() {
		return site != null ? site.getName() : null;
	}

	public final String getSnippet() {
		return site != null ? site.getDescription() : null;
	}

}
