/*
 * Callback interface that receives a clicked Site and a source string.
 */
package app.optin;

import com.vallera.branovan.android.sdk.model.Site;

public interface LoyaltyTrailMapSiteListener {
    void onLoyaltyTrailMapViewSiteClicked(Site site, String source);
}
