/*
 * Runs when a SiteLocatorFragment animation ends. Action 0 collapses the search panel: it clears
 * search focus, hides the panel, shows the floating button and clears the expanded flag. Any other
 * action only hides the floating button.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class AnimationEndListener extends AnimatorListenerAdapter {
    public final int actionType;
    public final SiteLocatorFragment target;

    @Override
    public final void onAnimationEnd(Animator animator) {
		int i = actionType;
	    SiteLocatorFragment _fragment = target;
		switch (i) {
			case 0:
				super.onAnimationEnd(animator);
				_fragment.searchView.clearFocus();
				// The panel and button can be null, so each is checked before use. searchView is
				// used without a check.
				if (_fragment.searchPanel != null)
					_fragment.searchPanel.setVisibility(View.GONE);
				if (_fragment.fab != null)
					_fragment.fab.setVisibility(View.VISIBLE);
				_fragment.searchPanelExpanded = false;
				break;
			default:
				super.onAnimationEnd(animator);
				if (_fragment.fab != null)
					_fragment.fab.setVisibility(View.GONE);
				break;
		}
    }

    public AnimationEndListener(SiteLocatorFragment fragment, int action) {
		super();
		this.actionType = action;
		this.target = fragment;
    }
}
