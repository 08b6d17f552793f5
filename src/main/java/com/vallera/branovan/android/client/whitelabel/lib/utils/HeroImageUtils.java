/*
 * Helpers for hero images: lookups among the data source's menu images, loading a tile's content
 * into a WebView through the sdk, loading a url as a GET or as a form POST, selecting by order,
 * and setting an accessibility description from the image's screen and resource. loadHeroImageTile
 * hands a HeroImageLoader to the sdk and records it in the static pendingLoads list. loadUrl
 * defers urls that contain a ${wallet} placeholder to an asynchronous wallet search handled by
 * WalletUrlTask.
 */
package com.vallera.branovan.android.client.whitelabel.lib.utils;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.branovan.android.sdk.model.HeroImage;
import com.vallera.branovan.android.sdk.model.HeroImageScreen;
import com.vallera.branovan.android.sdk.model.LoyaltyScheme;
import com.vallera.branovan.android.sdk.model.Offer;
import com.vallera.branovan.android.sdk.model.Search;
import com.vallera.branovan.android.sdk.model.SearchResourceTypes;
import com.vallera.branovan.android.sdk.model.Site;
import com.vallera.branovan.android.sdk.model.Tag;

import app.support.MultiHolder;
import logging.LogHolder;

import java.net.URI;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public abstract class HeroImageUtils {
	/**
	 * Every loader created by loadHeroImageTile is added here; the list is static and shared by
	 * all callers.
	 */
	public static final ArrayList<HeroImageLoader> pendingLoads = new ArrayList<>();
    

    /**
     * Returns the first menu image for the given screen whose resource equals resource, or, when
     * resource is blank, whose own resource is also blank by CommonUtils.isBlankString; a null
     * screen matches nothing and yields null.
     */
    public static HeroImage findHeroImage(MultiHolder dataSource, HeroImageScreen screen, String resource){
		for( HeroImage image : (java.util.List<HeroImage>) dataSource.getMenuImages()){
			if (screen == null || screen != image.getScreen()){
				continue;
			}
			if ((resource != null && resource.equals(image.getResource()))
					|| (CommonUtils.isBlankString(resource) && CommonUtils.isBlankString(image.getResource()))){
				LogHolder.logger.verbose("found matching image key" + image.getHeroImageKey());
				return image;
			}
		}
		LogHolder.logger.verbose( "not found matching image key");
		return null;
	}
	
	/**
	 * key must be non-null, since equals is called on it; returns the first image with that key,
	 * or null.
	 */
	public static HeroImage findHeroImageByKey(MultiHolder dataSource, String key){
		for( HeroImage image : (java.util.List<HeroImage>) dataSource.getMenuImages()){
			if (key.equals(image.getHeroImageKey())){
				return image;
			}
		}
		return null;
	}
	
	public static void loadHeroImageTile(WhiteLabelApplication app, WebView view, HeroImage image){
		if (app == null){
			LogHolder.logger.warn("Cannot load tile as app parameter is null");
			return;
		}
		// Unread wallet count from preferences, 0 when unset, sent along with the payload request.
		int unreadMessages = app.prefs.preferences.getInt(AppPreferences.unreadWalletCountPushEnabled, 0);
		LogHolder.logger.debug( "Web view start post: %s", System.currentTimeMillis());
		HeroImageLoader callback = new HeroImageLoader(view, image);
		pendingLoads.add(callback);
		app.sdk.getHeroImagePayload(callback, image, unreadMessages);
	}
	
	public static void loadUrl(WebView sdkContentView, String url, boolean usePost){
		if (sdkContentView == null || url == null){
			LogHolder.logger.warn("Cannot handle url load as there is no webview or no url");
			return;
		}
		LogHolder.logger.debug( "Using url: %s use post: %s", url, usePost);
		// Urls containing the literal ${wallet} are not loaded here: a wallet-type search runs and
		// WalletUrlTask receives the view, the url and the usePost flag.
		if (url.contains("${wallet}")){
			LogHolder.logger.debug( "URL has %s", "${wallet}");
			WhiteLabelApplication app = (WhiteLabelApplication)sdkContentView.getContext().getApplicationContext();
			Search search = new Search.Builder().addType(SearchResourceTypes.walletType()).build();
			LogHolder.logger.debug( "Executing search for wallet");
			app.sdk.search(new WalletUrlTask(sdkContentView, url, usePost), search);
		} else {
			try {

				if (usePost){
					Uri uri = Uri.parse(url);
					Set<String> keys = uri.getQueryParameterNames();
					StringBuilder body = new StringBuilder();
					for( String key : keys){
						if (body.length() > 0){
							body.append("&");
						}
						List<String> values = uri.getQueryParameters(key);
						// A key with no values is written without encoding, as key=.
						if (values.isEmpty()) {
							body.append(key).append("=");
							continue;
						}
						for (int i = 0; i < values.size(); i++) {
							if (i > 0) {
								body.append("&");
							}
							body.append(urlEncode(key)).append("=").append(urlEncode(values.get(i)));
						}
					}


					// The five-argument URI constructor quotes illegal characters in the decoded
					// path and fragment; a URISyntaxException from it falls to the catch below.
					String postUrl = new URI(uri.getScheme(), uri.getAuthority(), uri.getPath(), null, uri.getFragment()).toString();
					LogHolder.logger.debug(
							"Posting Using url: %s handling as POST with body: %s", postUrl, body.toString());
					sdkContentView.postUrl(postUrl, body.toString().getBytes());
				} else {
					LogHolder.logger.debug( "GET fallback now, Using url: %s", url);
					sdkContentView.loadUrl(url);
				}
			} catch (Exception e){
				LogHolder.logger.error( e, "Failed to handle load url");
				sdkContentView.loadUrl(url);
			}
		}
	}

	/**
	 * True if at least one image has an order below zero; an empty list gives false.
	 */
	public static boolean hasNegativeOrder(List<HeroImage> heroImages) {
		boolean found = false;
		for (HeroImage heroImage: heroImages) {
			if(heroImage.getOrder() < 0){
				found = true;
			}
		}
		return found;
	}

    /**
     * Returns a new list holding only the images whose order is below zero, in input order; the
     * input list is unchanged.
     */
    public static ArrayList<HeroImage> filterNegativeOrder(List<HeroImage> inputImages){
		ArrayList<HeroImage> filtered = new ArrayList<>();
		for( HeroImage image : inputImages){
			if (image.getOrder() < 0){
				filtered.add(image);
			}
		}
		return filtered;
	}

    public static void updateContentDescription(HeroImage image, View view, MultiHolder dataSource){
		// Returns without change if any argument or the view's context is null.
		if (image == null || view == null || view.getContext() == null || dataSource == null){
			return;
		}
		Context context = view.getContext();
		String description = null;
		try {
			// A null screen throws NullPointerException here, which the catch logs, so no
			// description is set; a screen without a case also leaves description null.
			switch (image.getScreen()) {
				case HOME:
					description = CommonUtils.getLocalizedString(
							context, R.string.EE_MENU_HOME);
					break;
				case BROWSE:
					description = CommonUtils.getLocalizedString(
							context, R.string.EE_MENU_BROWSE);
					break;
				// Example: a tag named Steaks gives the EE_MENU_BROWSE string, a space, then
				// Steaks; a blank resource or an unknown tag sets nothing.
				case TAG:
					if (!CommonUtils.isBlankString(image.getResource())) {
						Tag tag = dataSource.findTagByKey(image.getResource());
						if (tag != null) {
							description = CommonUtils.getLocalizedString(
									context, R.string.EE_MENU_BROWSE)
									+ " " + tag.getName();
						}
					}
					break;
				case LOCATION:
					if (!CommonUtils.isBlankString(image.getResource())) {
						Site site = dataSource.findSiteByKey(image.getResource());
						if (site != null && !CommonUtils.isBlankString(site.getName())) {
							description = site.getName();
						}
					}
					break;
				// Uses the scheme name when a scheme with a non-blank name is found, otherwise the
				// generic loyalty detail title; OFFER below works the same way.
				case LOYALTY:
					String loyaltyName = null;
					if (!CommonUtils.isBlankString(image.getResource())) {
						LoyaltyScheme scheme = dataSource.findLoyaltySchemeByKey(
								image.getResource(), true);
						if (scheme != null && !CommonUtils.isBlankString(scheme.getName())) {
							loyaltyName = scheme.getName();
						}
					}
					if (loyaltyName == null) {
						description = CommonUtils.getLocalizedString(
								context, R.string.EE_LOYALTY_DETAIL_TITLE);
					} else {
						description = loyaltyName;
					}
					break;
				case OFFER:
					String offerName = null;
					if (!CommonUtils.isBlankString(image.getResource())) {
						Offer offer = dataSource.findOfferByKey(image.getResource());
						if (offer != null && !CommonUtils.isBlankString(offer.getName())) {
							offerName = offer.getName();
						}
					}
					if (offerName == null) {
						description = CommonUtils.getLocalizedString(
								context, R.string.EE_OFFER_DETAIL_TITLE);
					} else {
						description = offerName;
					}
					break;
				case WALLET:
					description = CommonUtils.getLocalizedString(
							context, R.string.EE_MENU_WALLET);
					break;
				case WEB:
					description = CommonUtils.getLocalizedString(context,
                            R.string.EE_SCREEN_TITLE_WEB);
					// The title is appended after a comma with no space between them.
					String title = image.getScreenTitle();
					if (!CommonUtils.isBlankString(title)) {
						description += "," + title;
					}
					break;
				case FACEBOOK:
					description = CommonUtils.getLocalizedString(
							context,
							R.string.EE_SCREEN_TITLE_FACEBOOK);
					break;
				case TWITTER:
					description = CommonUtils.getLocalizedString(
							context,
							R.string.EE_SCREEN_TITLE_TWITTER);
					break;
				case MAP:
					description = CommonUtils.getLocalizedString(
							context, R.string.EE_MENU_MAP);
					break;
				case ACCOUNT:
					description = CommonUtils.getLocalizedString(
							context, R.string.EE_MENU_ACCOUNT);
					break;
				case RECHARGE:
					description = CommonUtils.getLocalizedString(
							context, R.string.EE_POWERMAT_CHARGE);
					break;
				case PROMOTION:
					description = CommonUtils.getLocalizedString(
							context, R.string.EE_PROMOTION_CODE_TITLE);
					break;
				case MEMBERSHIP:
					description = CommonUtils.getLocalizedString(
							context, R.string.EE_REGISTER_MEMBERSHIP_NUMBER);
					break;
			}
		} catch (Exception e){
			LogHolder.logger.error( e, "Exception when processsing content description for hero image");
		}
		// When no description was derived, the view keeps the description it already had.
		if (description != null){
			view.setContentDescription(description);
		}
	}

	public static String urlEncode(String value){
		try {
			// URLEncoder writes spaces as +, and the replace turns them into %20; a literal + was
			// already encoded as %2B, so it is unaffected: a b+c becomes a%20b%2Bc.
			return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
		} catch (Exception e){
			LogHolder.logger.error( e, "failed to URL encode value");
			// On failure the value is returned unencoded.
			return value;
		}
	}

	/**
	 * One wallet entry as the ${wallet} placeholder carries it (serialized by Jackson from the
	 * public fields): the item's key, its kind, name, code and image.
	 */
	public static final class WalletItem {
		public final String key;
		public final String type;
		public final String name;
		public final String code;
		public final String imageUrl;

		public WalletItem(Displayable displayable) {
			this.key = displayable.getKey();
			// If more than one flag holds, the first wins in the order offer, loyalty scheme,
			// site; when none holds the type is null.
			this.type = displayable.isOffer() ? "OFFER" : displayable.isLoyaltyScheme() ? "LOYALTY_SCHEME" : displayable.isSite() ? "SITE" : null;
			this.name = displayable.getName();
			this.code = displayable.getCode2();
			this.imageUrl = displayable.getImageUrl2();
		}
	}
}
