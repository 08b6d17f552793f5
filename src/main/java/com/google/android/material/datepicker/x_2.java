package com.google.android.material.datepicker;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.SearchResultsFragment;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.SiteLocatorFragment;
import com.vallera.branovan.android.client.whitelabel.lib.utils.SiteListAdapter;
import com.vallera.branovan.android.sdk.model.Site;

/**
 * The app's row click listener under the short name the shrinker filed it under (project code, not
 * Material's; no Material class has this name). kind picks the owner. Kind 1: a site row of
 * SiteListAdapter (the site locator's search results panel, a SearchResultsFragment inside the
 * SiteLocatorFragment): the site at the row's position (captured at bind time) is selected on the
 * site locator, which stores it as the map's last site and opens its detail, and the search panel
 * is collapsed.
 */
public final class x_2 implements View.OnClickListener {
    public final Object owner;
    public final int position;
    public final int kind;

    public x_2(Object owner, int position, int kind) {
        this.owner = owner;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 1: {
                SiteListAdapter adapter = (SiteListAdapter) this.owner;
                SearchResultsFragment fragment = adapter.listenerRef.get();
                if (fragment == null || this.position < 0 || this.position >= adapter.sites.size()) {
                    return;
                }
                Site site = adapter.sites.get(this.position);
                Fragment parent = fragment.getParentFragment();
                if (parent instanceof SiteLocatorFragment) {
                    SiteLocatorFragment siteLocator = (SiteLocatorFragment) parent;
                    siteLocator.hideSearchPanel();
                    siteLocator.selectSite(site);
                }
                return;
            }
            default:
                return;
        }
    }
}
