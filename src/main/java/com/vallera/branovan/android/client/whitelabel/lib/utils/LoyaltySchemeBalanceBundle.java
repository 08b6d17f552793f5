/*
 * Presents a loyalty balance whose scalar values live in a Bundle under lb.-prefixed keys, with
 * the stamp collection kept as a separate list given at construction. Each getter reads the Bundle
 * on every call, and getStampCollection returns that same list instance.
 */
package com.vallera.branovan.android.client.whitelabel.lib.utils;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallera.branovan.android.sdk.model.LoyaltySchemeBalance;
import com.vallera.branovan.android.sdk.model.LoyaltySchemeBalanceStampCollection;

import java.util.ArrayList;
import java.util.List;

public final class LoyaltySchemeBalanceBundle implements LoyaltySchemeBalance {

	public final Bundle bundle;

	public final List<LoyaltySchemeBalanceStampCollection> stampCollection;

	public LoyaltySchemeBalanceBundle(Bundle bundle, ArrayList<LoyaltySchemeBalanceStampCollection> stampCollection) {
		this.bundle = bundle;
		this.stampCollection = stampCollection;
	}

	@Nullable
	@Override
	public String getPassbookUrl() {
		return bundle.getString("lb.passbookUrl");
	}

	@Override
	public int getPointsTotal() {
		// A missing points key reads as 0, since Bundle.getInt falls back to zero.
		return bundle.getInt("lb.pointsTotal");
	}

	@NonNull
	@Override
	public List<LoyaltySchemeBalanceStampCollection> getStampCollection() {
		return stampCollection;
	}

	@Nullable
	@Override
	public String getTransactionId() {
		return bundle.getString("lb.transactionId");
	}

}
