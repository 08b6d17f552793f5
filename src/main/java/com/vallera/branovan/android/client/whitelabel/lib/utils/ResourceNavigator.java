/*
 * Turns navigation requests from push targets, site keys and hero images into calls to the
 * subclass's open method or to the navigation host. The activity and host are held weakly, so
 * either may be gone when a request arrives. A site is first looked up in the local repository
 * and, when it is missing there, searched for through the SDK. A push target whose screen has a
 * matching hero image is rewritten to the menu bar screen with that hero image's key.
 */
package com.vallera.branovan.android.client.whitelabel.lib.utils;

import app.push.PushHolder;
import android.app.Activity;

import com.vallera.branovan.android.sdk.BranovanSdk;
import com.vallera.branovan.android.sdk.model.HeroImage;
import com.vallera.branovan.android.sdk.model.HeroImageScreen;
import com.vallera.branovan.android.sdk.model.Search;
import com.vallera.branovan.android.sdk.model.SearchResourceTypes;
import com.vallera.branovan.android.sdk.model.Site;

import java.lang.ref.WeakReference;

import app.support.MultiHolder;

public abstract class ResourceNavigator {

    /**
     * Held weakly so the navigator does not keep the activity alive; get() may return null.
     */
    public final WeakReference<Activity> activity;
    public final BranovanSdk sdk;
    public final WeakReference<ScreenResourceForwardingHandler> host;
    public final BrowseTagListener handler = new BrowseTagListener(this);
    public final MultiHolder repository;

    public ResourceNavigator(Activity context, ScreenResourceForwardingHandler navigationHost, BranovanSdk branovanSdk, MultiHolder dataStore) {
        activity = new WeakReference<>(context);
        host = new WeakReference<>(navigationHost);
        sdk = branovanSdk;
        repository = dataStore;
    }

    /**
     * Performs the navigation. resolveAndOpen and openHeroImage both end here, while openSite goes
     * to the host instead.
     */
    public abstract boolean open(PushHolder target,
                                 DisplayAttributes displayAttributes,
                                 boolean modal,
                                 String screenNameOverride,
                                 String actionOverride,
                                 String resourceOverride,
                                 String titleOverride,
                                 boolean setHideMenuBar);

    public final void openSite(String siteKey, DisplayAttributes displayAttributes) {
        Site site = repository.findSiteByKey(siteKey);
        // A site found locally is not opened if the host has already been collected.
        if (site != null) {
            final ScreenResourceForwardingHandler navigationHost = (ScreenResourceForwardingHandler) host.get();
            if (navigationHost != null) {
                final Displayable forwardedSite = Displayable.create(site);
                navigationHost.onScreenResourceForwardingToSite(forwardedSite, displayAttributes);
            }
            return;
        }
        // When the site is not in the repository, the SDK is searched for a site matching the key
        // as search text within a distance of 10000. SearchResultHandler receives the host as it
        // is captured at this moment.
        Search.Builder builder = new Search.Builder();
        builder.addType(SearchResourceTypes.siteType());
        builder.setSearchText(siteKey);
        builder.setDistance(10000.0D);

        final SearchResultHandler handler = new SearchResultHandler(this, (ScreenResourceForwardingHandler) this.host.get(), displayAttributes, 2);
        final Search search = builder.build();
        this.sdk.search(handler, search);
    }

    public final boolean resolveAndOpen(PushHolder navigationTarget) {
        DisplayAttributes displayAttributes = DisplayAttributes.allDisabled();
        String screenName = navigationTarget.screen;
        String resource   = navigationTarget.resource;
        if (screenName != null) {
            HeroImageScreen windowScreen = null;
            // Screen names match the enum names without regard to case. An unknown screen leaves
            // the target unchanged.
            for (HeroImageScreen screen : HeroImageScreen.values()) {
                if (screen.name().equalsIgnoreCase(screenName)) {
                    windowScreen = screen;
                    break;
                }
            }
            if (windowScreen != null) {
                // If a hero image exists for this screen and resource, the target is redirected to
                // the menu bar screen with the hero image key as its resource. The display
                // attributes then come from the hero image instead of being all disabled.
                HeroImage heroImage = HeroImageUtils.findHeroImage(repository, windowScreen, resource);
                if (heroImage != null) {
                    displayAttributes = DisplayAttributes.forHeroImage(heroImage);
                    screenName = HeroImageScreen.MENUBAR.name();
                    resource   = heroImage.getHeroImageKey();
                    PushHolder buffer = PushHolder.copy(navigationTarget, screenName, (String) null, false, 8190);
                    // A null hero image key is stored in the target as an empty string, while the
                    // resource passed to open below keeps the null.
                    navigationTarget = PushHolder.copy(buffer, (String) null, resource == null ? "" : resource, false, 8175);
                }
            }
        }

        String     titleState = navigationTarget.screenTitle;
        // The screen title wins over the plain title when both are set.
        if (titleState == null) titleState = navigationTarget.title;
        final boolean          isModal      = navigationTarget.requireDialog;
        final String           actionState  = navigationTarget.action;
        final boolean          isPost       = navigationTarget.isPost;

        // isPost is passed in the last parameter position, which is named setHideMenuBar.
        return open(navigationTarget, displayAttributes, isModal, screenName, actionState, resource, titleState, isPost);
    }

    public final boolean openHeroImage(HeroImage heroImage, DisplayAttributes displayAttributes) {
        // A null hero image means there is nothing to open, which is reported as false.
        if (heroImage == null) {
            return false;
        }

        PushHolder navigationTarget  = null;
        String           screenName        = heroImage.getScreen().name();
        String           resourceAttribute = null;
        String           resourceKey       = heroImage.getResource();
        String           screenTitle       = heroImage.getScreenTitle();

        // There is no push target here, so open gets null for it, a non-modal request and no
        // action. The hero image's own screen, resource and title are passed through.
        boolean navigationTarget1 = open(navigationTarget, displayAttributes, false, screenName, resourceAttribute, resourceKey, screenTitle, heroImage.isPost());

        return navigationTarget1;
    }
}
