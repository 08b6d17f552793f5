/*
 * Adapts a Site to a map ClusterItem. The position is computed once at construction from the
 * site's location and is null when the site has no location. Title and snippet are read from the
 * site's name and description each time they are asked for.
 */
package com.vallera.branovan.android.client.whitelabel.lib.model;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.vallera.branovan.android.sdk.model.Site;

import com.google.maps.android.clustering.ClusterItem;

public final class SiteMarker implements ClusterItem {

	public final Site site;
	public final LatLng position;

	public SiteMarker(Site site) {
		this.site = site;
		Location location = site.getLocation();
		if (location != null) {
			this.position = new LatLng(location.getLatitude(), location.getLongitude());
		} else {
			this.position = null;
		}
	}

	public final LatLng getPosition() {
		return position;
	}

	public final String getTitle() {
		return site != null ? site.getName() : null;
	}

	public final String getSnippet() {
		return site != null ? site.getDescription() : null;
	}

	/**
	 * No z-index of its own: null leaves the renderer's default.
	 */
	public final Float getZIndex() {
		return null;
	}

}
