/*
 * Click handler for the site locator screen, chosen by an action number. Action 0 asks the map
 * view for its map asynchronously and passes a LocationCameraAction built with the fragment and 1.
 * Every other value pops the activity's fragment back stack.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.view.View;

public final class WalletClickListener implements View.OnClickListener {
    public final int action;
    public final SiteLocatorFragment fragment;

    public WalletClickListener(SiteLocatorFragment siteLocatorFragment, int i) {
        this.action = i;
        this.fragment = siteLocatorFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        SiteLocatorFragment siteLocatorFragment = this.fragment;
        switch (i) {
            case 0:
                // getMapAsync hands the map to the callback later, so nothing here waits for the
                // map to be ready.
                siteLocatorFragment.mapView.getMapAsync(new LocationCameraAction(siteLocatorFragment, 1));
                return;
            default:
                String locationKey = SiteLocatorFragment.useSavedLocationKey;
                siteLocatorFragment.getAct().getSupportFragmentManager().popBackStack();
                return;
        }
    }
}
