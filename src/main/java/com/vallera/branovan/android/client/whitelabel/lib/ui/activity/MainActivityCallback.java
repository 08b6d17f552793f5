/*
 * Kotlin Function1 with two behaviours chosen by kind. Kind 0 takes a Boolean result and reports a
 * token error to the main activity's screenNavigator unless the result is true. Any other kind
 * takes a URL string and opens it in a web view through the DetailFragment's activity navigator.
 * Both always return null.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.activity;

import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.DetailFragment;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.BaseFragment;
import com.vallera.branovan.android.client.whitelabel.lib.utils.DisplayAttributes;
import com.vallera.branovan.android.client.whitelabel.lib.utils.ScreenResourceForwardingHandler;

import kotlin.jvm.functions.Function1;

public final class MainActivityCallback implements Function1 {

	public final Object target;
	public final int kind;

	public MainActivityCallback(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final Object invoke(Object value) {
		switch (kind) {
			case 0: {
				WhiteLabelMainActivity activity = (WhiteLabelMainActivity) target;
				Boolean success = (Boolean) value;
				// Boolean.TRUE.equals treats a null result the same as false, so both report the
				// error.
				if (!Boolean.TRUE.equals(success)) {
					activity.screenNavigator.onWhiteLabelMainActivityAzureTokenError();
				}
				return null;
			}
			default: {
				// For any kind other than 0, target must be a DetailFragment and value a String.
				// The URL is forwarded with an empty string as the first argument and false as the
				// third.
				BaseFragment fragment = (DetailFragment) target;
				String url = (String) value;
				ScreenResourceForwardingHandler handler = fragment.getAct().screenNavigator;
				handler.onScreenResourceForwardingToWebView("", url, false,
						new DisplayAttributes(false, true, false, false, false, 0.0F, null, false, false, false, 1000));
				return null;
			}
		}
	}
}
