/*
 * Routes navigation targets to app screens through a ScreenResourceForwardingHandler that it reads
 * from the inherited host reference. open makes two passes over a screen name, matched without
 * regard to case. The first pass handles account, logout, delete and reset-password targets that
 * need the Activity or the application. The second pass maps every other screen to a handler
 * callback, or starts an SDK search when a key is not in the repository. It calls
 * onScreenResourceForwardingFailed when no branch accepts the target. handleDeepLink turns a URI
 * path into a PushHolder and passes it to resolveAndOpen, or acts on a matching hero image
 * directly.
 */
package com.vallera.branovan.android.client.whitelabel.lib.utils;

import com.vallera.branovan.android.sdk.BranovanSdk;
import app.push.PushHolder;
import android.app.Activity;
import android.net.Uri;
import android.util.Base64;

import com.google.gson.Gson;
import com.vallera.branovan.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.branovan.android.client.whitelabel.lib.ui.activity.WhiteLabelMainActivity;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.BaseFragment;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.MabWebViewFragment;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.StringHelpers;
import com.vallera.branovan.android.sdk.model.HeroImage;
import com.vallera.branovan.android.sdk.model.HeroImageScreen;
import com.vallera.branovan.android.sdk.model.LoyaltyScheme;
import com.vallera.branovan.android.sdk.model.Offer;
import com.vallera.branovan.android.sdk.model.Search;
import com.vallera.branovan.android.sdk.model.SearchResourceTypes;
import com.vallera.branovan.android.sdk.model.Site;
import com.vallera.branovan.android.sdk.model.Tag;

import app.login.LoginFlow;
import app.callbacks2.CallbackListener;
import app.support.MultiHolder;
import logging.LogHolder;
import text.StringUtils;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Forwards hero image, deep link and web URL targets internally to different screens.
 */
public final class ScreenResourceForwarder extends ResourceNavigator
{

    /**
     * Constructor
     *
     * @param activity the activity to use
     * @param host the navigation host
     * @param navigationContext the navigation context
     * @param dataStore the data store
     */
    public ScreenResourceForwarder(final Activity activity,
                                   final ScreenResourceForwardingHandler host,
                                   final BranovanSdk navigationContext,
                                   final MultiHolder dataStore)
    {
        // The class declares no fields of its own, so every reference used below (activity, host,
        // repository, sdk, handler) comes from ResourceNavigator.
        super(activity, host, navigationContext, dataStore);
    }

