package com.vallera.branovan.android.client.whitelabel.lib.utils;

import android.os.Bundle;

import com.vallera.branovan.android.sdk.model.SiteGroup;

/**
 * Site group implementation that wraps a Bundle object.
 */
public final class BundleSiteGroup implements SiteGroup {

	/**
	 * Reference to the bundle object we are wrapping.
	 */
	public final Bundle bundle;

	/**
	 * @param bundle The bundle to wrap.
	 */
	public BundleSiteGroup(final Bundle bundle) {
		// Keeps the reference itself, so later changes to the bundle show through the getter.
		this.bundle = bundle;
	}

	/*
	 * (non-Javadoc)
	 * @see com.vallera.branovan.android.sdk.model.SiteGroup#getSiteGroupKey()
	 */
	@Override
	public String getSiteGroupKey() {
		// Bundle.getString returns null when "sg.key" is absent or not a String.
		return this.bundle.getString("sg.key");
	}

}
