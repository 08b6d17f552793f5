/*
 * Observer that forwards data-store notifications to one of four screens, chosen by the
 * constructor that built it: kind 0 is the main activity, 1 the search results fragment, 2 the
 * wallet reward fragment and 3 the wallet fragment. The screen is held through a weak reference,
 * so this observer does not keep it alive. Each callback switches on kind and does nothing for
 * kinds it does not handle. onStop refreshes hero images and onClear checks for updates for the
 * activity, onPause reacts to wallet (my stuff) changes for every kind, onResume refreshes banners
 * for the two wallet fragments, and onSearch reloads search results.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.activity;

import android.app.Activity;

import app.callbacks2.Observer;

import com.vallera.branovan.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.SearchResultsFragment2;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.WalletFragment;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.WalletRewardFragment;
import com.vallera.branovan.android.client.whitelabel.lib.utils.AppVersionUtils;
import com.vallera.branovan.android.client.whitelabel.lib.utils.Displayable;
import com.vallera.branovan.android.client.whitelabel.lib.utils.AppPreferences;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;
import timber.log.Timber;

public final class WeakReferenceCallback extends Observer {
    /**
     * Chooses which branch each callback runs and which type the referent is cast to; only the
     * constructors set it, to a value from 0 to 3.
     */
    public final int kind;
    /**
     * Weak link to the screen; get() returns null once the screen is collected, which the branches
     * for kinds 1 to 3 check before use.
     */
    public final WeakReference reference;

    /**
     * Kind 0 binds the main activity, which onStop, onPause and onClear act on.
     */
    public WeakReferenceCallback(final WhiteLabelMainActivity activity) {
        super();
        this.kind = 0;
        this.reference = new WeakReference<>(activity);
    }

    @Override
    public final void onStop() {
        switch (this.kind) {
            case 0: {
                final WhiteLabelMainActivity it = (WhiteLabelMainActivity)this.reference.get();
                final WhiteLabelApplication app = AppVersionUtils.getWhiteLabelApp((Activity)it);
                if (app != null) {
                    final List items = app.dataStore.getMenuImages();
                    // onStop is the data store's menu-images notification. With an empty menu
                    // list the bottom container is hidden before the current screen receives the
                    // list.
                    if (items.isEmpty()) {
                        it.hideBottomFragmentContainer();
                    }
                    it.currentScreen.setHeroImages(items);
                }
            }
            default: {
            }
        }
    }

    @Override
    public final void onPause() {
        final Reference reference = this.reference;
        switch (this.kind) {
            case 0: {
                // Kind 0 keeps the wallet badge in step with the wallet size; any exception inside
                // the try, including one from a missing app, is only logged.
                final WhiteLabelApplication app = AppVersionUtils.getWhiteLabelApp((Activity)reference.get());
                try {
                    final int size = app.dataStore.getMyStuff().size();
                    // With notifications disabled the badge is counted locally: items added since
                    // the last stored count go onto the stored unread count. Example: size 7, last
                    // count 5 and unread 2 give added 2 and a badge of 4, then last count 7 and
                    // unread 4 are stored.
                    if (!app.prefs.hasNotificationsEnabled()) {
                        int newCount;
                        // An empty wallet resets the badge, the last count and the unread count to
                        // zero.
                        if (size <= 0) {
                            app.updateWalletBadge(0);
                            app.prefs.preferences.edit().putInt(AppPreferences.lastWalletCount, 0).apply();
                            newCount = 0;
                        }
                        else {
                            final AppPreferences appPreferences = app.prefs;
                            final String lastCountKey = AppPreferences.lastWalletCount;
                            final int added = size - appPreferences.preferences.getInt(lastCountKey, 0);
                            final AppPreferences unseenPreferences = app.prefs;
                            final String unseenKey = AppPreferences.unreadWalletCountPushDisabled;
                            newCount = unseenPreferences.preferences.getInt(unseenKey, 0) + added;
                            // A shrinking wallet can make the sum negative, e.g. size 3, last
                            // count 5 and unread 1 give -1; then the badge and unread count keep
                            // their old values while the last count still becomes 3.
                            if (newCount >= 0) {
                                app.updateWalletBadge(newCount);
                            }
                            app.prefs.preferences.edit().putInt(lastCountKey, size).apply();
                        }
                        if (newCount >= 0) {
                            app.prefs.preferences.edit().putInt(AppPreferences.unreadWalletCountPushDisabled, newCount).apply();
                        }
                    }
                    else {
                        // With notifications enabled the badge is left alone and only the size is
                        // logged.
                        final Timber.Tree logger = Timber.asTree();
                        // tag the next log line on every planted logging tree
                        Timber.tag("badges");
                        logger.d("Wallet not fully loaded yet. New wallet count: " + size);
                    }
                    // The total wallet count is stored whether or not notifications are enabled.
                    app.prefs.preferences.edit().putInt(AppPreferences.totalWalletCount, size).apply();
                }
                catch (Exception ex) {
                    Timber.d("Exception while trying to store wallet count after my stuff updated: " + ex, new Object[0]);
                }
                return;
            }
            case 1: {
                // Kind 1: both the fetched list and the displayed list are rebuilt from
                // copyItems(), fetched first.
                final SearchResultsFragment2 it = (SearchResultsFragment2)reference.get();
                if (it != null) {
                    Timber.d("onMyStuffUpdated()", new Object[0]);
                    if (it.getApp() != null) {
                        it.setFetchedItems(it.copyItems());
                        it.setDisplayables(it.copyItems());
                    }
                }
                return;
            }
            case 2: {
                // Kind 2: offers are refreshed before the banner is updated.
                final WalletRewardFragment offersFragment = (WalletRewardFragment)reference.get();
                if (offersFragment != null) {
                    Timber.d("onMyStuffUpdated()", new Object[0]);
                    offersFragment.refreshOffers();
                    offersFragment.updateBanner();
                }
                return;
            }
            default: {
                // Kind 3 and any other value: the refresh spinner stops before the wallet list and
                // banner are redone.
                final WalletFragment walletFragment = (WalletFragment)reference.get();
                if (walletFragment != null) {
                    Timber.d("onMyStuffUpdated()", new Object[0]);
                    walletFragment.stopSwipeRefreshing();
                    walletFragment.updateWallet();
                    walletFragment.refreshBanner();
                }
                return;
            }
        }
    }

    @Override
    public final void onResume() {
        final Reference reference = this.reference;
        switch (this.kind) {
            // Only the two wallet fragments react here; kinds 0 and 1 do nothing.
            case 3: {
                final WalletFragment it = (WalletFragment)reference.get();
                if (it != null) {
                    it.refreshBanner();
                }
                return;
            }
            case 2: {
                final WalletRewardFragment offersFragment = (WalletRewardFragment)reference.get();
                if (offersFragment != null) {
                    offersFragment.updateBanner();
                }
                return;
            }
            default: {
            }
        }
    }

    @Override
    public final void onClear() {
        switch (this.kind) {
            case 0: {
                // Kind 0 only: asks the main activity to check for updates if it still exists.
                final WhiteLabelMainActivity it = (WhiteLabelMainActivity)this.reference.get();
                if (it != null) {
                    it.checkForUpdates();
                }
            }
            default: {
            }
        }
    }

    @Override
    public final void onSearch(final String s) {
        switch (this.kind) {
            case 1: {
                final SearchResultsFragment2 it = (SearchResultsFragment2)this.reference.get();
                // Results are applied only when the notified tag equals this fragment's tag; s
                // must not be null because equals is called on it.
                if (it != null && s.equals(it.tagName)) {
                    final List results = it.getApp().dataStore.getSearchDisplayables(s);
                    Timber.d("onSearchDisplayblesUpdated() for tag:" + it.tagName + " size:" + results.size(), new Object[0]);
                    final Iterator iterator = results.iterator();
                    while (iterator.hasNext()) {
                        final Displayable displayable = (Displayable)iterator.next();
                        Timber.d("Item: " + displayable.getName() + " site: " + displayable.getSite2(), new Object[0]);
                    }
                    // Fetched items are set before copyItems() is read for the displayed list.
                    it.setFetchedItems(results);
                    it.setDisplayables(it.copyItems());
                }
            }
            default: {
            }
        }
    }

    /**
     * Kind 1 binds a search results fragment, which onPause and onSearch act on.
     */
    public WeakReferenceCallback(final SearchResultsFragment2 fragment) {
        super();
        this.kind = 1;
        this.reference = new WeakReference<>(fragment);
    }

    /**
     * Kind 2 binds a wallet reward fragment, which onPause and onResume act on.
     */
    public WeakReferenceCallback(final WalletRewardFragment fragment) {
        super();
        this.kind = 2;
        this.reference = new WeakReference<>(fragment);
    }

    /**
     * Kind 3 binds a wallet fragment; onPause reaches it through its default branch.
     */
    public WeakReferenceCallback(final WalletFragment fragment) {
        super();
        this.kind = 3;
        this.reference = new WeakReference<>(fragment);
    }
}
