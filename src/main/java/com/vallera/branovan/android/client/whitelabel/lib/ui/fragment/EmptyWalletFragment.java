/*
 * Fragment for an empty wallet. It inflates its layout and reads its display attributes from the
 * arguments Bundle. Its single button gets a DelayedClickListener built with action 9. The static
 * helper hands those attributes to the EmptyWalletListener navigator.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import listeners.DelayedClickListener;

import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.utils.CommonUtils;

public class EmptyWalletFragment extends BaseFragment {

    /**
     * Argument key, built from the class name plus ".dispAttributes", under which the caller
     * stores the Parcelable display attributes.
     */
    public static final String DISPLAY_ATTRIBUTES_KEY = EmptyWalletFragment.class.getName().concat(".dispAttributes");

    /**
     * Passes the attributes read in onCreate to the navigator, so it must run after onCreate or it
     * forwards null.
     */
    public static void navigateToWelcome(EmptyWalletFragment fragment) {
        fragment.getNavigator(EmptyWalletListener.class).onEmptyWalletGoToWelcomeClicked(fragment.displayAttributes);
    }

	/* ****************************************************************************
	 * Lifecycle methods
	 * ****************************************************************************/

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// If the arguments carry no Parcelable under the key, getParcelable gives null and
		// displayAttributes stays null.
		displayAttributes = CommonUtils.nonNullBundle(getArguments()).getParcelable(DISPLAY_ATTRIBUTES_KEY);
	}

	@Override
	public final void onViewCreated(final View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		Button navigateToWelcomeButton = (Button) view.findViewById(R.id.empty_wallet_navigate_to_welcome_button);
		// The button id is looked up in the view created by onCreateView, so the layout must
		// contain it or setOnClickListener throws NullPointerException.
		navigateToWelcomeButton.setOnClickListener(new DelayedClickListener(this, 9));
	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public final String getActionBarTitle() {
		return getThemeString(R.string.EE_WALLET_TITLE);
	}

	@Override
	public final boolean shouldShowActionBarToggleHomeAsUp() {
		// Returning false keeps the up affordance off the action bar for this screen.
		return false;
	}

	@Override
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_empty_wallet, container, false);
	}

}
