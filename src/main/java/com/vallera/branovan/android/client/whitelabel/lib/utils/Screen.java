package com.vallera.branovan.android.client.whitelabel.lib.utils;

import androidx.annotation.NonNull;

import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.ForgotPasswordFragment;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.HeroImagesFragment;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.LoginFragment;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.LoyaltyDetailFragment;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.OfferDetailFragment;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.RegisterFragment;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.SearchResultsFragment2;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.SiteDetailFragment;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.SiteLocatorFragment;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.WalletFragment;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.WebViewInfoFragment;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.WelcomeFragment;

import java.util.HashMap;

/**
 * Lists the possible values of app screens.
 */
public enum Screen {

	/**
	 * The consumer app "homescreen".
	 */
	HOME(HeroImagesFragment.class.getSimpleName(), "home"),

	/**
	 * The consumer welcome screen.
	 */
	WELCOME(WelcomeFragment.class.getSimpleName(), "welcome"),

	/**
	 * Login screen.
	 */
	LOGIN(LoginFragment.class.getSimpleName(), "login"),

	/**
	 * Password reset screen.
	 */
	PASSWORD_RESET(ForgotPasswordFragment.class.getSimpleName(), "passwordReset"),

	/**
	 * Registration screen.
	 */
	REGISTER(RegisterFragment.class.getSimpleName(), "register"),

	/**
	 * Profile viewing/editing screen.
	 */
	EDIT_PROFILE(RegisterFragment.class.getSimpleName(), "editProfile"),

	/**
	 * The map screen.
	 */
	MAP(SiteLocatorFragment.class.getSimpleName(), "map"),

	/**
	 * Browsing screen
	 */
	BROWSE(SearchResultsFragment2.class.getSimpleName(), "browse"),

	/**
	 * Wallet view
	 */
	WALLET(WalletFragment.class.getSimpleName(), "wallet"),

	/**
	 * An Offer view
	 */
	OFFER(OfferDetailFragment.class.getSimpleName(), "offer"),

	/**
	 * A loyalty scheme view
	 */
	SCHEME(LoyaltyDetailFragment.class.getSimpleName(), "scheme"),

	/**
	 * A site detail view
	 */
	SITE(SiteDetailFragment.class.getSimpleName(), "site"),

	/**
	 * An external web address
	 */
	WEB(WebViewInfoFragment.class.getSimpleName(), "web"),

	/**
	 * Terms & Conditions
	 */
	TERMS(WebViewInfoFragment.class.getSimpleName(), "terms"),

	/**
	 * The Privacy Statement
	 */
	PRIVACY(WebViewInfoFragment.class.getSimpleName(), "privacy"),

	/**
	 * The pay at the table screen
	 */
	PAY_AT_THE_TABLE("PAY_AT_THE_TABLE", "payAtTable"),

	/**
	 * The bar tab screen.
	 */
	BAR_TAB("BAR_TAB", "barTab"),

	/**
	 * An unmapped screen tag, used as a fallback value when the tag does not match a known
	 * screen.
	 */
	UNMAPPED("UNMAPPED", "unMapped"),;

	/**
	 * Holds the fragment's simple name, or a fixed string for screens without one. Renaming a
	 * fragment class changes the tag, and several constants share a tag, so a tag alone does not
	 * identify one screen.
	 */
	@SuppressWarnings("FieldCanBeLocal")
	@NonNull public final String tag;

	/**
	 * Unique per constant, unlike tag.
	 */
	@SuppressWarnings("FieldCanBeLocal")
	@NonNull public final String path;

	Screen(@NonNull final String tag, @NonNull final String path) {
		this.tag = tag;
		this.path = path;
	}

	/**
	 * Filled in declaration order, so a shared tag maps to the last constant that uses it.
	 * RegisterFragment's name gives EDIT_PROFILE and WebViewInfoFragment's name gives PRIVACY, and
	 * reordering the constants changes these results.
	 */
	public static final HashMap<String, Screen> screensByTag = new HashMap<>();

	static {
		Screen[] values = Screen.values();
		for (Screen defaultScreens : values) {
			screensByTag.put(defaultScreens.tag, defaultScreens);
		}
	}

	/**
	 * Never returns null; an unknown tag gives UNMAPPED.
	 */
	@NonNull
	public static final Screen fromTag(@NonNull final String tag) {
		Screen result = screensByTag.get(tag);
		return result != null ? result : Screen.UNMAPPED;
	}

}
