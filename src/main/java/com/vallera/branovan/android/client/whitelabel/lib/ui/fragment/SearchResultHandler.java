/*
 * Handles the result of a site search for the search results screen. On SUCCESS it replaces the
 * host's site list, pushes it to the host's listView and refreshes the adapter. When the stored
 * site list is empty and the search had no text, it also seeds the data store with the returned
 * sites. Any other result type is ignored.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import androidx.fragment.app.Fragment;

import com.vallera.branovan.android.client.whitelabel.lib.utils.LoggingMessageListener;
import com.vallera.branovan.android.client.whitelabel.lib.utils.CommonUtils;
import com.vallera.branovan.android.sdk.message.SearchResultMessage;
import com.vallera.branovan.android.sdk.model.Site;

import java.util.ArrayList;
import java.util.List;

////////////////////////////////////////////////////////////////////////////////////////////////////

/**
 * Search result handler.
 */
public final class SearchResultHandler extends LoggingMessageListener {
    ////////////////////////////////////////////////////////////////////////////////////////////////

    /** Host fragment. */
    public final SearchResultsFragment host;

    ////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Constructor.
     *
     * @param host   Host fragment.
     * @param parent Parent fragment.
     */
    public SearchResultHandler(final SearchResultsFragment host, final Fragment parent) {
        // The parent fragment and the constant go to LoggingMessageListener; the host is kept for
        // the list updates.
        super(parent, 0);

        this.host = host;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public final void process(final Object message) {
        // The cast assumes only search results reach this listener.
        final SearchResultMessage searchResult = (SearchResultMessage) message;
        // Failed searches change nothing, so the previously shown list stays.
        if (searchResult.getType() == SearchResultMessage.Type.SUCCESS) {
            final List<Site> sites = searchResult.getResult().getSites();
            // A non-empty result is passed through CommonUtils.filterVisibleSites before display;
            // an empty one becomes a new empty list.
            if (!sites.isEmpty()) {
                this.host.sites = CommonUtils.filterVisibleSites(sites);
                this.host.listView.update(this.host.sites);
                // refreshList hands the new list to the adapter and scrolls to the top, so the
                // host's view must exist when this runs.
                this.host.refreshList();
            } else {
                this.host.sites = new ArrayList<>();
                this.host.listView.update(this.host.sites);
                this.host.refreshList();
            }
            // Only an untexted search into an empty store seeds it, so a search such as "pizza"
            // never becomes the cached list.
            if (this.host.getApp().dataStore.getListForKey(
                    "list.sites"
            ).isEmpty() && searchResult.getSearch().getSearchText() == null) {
                // The raw result list is stored, not the visibility-filtered one shown on screen.
                this.host.getApp().dataStore.setSites(sites);
            }
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
}
////////////////////////////////////////////////////////////////////////////////////////////////////
