package com.vallera.branovan.android.client.whitelabel.lib.utils;

/**
 * Analytics events, each carrying a fixed tag string. Renaming a constant leaves its tag
 * unchanged, but editing a tag changes the event name that is reported.
 */
public enum AnalyticsEvent {

	/**
	 * Event fired when a user calls a business.
	 */
	CALL("ee_call"),

	/**
	 * Event fired when a user clicks on a Hero image.
	 */
	HERO_CLICKED("ee_hero"),

	/**
	 * Event fired when a user clicks on a menu item.
	 */
	MENU_CLICKED("ee_menu"),

	/**
	 * Event fired when a user navigates to a business.
	 */
	NAVIGATE("ee_navigate"),

	/**
	 * Event fired when the user changes their push notification settings.
	 */
	PUSH_SETTINGS_CHANGED("ee_push_settings"),

	/**
	 * Event fired when the user changes their local promotions settings.
	 */
	LOCAL_PROMOTIONS_CHANGED("ee_local_promotions"),

	/**
	 * Event fired when a user removes an item from their account.
	 */
	RESOURCE_DELETE("ee_delete"),

	/**
	 * Event fired on successful delete resource.
	 */
	RESOURCE_DELETED("remove_from_cart"),

	/**
	 * Event fired when a user saves an item to their account.
	 */
	RESOURCE_SAVE("ee_save"),

	/**
	 * Event fired on successful save resource.
	 */
	RESOURCE_SAVED("add_to_cart"),

	/**
	 * Event fired when a user adds a scheme item to their Google wallet account.
	 */
	RESOURCE_ADD_TO_GOOGLE_WALLET("ee_google_wallet"),

	/**
	 * Event fired when a user searches for an item.
	 */
	SEARCH("search"),

	/**
	 * Event fired when a user is signed in to their account.
	 */
	SIGN_IN("login"),

	/**
	 * Event fired when a user views a web page.
	 */
	WEB("ee_web_view"),

	/**
	 * Event fired when a user views a screen.
	 */
	SCREEN("ee_screen"),

	/**
	 * Event fired when a user successfully logged out.
	 */
	LOGOUT("ee_logout"),

	/**
	 * Event fired when a user successfully collected a scheme stamp
	 */
	STAMP_COLLECTED("ee_stamp_collected"),

	/**
	 * Event fired when an offer is used
	 */
	OFFER_USED("ee_offer_used"),

	/**
	 * Event fired when there is a new offer available.
	 */
	NEW_OFFER("ee_new_offer"),

	/**
	 * Event fired when there is a new stamp card available
	 */
	NEW_STAMPCARD("ee_new_stampcard"),

	/**
	 * Event fired when moving between Apps.
	 */
	APP_SWITCHED("ee_app_switched"),

	/**
	 * Event fired when the app is opened from a push.
	 */
	PUSH_OPENED("ee_push_opened"),

	/**
	 * Event fired when the user is registered.
	 */
	REGISTERED("ee_registered"),

	/**
	 * Event fired when the user cancelled the registration process.
	 */
	REGISTRATION_CANCELLED("ee_registration_cancelled"),;

	/**
	 * Most tags start with "ee_". RESOURCE_DELETED, RESOURCE_SAVED, SEARCH and SIGN_IN use plain
	 * names, so a tag cannot be derived from the constant name.
	 */
	public final String tag;

	AnalyticsEvent(String tag) {
		this.tag = tag;
	}

}
