/*
 * Runnable that carries one of three deferred UI actions, chosen by kind. target and payload are
 * untyped and cast in run() to the types each kind needs. A caller that pairs the wrong objects
 * with a kind gets a ClassCastException when the action runs, not when it is built.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.activity;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.utils.DisplayAttributes;
import com.vallera.branovan.android.client.whitelabel.lib.utils.WhiteLabelViewUtils;
import com.vallera.branovan.android.client.whitelabel.lib.utils.CommonUtils;

public final class DelayedAction implements Runnable {

	public final int intArg;
	public final Object target;
	public final Object payload;
	public final int kind;

	/**
	 * Shortcut for kind 0 with the Powermat-not-enabled message as the string resource.
	 */
	public DelayedAction(WhiteLabelMainActivity mainActivity, View view) {
		kind = 0;
		this.target = mainActivity;
		this.payload = view;
		this.intArg = R.string.EE_POWERMAT_NOT_ENABLED_MESSAGE;
	}

	public DelayedAction(Object target, Object payload, int intArg, int kind) {
		this.kind = kind;
		this.target = target;
		this.payload = payload;
		this.intArg = intArg;
	}


	@Override
	public void run() {
		switch (kind) {
			case 0: {
				WhiteLabelMainActivity mainActivity = (WhiteLabelMainActivity) target;
				View view = (View) payload;
				// For kind 0, intArg is a string resource id, and the message is shown in the
				// payload view's context.
				String message = CommonUtils.getLocalizedString(mainActivity.application, intArg);
				WhiteLabelViewUtils.showMessage(view.getContext(), message);
				return;
			}
			case 1:
				BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) target;
				DisplayAttributes displayAttributes = (DisplayAttributes) payload;
				// The half-expanded ratio is applied before the state in intArg, so a request for
				// the half-expanded state uses the new ratio.
				bottomSheetBehavior.setHalfExpandedRatio(displayAttributes.bottomSheetRatio);
				bottomSheetBehavior.setState(intArg);
				return;
			// Any kind other than 0 or 1 shows a toast, so target must be a Context and payload a
			// String.
			default:
				// intArg holds the toast duration here
				Toast.makeText((Context) target, (String) payload, intArg).show();
				return;
		}
	}
}
