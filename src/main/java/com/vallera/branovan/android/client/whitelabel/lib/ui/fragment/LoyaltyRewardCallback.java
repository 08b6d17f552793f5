/*
 * Handles the result of a loyalty reward collection request. On success it rebuilds the loyalty
 * scheme shown by the enclosing fragment with its points total lowered by the collected tier's
 * point value, and adds the rebuilt scheme to the app data store; on any other result it shows a
 * general failure message. It casts the fragment's displayable item to LoyaltyScheme, so that item
 * must hold one.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.branovan.android.client.whitelabel.lib.utils.Displayable;
import com.vallera.branovan.android.client.whitelabel.lib.utils.DisplayableBundler;
import com.vallera.branovan.android.client.whitelabel.lib.utils.LoggingMessageListener;
import com.vallera.branovan.android.client.whitelabel.lib.utils.LoyaltySchemeBundler;
import com.vallera.branovan.android.client.whitelabel.lib.utils.WhiteLabelViewUtils;
import com.vallera.branovan.android.sdk.message.CollectLoyaltyRewardMessage;
import com.vallera.branovan.android.sdk.model.LoyaltyScheme;
import com.vallera.branovan.android.sdk.model.LoyaltySchemeBalance;

import logging.LogHolder;

/**
 * Callback to respond to a collection of a loyalty reward.
 */
public final class LoyaltyRewardCallback extends LoggingMessageListener {

	/**
	 * Enclosing loyalty detail fragment.
	 */
	public final LoyaltyDetailFragment fragment;

	/**
	 * Create an instance wrapping the given fragment.
	 *
	 * @param detailFrag
	 * 		Enclosing fragment
	 * @param frag
	 *            Enclosing fragment used for unique class information
	 */
	public LoyaltyRewardCallback(final LoyaltyDetailFragment detailFrag, final Fragment frag) {
		super(frag, 0);
		this.fragment = detailFrag;
	}

	@Override
	public void process(final Object message) {
		CollectLoyaltyRewardMessage msg = (CollectLoyaltyRewardMessage) message;
		CollectLoyaltyRewardMessage.Type res = msg.getType();
		LogHolder.logger.debug("Reward collection result: " + res, new Object[0]);
		if (res == CollectLoyaltyRewardMessage.Type.SUCCESS) {
			LoyaltyScheme scheme = (LoyaltyScheme) fragment.displayable
				.item;
			LoyaltySchemeBundler bundler = new LoyaltySchemeBundler(scheme);
			LoyaltySchemeBalance balance = scheme.getLoyaltyPoints();
			DisplayableBundler bundBundler =
				new DisplayableBundler(balance);
			// For example, a 500-point balance and a reward tier worth 150 points give a new total
			// of 350.
			int newTotal =
				balance.getPointsTotal() - msg.getRewardTier()
					.getPointValue();

			// Copy the balance bundle with the reduced points total
			Bundle pointsBundle = null;
			Bundle balanceBundle = (Bundle) bundBundler.bundle;
			if (balanceBundle != null) {
				// Copying leaves the balance bundle from bundBundler unchanged; when that bundle
				// is null, pointsBundle stays null and is passed on as null.
				pointsBundle = new Bundle(balanceBundle);
				pointsBundle.putInt("lb.pointsTotal", newTotal);
			}

			// Combines the original scheme bundle with the copied balance bundle that carries the
			// reduced total.
			LoyaltySchemeBundler schemeBundler =
				new LoyaltySchemeBundler(bundler.bundle, pointsBundle);

			Displayable disp = Displayable.create(schemeBundler.scheme);
			WhiteLabelApplication app = fragment.getApp();
			// The rebuilt scheme goes to the data store; fragment.displayable itself is not
			// replaced here.
			app.dataStore
				.addToMyStuff(disp);
		} else {
			// Report failed collection
			WhiteLabelViewUtils.showMessageResource(fragment.getContext(), R.string.EE_GENERAL_FAILURE_MESSAGE);
		}
	}
}
