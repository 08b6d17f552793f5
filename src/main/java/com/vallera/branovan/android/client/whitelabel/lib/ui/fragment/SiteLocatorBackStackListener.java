/*
 * Listens for back stack changes on the site locator. When there is no activity or no bottom
 * sheet, it restores the default icon on the marker of the last selected site and forgets that
 * site in prefs. The site key stored in prefs is state shared with SiteLocatorFragment, and it
 * decides which marker is looked up through the fragment's mapPresenter.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import androidx.fragment.app.FragmentManager;

import com.vallera.branovan.android.client.whitelabel.lib.model.SiteMarker;
import com.vallera.branovan.android.client.whitelabel.lib.ui.activity.WhiteLabelMainActivity;

import com.google.android.gms.maps.model.Marker;
import app.dispatch.DefaultsFactory;
import logging.LogHolder;

import java.util.Map;

public final class SiteLocatorBackStackListener implements FragmentManager.OnBackStackChangedListener {

    public final SiteLocatorFragment fragment;

    public SiteLocatorBackStackListener(final SiteLocatorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onBackStackChanged() {
        final WhiteLabelMainActivity act = fragment.getAct();
        // Unselect the marker of the previously selected site.
        if (act == null || DefaultsFactory.findBottomSheet(act) == null) {

            // Reached only when there is no activity or no bottom sheet (a site's detail) over
            // it.
            final String selectedSiteKey = fragment.getApp().prefs.getMapLastSite();
            if (selectedSiteKey != null) {
                SiteMarker deselectedSiteMarker = fragment
                        .findItemBySiteKey(selectedSiteKey);

                // Without a matching item or a map presenter, nothing changes and the stored key
                // stays.
                if (deselectedSiteMarker != null && fragment.mapPresenter != null) {
                    try {
                        final Marker found = fragment.mapPresenter
                                .getMarker(deselectedSiteMarker);
                        if (found != null) {
                            found.setIcon(com.google.android.gms.maps.model.BitmapDescriptorFactory.defaultMarker());
                            // The key is cleared only after the icon is reset, so a marker that
                            // isn't found keeps it for the next back stack change.
                            fragment.getApp().prefs.setMapLastSite(null);
                        }

                    } catch (final Exception e) {
                        LogHolder.logger.debug(e, "Could not unselect cluster marker");

                    }
                }
            }
        }
    }
}
