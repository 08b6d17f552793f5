/*
 * Logs the fragment back stack each time it changes: the activity's own dump, the entry count, and
 * the name of the top entry.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.activity;

import androidx.fragment.app.FragmentManager;

import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.StringHelpers;

import logging.LogHolder;

public final class BackStackChangeListener implements FragmentManager.OnBackStackChangedListener {

	public final WhiteLabelMainActivity activity;

	public BackStackChangeListener(WhiteLabelMainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public void onBackStackChanged() {
		LogHolder.logger.info("Onback stack changed!");
		activity.logBackStack();
		int backStackEntryCount = activity.fragmentManager.getBackStackEntryCount();
		LogHolder.logger.info(StringHelpers.concatWithInt("Backstack entry count:", backStackEntryCount));
		// Guards the lookup, since an empty stack would ask for index -1. With 3 entries it reads
		// index 2, the most recently added one.
		if (backStackEntryCount > 0) {
			LogHolder.logger.info("Back stack entry item to onResume():" + activity.fragmentManager.getBackStackEntryAt(backStackEntryCount - 1).getName());
		}
	}
}
