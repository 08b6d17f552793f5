/*
 * Callbacks a site detail screen raises for header image, barcode and navigate taps, and for the
 * measured description height.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import com.vallera.branovan.android.sdk.model.Site;

public interface SiteDetailListener {
    void onSiteDetailHeaderImageClicked();
    void onSiteDetailBarcodeClicked();
    void onSiteDetailNavigateToSiteClicked(Site site);
    void onSiteDetailDescriptionHeightObtained(float height);
}
