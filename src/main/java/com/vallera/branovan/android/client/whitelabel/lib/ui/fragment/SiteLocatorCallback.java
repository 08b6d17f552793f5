package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import location.LocationCallback;
import app.support.MultiHolder;

/**
 * When location lookup completes, the map camera moves to its initial location using the held data
 * store.
 */
public final class SiteLocatorCallback implements LocationCallback {

    public final SiteLocatorFragment fragment;
    public final MultiHolder holder;

    public SiteLocatorCallback(SiteLocatorFragment fragment, MultiHolder holder) {
        this.fragment = fragment;
        this.holder = holder;
    }


    @Override
    public final void onComplete() {
        SiteLocatorFragment siteLocatorFragment = this.fragment;
        MultiHolder dataStore = holder;
        siteLocatorFragment.moveCameraToInitialLocation(dataStore);

    }
}