    /**
     * Returns true once a branch has taken the target. That includes cases where only an
     * asynchronous SDK search was started and cases where an action came without a screen. Returns
     * false when no handler is available or no branch accepted the target. With a handler present,
     * every false result has already been reported through onScreenResourceForwardingFailed.
     */
    @Override
    public boolean open(final PushHolder defaultTarget,
                        final DisplayAttributes defaultDisplayAttributes,
                        final boolean clearBackStack,
                        final String screen,
                        final String action,
                        final String resource,
                        final String title,
                        final boolean refreshable)
    {
        // Decides whether the second pass runs. Only first-pass cases that leave this false fall
        // through to the full screen switch.
        boolean forwarded = false;

        final ScreenResourceForwardingHandler handler = host.get();
        LogHolder.logger.info("Forwarding with dialog:" + clearBackStack + " screen:" + screen + " action:" + action + " resource:" + resource + " navigator:" + handler);

        // With no handler nothing can be shown or reported, so the method returns false without
        // any failure callback.
        if (handler == null)
        {
            LogHolder.logger.info("Cannot forward as navigator is null!");
        }
        else
        {
            LogHolder.logger.info(StringHelpers.concatFour("The screen is:", screen, " and resource:", resource));

            // May be null. Each first-pass branch that needs the Activity checks it before use.
            final Activity activity = this.activity.get();

            // A target with neither screen nor action is reported as failed here. Setting
            // forwarded to true stops the second pass from reporting the same failure again.
            if (screen == null && action == null)
            {
                handler.onScreenResourceForwardingFailed();
                LogHolder.logger.info("Cannot forward as screen and action are null");
                forwarded = true;
            }
            else if (screen != null)
            {
                // An account target always ends on the welcome screen. The resource, when present,
                // is treated as a return URL that is saved along with the current web view state.
                if (screen.equalsIgnoreCase(HeroImageScreen.ACCOUNT.name()))
                {
                    if (resource != null)
                    {
                        // store the current web view state
                        final BaseFragment fragment = handler.getCurrentFragment();
                        // Web view state is saved only when a resource is present and the visible
                        // fragment is a MabWebViewFragment. Otherwise the method goes straight to
                        // the welcome screen with nothing stored.
                        if (fragment instanceof MabWebViewFragment)
                        {
                            final MabWebViewFragment webViewFragment = (MabWebViewFragment)fragment;

                            if (activity != null)
                            {
                                final WhiteLabelApplication whiteLabelApp = (WhiteLabelApplication) activity.getApplication();

                                // Each preference is written with its own edit().apply(). The
                                // display attributes are stored as a Gson JSON string, and
                                // usePostForReturnUrl is always set to true in this branch.
                                whiteLabelApp.prefs.preferences.edit().putString(AppPreferences.webForwardingReturnUrl, resource).apply();
                                whiteLabelApp.prefs.preferences.edit().putString(AppPreferences.webForwardingDisplayAttributes, new Gson().toJson(webViewFragment.getDisplayAttributes())).apply();
                                whiteLabelApp.prefs.preferences.edit().putString(AppPreferences.webForwardingOriginalUrl, webViewFragment.getUrl()).apply();
                                whiteLabelApp.prefs.preferences.edit().putString(AppPreferences.webForwardingTitle, webViewFragment.getTitle()).apply();
                                whiteLabelApp.prefs.preferences.edit().putBoolean(AppPreferences.webForwardingRefreshable, webViewFragment.getRefreshable()).apply();
                                whiteLabelApp.prefs.preferences.edit().putBoolean(AppPreferences.usePostForReturnUrl, true).apply();

                                // Requires the Activity to be a WhiteLabelMainActivity. Any other
                                // Activity type makes this cast throw ClassCastException.
                                final WhiteLabelMainActivity activity1 = (WhiteLabelMainActivity)activity;
                                // Also saves the key of the current or default screen, so that
                                // selection is stored together with the web view state.
                                whiteLabelApp.prefs.preferences.edit().putString(AppPreferences.selectedHeroKey, activity1.getCurrentScreenOrDefault().getKey()).apply();
                            }
                        }
                    }

                    // Called with true whether or not any state was saved above.
                    handler.onScreenResourceForwardingToWelcome(true);
                    forwarded = true;
                }
                else if (screen.equalsIgnoreCase("logout") || screen.equalsIgnoreCase("delete"))
                {
                    // do logout
                    final CallbackListener callback = new CallbackListener(4, this, screen);
                    // Without an Activity, forwarded stays false. The second pass has no logout or
                    // delete branch, so the request ends in onScreenResourceForwardingFailed.
                    if (activity != null)
                    {
                        final WhiteLabelApplication application = (WhiteLabelApplication) activity.getApplication();
                        application.sdk.logoutConsumer(callback);
                        forwarded = true;
                    }
                }
                else if (screen.equalsIgnoreCase(HeroImageScreen.RESET_PASSWORD.name()))
                {
                    // Resolves to null for any Activity that is not a WhiteLabelMainActivity. Then
                    // forwarded stays false, and the second pass's RESET_PASSWORD branch calls
                    // onScreenResourceForwardingToSetPassword with the resource instead.
                    final WhiteLabelMainActivity mainActivity = (WhiteLabelMainActivity) ((activity instanceof WhiteLabelMainActivity) ? activity : null);
                    if (mainActivity != null)
                    {
                        final WhiteLabelApplication whiteLabelApp = mainActivity.getWhiteLabelApplication();
                        // Starts the change-password flow in place of a screen callback. The
                        // LoginFlow is built from the application and the activity's
                        // screenNavigator.
                        mainActivity.azureHelper.startChangePassword(new LoginFlow(whiteLabelApp, mainActivity.screenNavigator));
                        forwarded = true;
                    }
                }
            }
            else
            {
                // A target with an action but no screen is logged and counted as forwarded. No
                // handler callback runs.
                LogHolder.logger.info(StringHelpers.concatFour("unknown/unhandled action (or missing data) action:", action, " resource:", resource));
                forwarded = true;
            }
        } // end of "if (handler != null)"

        // not handled above, so resolve the screen here
        if (handler != null && !forwarded)
        {
            // Reads the host reference again rather than reusing the handler read at the top of
            // the method. The null check below covers this second read.
            final ScreenResourceForwardingHandler forwardHandler = host.get();

            LogHolder.logger.info("Forwarding with dialog:" + clearBackStack + " screen:" + screen + " action:" + action + " resource:" + resource + " navigator:" + forwardHandler);

            // Null display attributes become DisplayAttributes.allDisabled(). Every branch below
            // therefore passes a non-null da.
            final DisplayAttributes da = (defaultDisplayAttributes == null) ? DisplayAttributes.allDisabled() : defaultDisplayAttributes;

            if (forwardHandler == null)
            {
                LogHolder.logger.info("Cannot forward as navigator is null!");
                forwarded = false;
            }
            else if (clearBackStack)
            {
                // When clearBackStack is true, a dialog built from defaultTarget is shown in place
                // of any screen-specific navigation. The screen and resource are not examined.
                forwardHandler.onScreenResourceForwardingShowDialog(new DisplayableBundler(this, defaultTarget, 11), defaultTarget);
                forwarded = true;
            }
            else if (screen == null && action == null)
            {
                LogHolder.logger.warn("Cannot handle forwarding for null screen and no action");
                forwardHandler.onScreenResourceForwardingFailed();
                forwarded = true;
            }
            else if (screen != null)
            {
                LogHolder.logger.info(StringHelpers.concatFour("The screen is:", screen, " and resource:", resource));

                // A blank offer key leaves forwarded false, so the target is reported as failed at
                // the end of the method.
                if (screen.equalsIgnoreCase(HeroImageScreen.OFFER.name()))
                {
                    if (CommonUtils.isBlankString(resource))
                    {
                        forwarded = false;
                    }
                    else
                    {
                        final String offerKey = resource;

                        if (offerKey == null)
                        {
                            LogHolder.logger.info("Cannot browse offer with null key");
                        }
                        else
                        {
                            LogHolder.logger.info("Browsing to offer with offerKey: %s", offerKey);

                            // The repository is checked first. Only an offer that is not cached
                            // leads to a network search.
                            final Offer offer = repository.findOfferByKey(offerKey);
                            if (offer == null)
                            {
                                LogHolder.logger.info("Could not find offer in posh cache, will browse against server");
                                LogHolder.logger.info("Browsing offer with key: %s", offerKey);

                                // Searches nearby resources using the offer key as the search
                                // text. What is then shown depends on searchHandler, which
                                // receives the display attributes.
                                final Search.Builder builder = new Search.Builder();
                                builder.addType(SearchResourceTypes.nearbyType());
                                builder.setSearchText(offerKey);

                                final SearchResultHandler searchHandler = new SearchResultHandler(this, host.get(), da, 0);
                                sdk.search(searchHandler, builder.build());
                            }
                            else
                            {
                                LogHolder.logger.info("now going to show offer that was found");
                                final ScreenResourceForwardingHandler handler0 = host.get();
                                if (handler0 != null)
                                {
                                    // A cached offer is wrapped in a new Displayable before being
                                    // handed to the offer view.
                                    final Displayable d = Displayable.create(offer);
                                    handler0.onScreenResourceForwardingToOfferView(d, da);
                                }
                                else
                                {
                                    LogHolder.logger.info("Cannot show offer as navigator reference null!");
                                }
                            }
                        }

                        // Set to true as soon as the lookup or search has started, whatever the
                        // search later returns.
                        forwarded = true;
                    }
                }
                else if (screen.equalsIgnoreCase(HeroImageScreen.WEB.name()) || screen.equalsIgnoreCase(HeroImageScreen.FACEBOOK.name())
                    || screen.equalsIgnoreCase(HeroImageScreen.TWITTER.name()))
                {
                    // A blank resource leaves forwarded false, which ends in
                    // onScreenResourceForwardingFailed.
                    if (!CommonUtils.isBlankString(resource))
                    {
                        final String url = resource;

                        LogHolder.logger.info("Forwarding to web url: %s", url);
                        try
                        {
                            // The URL host, not the screen name, picks the destination. new URL
                            // throws for input without a protocol, such as "example.org/page",
                            // which lands in the catch below.
                            final URL urlObject = new URL(url);
                            final String domain = urlObject.getHost();
                            // Matches the host by suffix, so "mobile.twitter.com" goes to the
                            // Twitter callback. A FACEBOOK target with an instagram.com URL still
                            // goes to Instagram, and any other host opens in the web view.
                            if (domain.endsWith("twitter.com"))
                            {
                                // The title falls back to the screen name. For example, a null
                                // title with screen "web" shows "web".
                                forwardHandler.onScreenResourceForwardingToTwitter((title != null) ? title : screen, url, da);
                                forwarded = true;
                            }
                            else if (domain.endsWith("instagram.com"))
                            {
                                forwardHandler.onScreenResourceForwardingToInstagram((title != null) ? title : screen, url, da);
                                forwarded = true;
                            }
                            else if (domain.endsWith("facebook.com"))
                            {
                                forwardHandler.onScreenResourceForwardingToFacebook((title != null) ? title : screen, url, da);
                                forwarded = true;
                            }
                            else
                            {
                                // Only the generic web view receives the refreshable flag.
                                forwardHandler.onScreenResourceForwardingToWebView((title != null) ? title : screen, url, refreshable, da);
                                forwarded = true;
                            }
                        }
                        catch (final Exception e)
                        {
                            // A malformed URL is logged and reported as failed through the
                            // callback at the end of the method.
                            LogHolder.logger.error(e, "Invalid url");
                            forwarded = false;
                        }
                    }
                }
                else if (screen.equalsIgnoreCase(HeroImageScreen.WALLET.name()))
                {
                    // The wallet ignores the resource and receives only the display attributes.
                    forwardHandler.onScreenResourceForwardingToWallet(da);
                    forwarded = true;
                }
                else if (screen.equalsIgnoreCase(HeroImageScreen.LOYALTY.name()) || screen.equalsIgnoreCase(HeroImageScreen.POINT.name()))
                {
                    // The resource is a loyalty scheme key. A blank key skips the lookup, but
                    // forwarded is still set to true, so no failure is reported.
                    if (!CommonUtils.isBlankString(resource))
                    {
                        Displayable displayable = null;

                        // see if we can find in my stuff
                        final List<Displayable> myStuff = new ArrayList<>(repository.getMyStuff());
                        for (final Displayable item : myStuff)
                        {
                            // Only loyalty-scheme items are cast and compared. Any other item
                            // yields a null key and is skipped.
                            final String loyaltySchemeKey = item.isLoyaltyScheme() ? ((LoyaltyScheme) item.item).getLoyaltySchemeKey() : null;
                            if (loyaltySchemeKey != null && resource.equals(loyaltySchemeKey))
                            {
                                displayable = item;
                                break;
                            }
                        }

                        if (displayable == null)
                        {
                            // try to locate in downloaded tags
                            final List<Tag> tags = new ArrayList<>(repository.getTags());
                            // The labelled block lets the first match leave both the tag loop and
                            // the inner displayable loop together.
                            found:
                            {
                                for (final Tag tag : tags)
                                {
                                    // Search results are stored per tag name, so each downloaded
                                    // tag's results are scanned in turn.
                                    final List<Displayable> searchDisplayables = new ArrayList<>(repository.getSearchDisplayables(tag.getName()));
                                    for (final Displayable searchDisplayable : searchDisplayables)
                                    {
                                        final String searchLoyaltySchemeKey = searchDisplayable.isLoyaltyScheme() ? ((LoyaltyScheme) searchDisplayable.item).getLoyaltySchemeKey() : null;
                                        if (searchLoyaltySchemeKey != null && resource.equals(searchLoyaltySchemeKey))
                                        {
                                            displayable = searchDisplayable;
                                            break found;
                                        }
                                    }
                                }
                            }

                            // When neither my stuff nor any tag's results contain the key, a
                            // nearby search is started. searchHandler receives the result along
                            // with da.
                            if (displayable == null)
                            {
                                // not found, so do search
                                final SearchResultHandler searchHandler = new SearchResultHandler(this, host.get(), da, 1);
                                final Search.Builder builder = new Search.Builder();
                                builder.addType(SearchResourceTypes.nearbyType());
                                builder.setSearchText(resource);
                                sdk.search(searchHandler, builder.build());
                            }
                        }

                        if (displayable != null)
                        {
                            final ScreenResourceForwardingHandler handler0 = host.get();
                            if (handler0 != null)
                            {
                                // Opens the loyalty screen with a new Displayable around the found
                                // item, not the repository's own Displayable instance.
                                final Displayable d = Displayable.create(displayable.item);
                                handler0.onScreenResourceForwardingToLoyalty(d, da);
                            }
                        }
                    }

                    forwarded = true;
                }
                else if (screen.equalsIgnoreCase(HeroImageScreen.HOME.name()))
                {
                    forwardHandler.onScreenResourceForwardingToHome();
                    forwarded = true;
                }
                else if (screen.equalsIgnoreCase(HeroImageScreen.BROWSE.name()))
                {
                    forwardHandler.onScreenResourceForwardingToBrowse();
                    forwarded = true;
                }
                else if (screen.equalsIgnoreCase(HeroImageScreen.TAG.name()))
                {
                    // A blank tag key leaves forwarded false and ends in the failure callback.
                    if (CommonUtils.isBlankString(resource))
                    {
                        forwarded = false;
                    }
                    else
                    {
                        // A cached tag opens directly. Otherwise a tag-type search is started and
                        // its results go to the inherited handler listener.
                        final Tag tag = repository.findTagByKey(resource);
                        if (tag != null)
                        {
                            final ScreenResourceForwardingHandler handler0 = host.get();
                            if (handler0 != null)
                            {
                                handler0.onScreenResourceForwardingToBrowseTag(tag);
                            }
                        }
                        else
                        {
                            final Search.Builder builder = new Search.Builder();
                            builder.addType(SearchResourceTypes.tagType());
                            builder.setSearchText(resource);
                            // Unlike the other searches, this one passes no display attributes.
                            // Its results go to the handler field inherited from
                            // ResourceNavigator.
                            sdk.search(this.handler, builder.build());
                        }

                        forwarded = true;
                    }
                }
                else if (screen.equalsIgnoreCase(HeroImageScreen.LOCATION.name()))
                {
                    // A non-blank resource is used directly as the site key.
                    if (!CommonUtils.isBlankString(resource))
                    {
                        final String siteKey = resource;
                        openSite(siteKey, da);
                        forwarded = true;
                    }
                    else
                    {
                        final List<Site> sites = repository.getSites();
                        // With no key given, the first cached site is opened. For example, sites
                        // [A, B] opens A.
                        if (sites.size() != 0)
                        {
                            // show first one if location is blank but list is non-zero
                            final String siteKey = sites.get(0).getSiteKey();
                            openSite(siteKey, da);
                            forwarded = true;
                        }
                        else
                        {
                            // no known sites, so search around the last location
                            final Activity activity = this.activity.get();
                            // Without an Activity the last location cannot be read, so forwarded
                            // stays false and the target is reported as failed.
                            if (activity == null)
                            {
                                forwarded = false;
                            }
                            else
                            {
                                // Searches for sites around the application's last location. The
                                // page size comes from the configuration's "pageSize" entry,
                                // defaulting to 20, and the distance from the configured search
                                // radius.
                                final Search.Builder builder = new Search.Builder();
                                builder.addType(SearchResourceTypes.siteType());
                                final WhiteLabelApplication application = (WhiteLabelApplication) activity.getApplication();
                                builder.setLocation(application.lastLocation);
                                builder.setSize(repository.getConfigurationOrDefault().configuration.getInt("pageSize", 20));
                                builder.setDistance(repository.getConfigurationOrDefault().getSearchRadius());

                                final SearchResultHandler searchHandler = new SearchResultHandler(this, host.get(), da, 4);
                                sdk.search(searchHandler, builder.build());

                                forwarded = true;
                            }
                        }

                    }
                }
                else if (screen.equalsIgnoreCase(HeroImageScreen.MAP.name()))
                {
                    forwardHandler.onScreenResourceForwardingToSiteLocator(da);
                    forwarded = true;
                }
                else if (screen.equalsIgnoreCase(HeroImageScreen.ACCOUNT.name()))
                {
                    // Opens the welcome screen with the same argument the first-pass account
                    // branch uses.
                    forwardHandler.onScreenResourceForwardingToWelcome(true);
                    forwarded = true;
                }
                else if (screen.equalsIgnoreCase(HeroImageScreen.BARCODE.name()))
                {
                    forwardHandler.switchToBarcodeScannerFragment();
                    forwarded = true;
                }
                else if (screen.equalsIgnoreCase(HeroImageScreen.HERO.name()))
                {
                    // A blank hero key leaves forwarded false and ends in the failure callback.
                    if (CommonUtils.isBlankString(resource))
                    {
                        forwarded = false;
                    }
                    else
                    {
                        final String heroImageKey = resource;
                        LogHolder.logger.info(StringUtils.concat("Browsing for hero: ", heroImageKey));

                        // look for the hero among the cached hero images
                        final List<?> heroImages = repository.getListForKey("list.heroimages");
                        HeroImage heroMatchingKey = null;
                        if (heroImages != null)
                        {
                            for (final Object item : heroImages)
                            {
                                final HeroImage candidate = (HeroImage) item;
                                if (candidate.getHeroImageKey().equals(heroImageKey))
                                {
                                    heroMatchingKey = candidate;
                                    break;
                                }
                            }
                        }

                        if (heroMatchingKey != null)
                        {
                            LogHolder.logger.info("Found hero, now forwarding");

                            // look up the known hero for the found hero's screen and resource
                            final HeroImage knownHero = HeroImageUtils.findHeroImage(repository, heroMatchingKey.getScreen(), heroMatchingKey.getResource());

                            final ScreenResourceForwardingHandler handler0 = host.get();
                            // When no hero matches that screen and resource, or the handler is
                            // gone, openHeroImage is used with the hero found by key and the
                            // display attributes.
                            if (knownHero != null && handler0 != null)
                            {
                                // we found in data store
                                handler0.onScreenResourceForwardingAsMenuClick(knownHero);
                            }
                            else
                            {
                                // use original
                                openHeroImage(heroMatchingKey, da);
                            }
                        }
                        else
                        {
                            // not found locally, so search
                            LogHolder.logger.info("Hero NOT found, now going to search");

                            // A hero not found in the cache triggers a hero-image search with the
                            // key as search text and a fixed distance. searchHandler is given the
                            // display attributes.
                            final Search.Builder builder = new Search.Builder();
                            builder.addType(SearchResourceTypes.heroImageType());
                            builder.setSearchText(heroImageKey);
                            builder.setDistance(10000.0);

                            final SearchResultHandler searchHandler = new SearchResultHandler(this, host.get(), da, 3);
                            sdk.search(searchHandler, builder.build());
                        }
                        // Set to true whether the hero was opened from the cache or a search was
                        // started.
                        forwarded = true;
                    }
                }
                else if (screen.equalsIgnoreCase(HeroImageScreen.PROMOTION.name()))
                {
                    // The promotion title falls back to the screen name when title is null.
                    forwardHandler.onScreenResourceForwardingToPromotion((title != null) ? title : screen, da);
                    forwarded = true;
                }
                else if (screen.equalsIgnoreCase(HeroImageScreen.RESET_PASSWORD.name()))
                {
                    // Reached when the first pass could not start the change-password flow,
                    // because the Activity was not a WhiteLabelMainActivity. The resource is
                    // passed through unchanged.
                    forwardHandler.onScreenResourceForwardingToSetPassword(resource);
                    forwarded = true;
                }
                else if (screen.equalsIgnoreCase(HeroImageScreen.VERIFICATION.name()))
                {
                    forwardHandler.onScreenResourceForwardingToUserVerification(resource);
                    forwarded = true;
                }
                else if (screen.equalsIgnoreCase(HeroImageScreen.RECHARGE.name()))
                {
                    forwardHandler.onScreenResourceForwardingToCharge();
                    forwarded = true;
                }
                else if (screen.equalsIgnoreCase(HeroImageScreen.MEMBERSHIP.name()))
                {
                    // The membership card is shown only while the Activity is available. The
                    // target counts as forwarded either way, so a missing Activity is not reported
                    // as a failure.
                    if (activity.get() != null)
                    {
                        forwardHandler.showMembershipCard();
                    }

                    forwarded = true;
                }
                else if (screen.equalsIgnoreCase(HeroImageScreen.MENUBAR.name()))
                {
                    // A blank menu key leaves forwarded false, which ends in the failure callback.
                    if (!CommonUtils.isBlankString(resource))
                    {
                        final String menuHeroImageKey = resource;
                        LogHolder.logger.info("Browsing for menu: %s", menuHeroImageKey);

                        // A menu hero image found by key is handled as a menu click. Otherwise a
                        // menu-image search is started.
                        final HeroImage menu = HeroImageUtils.findHeroImageByKey(repository, menuHeroImageKey);
                        if (menu != null)
                        {
                            LogHolder.logger.info("Found menu, now forwarding");
                            final ScreenResourceForwardingHandler handler0 = host.get();
                            if (handler0 != null)
                            {
                                handler0.onScreenResourceForwardingAsMenuClick(menu);
                            }
                        }
                        else
                        {
                            // no existing menu setup, switch to search
                            LogHolder.logger.info("Menu NOT found, now going to search");

                            final Search.Builder builder = new Search.Builder();
                            builder.addType(SearchResourceTypes.menuImageType());
                            builder.setSearchText(menuHeroImageKey);
                            builder.setDistance(10000.0);

                            // Menu search results go to MenuSearchListener, which gets no display
                            // attributes, unlike the SearchResultHandler searches.
                            final MenuSearchListener searchHandler = new MenuSearchListener(this, host.get());
                            sdk.search(searchHandler, builder.build());
                        }

                        forwarded = true;
                    }
                }
                else if (screen.equalsIgnoreCase(HeroImageScreen.INVITE.name()))
                {
                    forwardHandler.onScreenResourceForwardingToInvite();
                    forwarded = true;
                }
            }
            else
            {
                LogHolder.logger.info(StringHelpers.concatFour("unknown/unhandled action (or missing data) action:", action, " resource:", resource));
                forwarded = true;
            }

            // Any screen no branch matched, or a branch that declined its resource, is reported
            // here. For example, "logout" without an Activity or a blank OFFER key both end here.
            if (forwardHandler != null && !forwarded)
            {
                forwardHandler.onScreenResourceForwardingFailed();
            }
        }

        // True can mean navigation has only been started, as with a pending search. It does not
        // guarantee a screen was shown.
        return forwarded;
    }

