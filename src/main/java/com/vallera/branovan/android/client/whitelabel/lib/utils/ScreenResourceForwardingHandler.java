package com.vallera.branovan.android.client.whitelabel.lib.utils;

import app.push.PushHolder;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.BaseFragment;
import com.vallera.branovan.android.sdk.model.HeroImage;
import com.vallera.branovan.android.sdk.model.Tag;


/**
 * Receives the outcome of forwarding to a screen resource. Destinations that take
 * DisplayAttributes choose between full-screen, windowed, bottom-sheet and browser-tab
 * presentation. displayError in onScreenResourceForwardingToWelcome is boxed and may be null.
 * SearchResultListener reports both FAILED and FAILED_NO_CONNECTION through
 * onScreenResourceForwardingFailed, so implementations cannot tell the two apart.
 */
public interface ScreenResourceForwardingHandler {

	/**
	 * Returns the current top fragment that is visible to the user
	 */
	BaseFragment getCurrentFragment();

	/**
	 * Switches to the barcode scanner fragment
	 */
	void switchToBarcodeScannerFragment();

	/**
	 * Indicates that forwarding to a screen resource has started.
	 */
	void onScreenResourceForwardingStarted();

	/**
	 * Navigates back to the home fragment
	 */
	void onScreenResourceForwardingToHome();

	/**
	 * Navigates to the welcome screen, optionally displaying an error.
	 */
	void onScreenResourceForwardingToWelcome(Boolean displayError);

	/**
	 * Navigates to the browse screen for the given tag.
	 */
	void onScreenResourceForwardingToBrowseTag(Tag tag);

	/**
	 * Navigates to the set password screen.
	 */
	void onScreenResourceForwardingToSetPassword(String password);

	/**
	 * Navigates to the browse screen.
	 */
	void onScreenResourceForwardingToBrowse();

	/**
	 * Navigates to the charge view
	 */
	void onScreenResourceForwardingToCharge();

	/**
	 * Navigates to the site locator screen.
	 */
	void onScreenResourceForwardingToSiteLocator(DisplayAttributes displayAttributes);

	/**
	 * Navigates to the wallet screen
	 */
	void onScreenResourceForwardingToWallet(DisplayAttributes displayAttributes);

	/**
	 * Navigates to the invite screen
	 */
	void onScreenResourceForwardingToInvite();

	/**
	 * Navigates to the loyalty detail view.
	 */
	void onScreenResourceForwardingToLoyalty(@NonNull Displayable displayable,
			DisplayAttributes displayAttributes);

	/**
	 * Navigates to the site view.
	 */
	void onScreenResourceForwardingToSite(@NonNull Displayable displayable,
			DisplayAttributes displayAttributes);

	/**
	 * Navigates to the promotion detail view.
	 */
	void onScreenResourceForwardingToPromotion(@NonNull String target, @NonNull DisplayAttributes displayAttributes);

	/**
	 * Navigates to a web view.
	 */
	void onScreenResourceForwardingToWebView(String url, String heading, boolean article,
			DisplayAttributes displayAttributes);

	/**
	 * Navigates to a Facebook page.
	 */
	void onScreenResourceForwardingToFacebook(String name, String id,
			DisplayAttributes displayAttributes);

	/**
	 * Navigates to an Instagram page.
	 */
	void onScreenResourceForwardingToInstagram(String name, String id,
			DisplayAttributes displayAttributes);

	/**
	 * Navigates to a Twitter page.
	 */
	void onScreenResourceForwardingToTwitter(String name, String id,
			DisplayAttributes displayAttributes);

	/**
	 * Navigates to the user verification.
	 */
	void onScreenResourceForwardingToUserVerification(String item);

	/**
	 * Opens the offer view
	 */
	void onScreenResourceForwardingToOfferView(@Nullable Displayable offer,
			DisplayAttributes displayAttributes);

	/**
	 * Updates view state to indicate that forwarding failed
	 */
	void onScreenResourceForwardingFailed();

	/**
	 * Shows the membership card.
	 */
	void showMembershipCard();

	/**
	 * Receives the click action together with its navigation target; this is the only entry point
	 * here that takes a PushHolder.
	 */
	void onScreenResourceForwardingShowDialog(
			ClickAction clickAction, PushHolder navigationTarget);

	/**
	 * Takes the hero itself rather than DisplayAttributes; DisplayAttributes.forHeroImage derives
	 * those from the hero's display mode.
	 */
	void onScreenResourceForwardingAsMenuClick(HeroImage hero);
}
