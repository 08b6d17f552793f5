package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.view.ViewTreeObserver;

import app.dispatch.DefaultsFactory;

/**
 * Custom window focus listener. This hides the FAB when the window loses focus.
 */
public final class WindowFocusListener implements ViewTreeObserver.OnWindowFocusChangeListener {
	public final SiteLocatorFragment fragment;

	public WindowFocusListener(final SiteLocatorFragment locatorFragment) {
		this.fragment = locatorFragment;
	}

	@Override
	public void onWindowFocusChanged(final boolean hasFocus) {
		// This only reacts to losing focus. Regaining focus does not restore the alpha here.
		if (!hasFocus) {
			// Only hide the FAB when a current location can be resolved
			if (fragment.getAct() != null
				&& DefaultsFactory.findBottomSheet(fragment.getAct()) != null
				&& fragment.fab != null) {
				// Alpha 0 hides the button visually, but it stays in the layout.
				fragment.fab.setAlpha(0);
			}
		}
	}
}
