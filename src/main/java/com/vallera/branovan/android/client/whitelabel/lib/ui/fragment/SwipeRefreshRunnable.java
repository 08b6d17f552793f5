/*
 * Applies a refresh state to the fragment's swipe layout and records the same state on the
 * fragment, doing nothing when the layout is null. As a Runnable, it can be handed to a thread or
 * handler to run later.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import logging.LogHolder;

import com.vallera.branovan.android.client.whitelabel.lib.ui.views.CustomSwipeRefreshLayout;

/**
 * Runnable to set the Swipe Refresh Layout: mode 0 starts refreshing,
 * any other mode stops refreshing and disables the layout.
 */
public final class SwipeRefreshRunnable implements Runnable
{

    public final int mode;
    public final BaseFragment fragment;

    @Override
    public final void run() {
    	 int mode = this.mode;
         switch(mode) {
         case 0: {
				    BaseFragment fragment = this.fragment;
				    CustomSwipeRefreshLayout swipeRefreshLayout = BaseFragment.getSwipeRefreshLayout(fragment);
				    if (swipeRefreshLayout != null) {
					// Enabling first undoes the other mode, which disables the layout after it
					// stops refreshing.
					if (!swipeRefreshLayout.isEnabled()) {
					    swipeRefreshLayout.setEnabled(true);
					}
					swipeRefreshLayout.setRefreshing(true);
					// The fragment's flag changes only when a layout exists, so it is never set to
					// refreshing without a layout.
					BaseFragment.setRefreshingState(fragment, true);
					LogHolder.logger.verbose("Swipe refresh layout refreshing is TRUE");
				    }
				    return;
         }
		default: {
		    BaseFragment fragment2 = this.fragment;
		    CustomSwipeRefreshLayout swipeRefreshLayout2 = BaseFragment.getSwipeRefreshLayout(fragment2);
		    if (swipeRefreshLayout2 != null) {
		        // Refreshing stops before the layout is disabled, and the fragment's flag is set
		        // to false only after both steps.
		        swipeRefreshLayout2.setRefreshing(false);
		        LogHolder.logger.verbose("Swipe refresh layout refreshing is FALSE");
		        swipeRefreshLayout2.setEnabled(false);
		        BaseFragment.setRefreshingState(fragment2, false);
		    }
		    return;
		}
         }
    }

    /**
     * Constructor to initialize with the fragment reference.
     */

	public SwipeRefreshRunnable(BaseFragment fragment, int i) {
		this.mode = i;
		this.fragment = fragment;
	}
}
