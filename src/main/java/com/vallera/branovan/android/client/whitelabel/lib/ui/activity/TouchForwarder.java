/*
 * Touch listener with two modes chosen by kind. Kind 0 delegates swipe handling to a
 * SwipeDismissTouchListener and returns its result. Any other kind acts as a click detector that
 * calls onSiteDetailBarcodeClicked on the SiteDetailFragment's SiteDetailListener when the finger
 * lifts.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.activity;

import android.view.MotionEvent;
import android.view.View;

import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.SiteDetailListener;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.SiteDetailFragment;
import com.vallera.branovan.android.client.whitelabel.lib.utils.SwipeDismissTouchListener;

public final class TouchForwarder implements View.OnTouchListener {

	public final Object activity;
	public final Object target;
	public final int kind;

	public TouchForwarder(int kind, Object activity, Object target) {
		this.kind = kind;
		this.activity = activity;
		this.target = target;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (kind) {
			case 0:
				((WhiteLabelMainActivity) activity).topCardContainer.getParent().requestDisallowInterceptTouchEvent(true);
				return ((SwipeDismissTouchListener) target).onTouch(view, event);
			default:
				int action = event.getAction();
				// Action 0 is ACTION_DOWN, and consuming it is what delivers the later ACTION_UP
				// (1). Any other action, such as move or cancel, returns false.
				if (action == 0) {
					return true;
				} else if (action == 1) {
					((SiteDetailFragment) target).getNavigator(SiteDetailListener.class).onSiteDetailBarcodeClicked();
					return true;
				} else {
					return false;
				}
		}
	}
}
