/*
 * Turns a search result into navigation. The type chosen at construction picks which part of the
 * result is read, and each branch uses only the first element of its list. That item is cached in
 * the navigator's repository where needed, then forwarded either to the screen handler from
 * forwarder.host or to the navigator's own open methods, with the stored display attributes. Empty
 * or unexpected results call onScreenResourceForwardingFailed instead. Repository edits run while
 * holding the repository's lock, so concurrent writers see a whole list.
 */
package com.vallera.branovan.android.client.whitelabel.lib.utils;

import com.vallera.branovan.android.sdk.message.SearchResultMessage;
import com.vallera.branovan.android.sdk.model.HeroImage;
import com.vallera.branovan.android.sdk.model.LoyaltyScheme;
import com.vallera.branovan.android.sdk.model.Offer;
import com.vallera.branovan.android.sdk.model.Site;
import com.vallera.branovan.android.sdk.model.Tag;

import kotlin.collections.CollectionsKt;
import logging.LogHolder;
import app.support.MultiHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SearchResultHandler extends SearchResultListener {
    /**
     * Selects the branch in onSearchResult: 0 is an offer, 1 a loyalty scheme, 2 a site, 3 a hero
     * image, and any other value opens a site by key.
     */
    public final int type;
    public final ResourceNavigator forwarder;
    public final DisplayAttributes callback;

    public SearchResultHandler(
            ResourceNavigator resourceForwarder,
            ScreenResourceForwardingHandler handler,
            DisplayAttributes screenResourceCallback,
            int type
    ) {
        super(handler);
        this.type = type;
        this.forwarder = resourceForwarder;
        this.callback = screenResourceCallback;
    }

    /**
     * Caches the first site, replacing any cached site with the same key, then forwards it. If the
     * host handler is gone, nothing is reported at all, not even a failure.
     */
    private void handleSites(SearchResultMessage searchResultMessage) {
        List<Site> sites = searchResultMessage.getResult().getSites();
        ScreenResourceForwardingHandler handler = (ScreenResourceForwardingHandler) this.forwarder.host.get();
        if (handler == null) {
            return;
        }
        if (sites == null || sites.isEmpty()) {
            handler.onScreenResourceForwardingFailed();
            return;
        }
        Site site = sites.get(0);
        MultiHolder holder = this.forwarder.repository;
        synchronized (holder) {
            if (site != null) {
                // The cached list is copied, edited and set back as a whole. Every entry with a
                // matching key is removed; for example, two cached copies of key A are both
                // dropped before the new A is appended. Entries with a null key never match.
                ArrayList arrayList = new ArrayList(holder.getSites());
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    Site existingSite = (Site) it.next();
                    if (existingSite.getSiteKey() != null && existingSite.getSiteKey().equals(site.getSiteKey())) {
                        it.remove();
                    }
                }
                arrayList.add(site);
                holder.setSites(arrayList);
            }
        }
        Displayable siteResource = Displayable.create(site);
        DisplayAttributes displayAttributes = this.callback;
        handler.onScreenResourceForwardingToSite(siteResource, displayAttributes);
    }

    /**
     * Forwards the first nearby item as an offer view only after checking that it really is an
     * Offer. Any other type is logged as bad server data and reported as a failure.
     */
    private void handleOfferClick(SearchResultMessage searchResultMessage) {
        List<Object> nearby = searchResultMessage.getResult().getNearby();
        ScreenResourceForwardingHandler handler = (ScreenResourceForwardingHandler) this.forwarder.host.get();
        if (handler == null) {
            return;
        }
        if (nearby == null || nearby.isEmpty()) {
            Object[] noArgs = new Object[0];
            LogHolder.logger.debug("No offer found!", noArgs);
            handler.onScreenResourceForwardingFailed();
            return;
        }
        Object first = nearby.get(0);
        if (!(first instanceof Offer)) {
            String error = "Problem with server data, got: " + first + " instead of offer";
            Object[] noArgs = new Object[0];
            LogHolder.logger.error(error, noArgs);
            handler.onScreenResourceForwardingFailed();
            return;
        }
        Offer offer = (Offer) first;
        Displayable offerResource = Displayable.create(offer);
        // Store the offer under each of its tags, replacing an older copy of it
        for (Tag tag : (List<Tag>) CollectionsKt.toList(offer.getTags())) {
            // A fresh Displayable is built for each tag from the same first item, so each tag list
            // holds its own instance.
            Displayable taggedResource = Displayable.create(nearby.get(0));
            MultiHolder holder = this.forwarder.repository;
            String name = tag.getName();
            synchronized (holder) {
                ArrayList arrayList = new ArrayList(holder.getSearchDisplayables(name));
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    // Only the first entry that isSame as the new one is removed, because the
                    // break ends the scan. If a list already held two such entries, one of them
                    // survives.
                    if (((Displayable) it.next()).isSame(taggedResource)) {
                        it.remove();
                        break;
                    }
                }
                arrayList.add(taggedResource);
                holder.setSearchDisplayables(arrayList, name);
            }
        }
        handler.onScreenResourceForwardingToOfferView(offerResource, this.callback);
    }

    /**
     * Follows the offer path, except that the first nearby item must be a LoyaltyScheme and
     * nothing is cached.
     */
    private void handleLoyaltyScheme(SearchResultMessage searchResultMessage) {
        List<Object> nearby = searchResultMessage.getResult().getNearby();
        ScreenResourceForwardingHandler handler = (ScreenResourceForwardingHandler) this.forwarder.host.get();
        if (handler == null) {
            return;
        }
        if (nearby == null || nearby.isEmpty()) {
            handler.onScreenResourceForwardingFailed();
            return;
        }
        Object first = nearby.get(0);
        if (first instanceof LoyaltyScheme) {
            handler.onScreenResourceForwardingToLoyalty(Displayable.create((LoyaltyScheme) first), this.callback);
        } else {
            String error = "Failed, looks to be problem with server data, obj:" + first + " in response";
            Object[] noArgs = new Object[0];
            LogHolder.logger.error(error, noArgs);
            handler.onScreenResourceForwardingFailed();
        }
    }

    @Override
    public final void onSearchResult(SearchResultMessage searchResultMessage) {
        ResourceNavigator heroImageForwarder;
        List<HeroImage> heroImages;
        HeroImage heroForScreenAndResource;
        switch (this.type) {
            case 0:
                handleOfferClick(searchResultMessage);
                return;
            case 1:
                handleLoyaltyScheme(searchResultMessage);
                return;
            case 2:
                handleSites(searchResultMessage);
                return;
            case 3:
                // Hero images: the first search hit is looked up in the repository by its screen
                // and resource.
                heroImages = searchResultMessage.getResult().getHeroImages();
                heroImageForwarder = this.forwarder;
                ScreenResourceForwardingHandler handler = (ScreenResourceForwardingHandler) heroImageForwarder.host.get();
                // An empty hero list is logged at debug level, and the failure is reported only if
                // the host handler still exists.
                if (heroImages == null || heroImages.isEmpty()) {
                    Object[] noArgs = new Object[0];
                    LogHolder.logger.debug("Hero not found after search", noArgs);
                    if (handler != null) {
                        handler.onScreenResourceForwardingFailed();
                    }
                } else {
                    heroForScreenAndResource = heroImages.get(0);
                    HeroImage findHeroImage = HeroImageUtils.findHeroImage(heroImageForwarder.repository, heroForScreenAndResource.getScreen(), heroForScreenAndResource.getResource());
                    // A cached match is opened as a menu click using the repository copy.
                    // Otherwise the navigator opens the hit from the search with the stored
                    // attributes.
                    if (findHeroImage != null) {
                        handler.onScreenResourceForwardingAsMenuClick(findHeroImage);
                    } else {
                        heroImageForwarder.openHeroImage(heroForScreenAndResource, this.callback);
                    }
                }
                return;
            default:
                // Any other type needs only a site key: the first site's key is handed to
                // openSite, and nothing is cached here.
                ResourceNavigator resourceNavigator = this.forwarder;
                ScreenResourceForwardingHandler siteHandler = (ScreenResourceForwardingHandler) resourceNavigator.host.get();
                List<Site> sites = searchResultMessage.getResult().getSites();
                if (sites != null && !sites.isEmpty()) {
                    resourceNavigator.openSite(sites.get(0).getSiteKey(), this.callback);
                    return;
                } else {
                    if (siteHandler != null) {
                        siteHandler.onScreenResourceForwardingFailed();
                    }
                    return;
                }
        }
    }
}