    /**
     * When a deep link happens
     *
     * @param intentData the intent data
     * @return true if handled by this consumer
     */
    public boolean handleDeepLink(final Uri intentData)
    {
        // first, handle the special deep links
        if (intentData != null && intentData.getPathSegments() != null)
        {
            // The screen is always taken from the second path segment and the first is skipped.
            // For "/x/web/abc" the segments are [x, web, abc], so the screen is "web" and the
            // resource "abc".
            final List<String> pathSegments = intentData.getPathSegments();
            final int count = pathSegments.size();
            LogHolder.logger.info("Path segments: %s count: %s", pathSegments, count);

            final String screen = (count > 1) ? pathSegments.get(1) : null;
            String resource = null;

            final StringBuilder builder;
            // A resource exists only when there are more than two segments. Otherwise builder
            // stays null and later branches use an empty string.
            if (count > 2)
            {
                // For account links, every segment after the screen is rejoined. For
                // "/x/account/a/b/c" the resource becomes "a/b/c", with no slash at the end.
                if (screen != null && screen.equalsIgnoreCase(HeroImageScreen.ACCOUNT.name()))
                {
                    // account links keep everything after the screen name, joined by slashes
                    builder = new StringBuilder();
                    for (int i = 2; i < count; i++)
                    {
                        builder.append(pathSegments.get(i));
                        if (i != (count - 1))
                        {
                            // no terminal slash
                            builder.append("/");
                        }
                    }
                    resource = builder.toString();
                    LogHolder.logger.debug(resource);
                }
                else
                {
                    // Other screens keep only the third segment. Any further segments are dropped.
                    resource = pathSegments.get(2);
                    builder = new StringBuilder(resource);

                    LogHolder.logger.debug(builder.toString());
                }
            }
            else
            {
                builder = null;
            }

            // Logout and delete links carry only the screen name, so any resource segment is
            // ignored.
            if (screen != null && screen.equalsIgnoreCase("logout"))
            {
                final PushHolder target = PushHolder.forScreenName("logout");
                return resolveAndOpen(target);
            }
            else if (screen != null && screen.equalsIgnoreCase("delete"))
            {
                final PushHolder target = PushHolder.forScreenName("delete");
                return resolveAndOpen(target);
            }
            else if (screen != null && screen.equalsIgnoreCase(HeroImageScreen.WEB.name()))
            {
                // the web resource is a base64 encoded url
                final String resourceB64 = (builder != null) ? builder.toString() : "";
                String resource0 = "";
                if (!CommonUtils.isBlankString(resourceB64))
                {
                    try
                    {
                        // Base64.decode throws IllegalArgumentException for bad input. The error
                        // is logged and resource0 stays empty, so a WEB target is still opened
                        // with an empty resource.
                        final byte[] bytes = Base64.decode(resourceB64, Base64.DEFAULT);
                        resource0 = new String(bytes, StandardCharsets.UTF_8);
                    }
                    catch (final IllegalArgumentException e)
                    {
                        LogHolder.logger.error(e, "Invalid web resource");
                    }
                }

                final PushHolder target = PushHolder.forHeroImageScreen(HeroImageScreen.WEB, resource0);
                return resolveAndOpen(target);
            }
            else if (screen != null && screen.equalsIgnoreCase(HeroImageScreen.ACCOUNT.name()))
            {
                // Passes the rejoined account path, or an empty string when the link had no
                // resource segments.
                final String resource0 = (builder != null) ? builder.toString() : "";

                final PushHolder target = PushHolder.forHeroImageScreen(HeroImageScreen.ACCOUNT, resource0);
                return resolveAndOpen(target);
            }
            else if (screen != null && screen.equalsIgnoreCase(HeroImageScreen.RESET_PASSWORD.name()))
            {
                // The reset-password link carries only the screen name. Any resource segment is
                // dropped.
                final PushHolder target = PushHolder.forScreenName(HeroImageScreen.RESET_PASSWORD.name());
                return resolveAndOpen(target);
            }
        }

        // otherwise handle the link as an app screen
        if (intentData != null && intentData.getPathSegments() != null)
        {
            // Reached when the screen is missing or is not one of the special names above. The
            // path is parsed again, and this time only the third segment is kept as the resource.
            final List<String> pathSegments = intentData.getPathSegments();
            final int count = pathSegments.size();
            LogHolder.logger.info("Path segments: %s count: %s", pathSegments, count);

            final String screen = (count > 1) ? pathSegments.get(1) : null;
            // extract the parameter after the screen name
            final String resource = (count > 2) ? pathSegments.get(2) : null;

            LogHolder.logger.info("Got screen: %s resource: %s", screen, resource);

            final HeroImageScreen screen0;
            final String screen1 = screen;
            if (screen1 != null)
            {
                HeroImageScreen heroImageType = null;
                try
                {
                    // Converts the name to upper case with Locale.ENGLISH so the enum lookup does
                    // not depend on the device locale. For example, "map" becomes "MAP".
                    final String _screenName = screen1.toUpperCase(Locale.ENGLISH);
                    // valueOf throws IllegalArgumentException for any name that is not a
                    // HeroImageScreen constant. The error is logged and screen0 becomes null, so
                    // the method returns false.
                    heroImageType = HeroImageScreen.valueOf(_screenName);
                }
                catch (final Exception e)
                {
                    LogHolder.logger.error(e, "No such screen value: %s", screen);
                }
                screen0 = heroImageType;
            }
            else
            {
                screen0 = null;
            }

            // try to resolve a known hero image before handing the target to the navigator
            if (screen0 != null)
            {
                final Activity activity = this.activity.get();
                // May return null, for example when the Activity is gone. The lookup is then
                // skipped and the target is still passed to resolveAndOpen below.
                final WhiteLabelApplication app = AppVersionUtils.getWhiteLabelApp(activity);
                if (app != null)
                {
                    HeroImage image = null;
                    if (screen0 == HeroImageScreen.MENUBAR)
                    {
                        // Menu-bar links look up a hero image by its key alone. A missing resource
                        // means no lookup is made.
                        image = (resource == null) ? null : HeroImageUtils.findHeroImageByKey(app.dataStore, resource);
                    }
                    else
                    {
                        // Other screens look for a hero image matching both the screen and the
                        // resource, which may be null.
                        image = HeroImageUtils.findHeroImage(app.dataStore, screen0, resource);
                    }

                    if (image != null)
                    {
                        // behave like a menu click on the resolved image
                        final ScreenResourceForwardingHandler handler = host.get();
                        if (handler != null)
                        {
                            // A matching hero image is handled like a menu click, and
                            // resolveAndOpen is not called.
                            handler.onScreenResourceForwardingAsMenuClick(image);
                            return true;
                        }
                    }
                }

                // let the navigator handle the target
                final PushHolder target = PushHolder.forHeroImageScreen(screen0, resource);
                // Used when no hero image matches, when the application or handler is unavailable,
                // or for screens without a cached image. The result of resolveAndOpen is returned
                // as is.
                return resolveAndOpen(target);
            }
        }

        // False when intentData is null, has no path segments, has fewer than two segments, or
        // names an unknown screen.
        return false;
    }
}
