package com.vallera.branovan.android.client.whitelabel.lib.utils;

import android.os.Bundle;

import com.vallera.branovan.android.sdk.model.Tag;

/**
 * Tag implementation that wraps a Bundle object.
 */
public final class BundleTag implements Tag {

	/**
	 * Bundle access.
	 */
	public final Bundle bundle;

	/**
	 * @param bundle The Bundle containing the Tag representation
	 */
	public BundleTag(final Bundle bundle) {
		// Keeps the reference itself, so later bundle changes show through the getters.
		this.bundle = bundle;
	}

	@Override
	public String getName() {
		// Both getters return null when their key is absent or holds a non-String.
		return this.bundle.getString("t.name");
	}

	@Override
	public String getTagKey() {
		return this.bundle.getString("t.key");
	}
}
