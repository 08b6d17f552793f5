/*
 * Reads one stamp's number, collected state and site from a Bundle using lsc.-prefixed keys on
 * every call.
 */
package com.vallera.branovan.android.client.whitelabel.lib.utils;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.vallera.branovan.android.sdk.model.LoyaltySchemeBalanceStampCollection;
import com.vallera.branovan.android.sdk.model.Site;

/**
 * Adapts a Bundle to a Loyalty Stamp collection element.
 */
public final class LoyaltyStampCollectionBundle implements LoyaltySchemeBalanceStampCollection {

	public final Bundle bundle;

	public LoyaltyStampCollectionBundle(Bundle bundle) {
		this.bundle = bundle;
	}

	@Nullable
	@Override
	public Site getSite() {
		// The site sits in a nested Bundle, and a new SiteBundler is created around it on each
		// call.
		return new ModelUtils.SiteBundler(bundle.getBundle("lsc.site")).getSite();
	}

	@Override
	public int getStamp() {
		return this.bundle.getInt("lsc.stamp");
	}

	@Override
	public boolean isCollected() {
		return this.bundle.getBoolean("lsc.collected");
	}

}
