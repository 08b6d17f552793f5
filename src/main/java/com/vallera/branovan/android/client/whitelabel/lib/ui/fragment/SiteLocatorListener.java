/*
 * Callback that receives a clicked Site and a flag for opening its time modal.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import com.vallera.branovan.android.sdk.model.Site;

public interface SiteLocatorListener {
    void onSiteLocatorSiteDetailClicked(Site site, boolean openTimeModal);
}
