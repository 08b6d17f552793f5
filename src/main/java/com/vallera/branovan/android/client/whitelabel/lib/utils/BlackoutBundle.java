/*
 * Exposes a blackout period stored in a Bundle, reading the day, start time and end time from the
 * b.day, b.start and b.end keys on every call; a missing key yields null.
 */
package com.vallera.branovan.android.client.whitelabel.lib.utils;

import android.os.Bundle;

import com.vallera.branovan.android.sdk.model.Blackout;

public final class BlackoutBundle implements Blackout {

	public final Bundle bundle;

	public BlackoutBundle(Bundle bundle) {
		this.bundle = bundle;
	}

	@Override
	public String getDay() {
		return bundle.getString("b.day");
	}

	@Override
	public String getEndTime() {
		return bundle.getString("b.end");
	}

	@Override
	public String getStartTime() {
		return bundle.getString("b.start");
	}

}
