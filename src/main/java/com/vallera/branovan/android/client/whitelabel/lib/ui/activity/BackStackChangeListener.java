package com.vallera.branovan.android.client.whitelabel.lib.ui.activity;

import androidx.fragment.app.q0_2;

import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.BundleKeys;

import logging.Logger;

/**
 * Logs the back stack whenever it changes, for diagnostics only.
 */
public final class BackStackChangeListener implements q0_2 {

	public final WhiteLabelMainActivity activity;

	public BackStackChangeListener(WhiteLabelMainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public void a() {
		Logger.tree.info("Onback stack changed!");
		activity.logBackStack();
		int backStackEntryCount = activity.fragmentManager.F();
		Logger.tree.info(BundleKeys.concatWithInt("Backstack entry count:", backStackEntryCount));
		// The top entry is looked up only when the count is positive, since count - 1 would
		// otherwise be -1.
		if (backStackEntryCount > 0) {
			Logger.tree.info("Back stack entry item to onResume():" + activity.fragmentManager.E(backStackEntryCount - 1).i);
		}
	}
}
