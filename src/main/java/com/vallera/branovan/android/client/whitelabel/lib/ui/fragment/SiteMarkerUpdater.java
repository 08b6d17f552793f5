/*
 * Runs when a GoogleMap is ready and does one of two jobs chosen by kind, casting target and
 * payload to match. Kind 0 rebuilds a SiteLocatorFragment's clustered markers from a List of Site:
 * it empties the cluster algorithm under its lock, refills clusterItems with located sites, adds
 * them back under the lock and reclusters. Any other kind stores a LoyaltyScheme on a
 * LoyaltyTrailMapView and redraws one coloured marker per stamp site, recording each site's
 * RewardState and marker. A target or payload of the wrong type for the kind fails with
 * ClassCastException.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.location.Location;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.model.SiteMarker;
import com.vallera.branovan.android.client.whitelabel.lib.ui.views.LoyaltyTrailMapView;
import com.vallera.branovan.android.sdk.model.LoyaltyScheme;
import com.vallera.branovan.android.sdk.model.LoyaltySchemeBalanceStampCollection;
import com.vallera.branovan.android.sdk.model.LoyaltySchemeCollectionType;
import com.vallera.branovan.android.sdk.model.Site;

import java.util.List;
import com.google.maps.android.clustering.algo.Algorithm;

import app.optin.RewardState;
import timber.log.Timber;

public final class SiteMarkerUpdater implements OnMapReadyCallback {
    /**
     * 0 selects the site locator job; every other value selects the loyalty trail job.
     */
    public final int kind;
    /**
     * A SiteLocatorFragment for kind 0, a LoyaltyTrailMapView otherwise.
     */
    public final Object target;
    /**
     * A List of Site for kind 0, a LoyaltyScheme otherwise.
     */
    public final Object payload;

    @Override
    public final void onMapReady(GoogleMap markerMap) {
        switch (kind) {
            case 0:
                SiteLocatorFragment self = (SiteLocatorFragment) target;
                List<Site> sites = (List<Site>) payload;

                // Clear the clustering algorithm's items while holding its write lock.
                Algorithm algorithm = self.mapController.getAlgorithm();
                algorithm.lock();
                try {
                    algorithm.clearItems();
                } finally {
                    algorithm.unlock();
                }

                // clusterItems is rebuilt between the two locked sections, so the algorithm holds
                // no items until addItems runs.
                self.clusterItems.clear();
                for (Site s : sites) {
                    // A null site, a site without a location, or a SiteMarker whose position is
                    // null is logged and skipped; the list itself must not be null.
                    SiteMarker sm = s != null && s.getLocation() != null ? new SiteMarker(s) : null;
                    if (sm != null && sm.position != null) {
                        self.clusterItems.add(sm);
                    } else {
                        Timber.d("Not adding site:" + s + " with location:" + (s != null ? s.getLocation() : null));
                    }
                }

                algorithm = self.mapController.getAlgorithm();
                algorithm.lock();
                try {
                    algorithm.addItems(self.clusterItems);
                } finally {
                    algorithm.unlock();
                }
                // cluster() is called after the new items are added, so the map shows the replaced
                // set.
                self.mapController.cluster();
                break;
            default:
                LoyaltyTrailMapView ltmSelf = (LoyaltyTrailMapView) target;
                ltmSelf.scheme = (LoyaltyScheme) payload;

                // The site map, the marker map and every marker on the GoogleMap are cleared
                // first, so markers from an earlier scheme do not remain.
                ltmSelf.sites.clear();
                ltmSelf.trailMarkers.clear();
                markerMap.clear();
                List<LoyaltySchemeBalanceStampCollection> colList = ltmSelf.scheme.getLoyaltyPoints().getStampCollection();
                Timber.d("Updating() colList:" + colList.size());
                for (LoyaltySchemeBalanceStampCollection col : colList) {
                    Site site = col.getSite();
                    if (site != null) {
                        Location loc = site.getLocation();
                        String siteName = site.getName();
                        // A site missing its location or name is skipped without logging; only a
                        // null site is logged as an error.
                        if (loc != null && siteName != null) {
                            MarkerOptions markerOption = new MarkerOptions();
                            markerOption.position(new LatLng(loc.getLatitude(), loc.getLongitude()));
                            markerOption.title(siteName);
                            // COLLECTED is the default, so collected stamps keep it, and so do
                            // uncollected ones under collection types other than ORDERED and
                            // UNIQUE.
                            RewardState markerState = RewardState.COLLECTED;
                            if (ltmSelf.scheme.getCollectionType() == LoyaltySchemeCollectionType.ORDERED) {
                                if (!col.isCollected()) {
                                    // In an ordered trail only the lowest uncollected stamp is available.
                                    int thisSitePosition = col.getStamp();
                                    // -1 means no uncollected stamp has been found yet; the loop
                                    // rescans the whole collection for each uncollected stamp. For
                                    // stamp 1 collected and stamps 2 and 3 uncollected, it ends at
                                    // 2, so stamp 2 becomes AVAILABLE and stamp 3
                                    // NOT_YET_AVAILABLE.
                                    int firstAvailableSite = -1;
                                    for (LoyaltySchemeBalanceStampCollection c : ltmSelf.scheme.getLoyaltyPoints().getStampCollection()) {
                                        if (firstAvailableSite == -1 && !c.isCollected()) {
                                            firstAvailableSite = c.getStamp();
                                        } else if (firstAvailableSite > c.getStamp() && !c.isCollected()) {
                                            firstAvailableSite = c.getStamp();
                                        }
                                    }
                                    // Entries that share the lowest stamp number all become
                                    // AVAILABLE, because the test compares numbers rather than
                                    // entries.
                                    markerState = thisSitePosition != firstAvailableSite ? RewardState.NOT_YET_AVAILABLE : RewardState.AVAILABLE;
                                }
                            } else if (ltmSelf.scheme.getCollectionType() == LoyaltySchemeCollectionType.UNIQUE
                                    && !col.isCollected()) {
                                markerState = RewardState.AVAILABLE;
                            }


                            // Hues come from an integer resource for each state and are widened to
                            // float for defaultMarker; any other state gets hue 0.
                            float markerHueF;
                            switch (markerState) {
                                case COLLECTED:
                                    markerHueF = ltmSelf.getResources().getInteger(R.integer.map_marker_colour_hue_collected);
                                    break;
                                case AVAILABLE:
                                    markerHueF = ltmSelf.getResources().getInteger(R.integer.map_marker_colour_hue_available);
                                    break;
                                case NOT_YET_AVAILABLE:
                                    markerHueF = ltmSelf.getResources().getInteger(R.integer.map_marker_colour_hue_not_yet_available);
                                    break;
                                default:
                                    markerHueF = 0;
                                    break;
                            }
                            markerOption.icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.defaultMarker(markerHueF));

                            Marker trailMarker = markerMap.addMarker(markerOption);
                            // sites is keyed by Site and trailMarkers by site key; a repeated key
                            // replaces the earlier map entry, while every added marker stays on
                            // the map.
                            ltmSelf.sites.put(site, markerState);
                            ltmSelf.trailMarkers.put(site.getSiteKey(), trailMarker);
                        }
                    } else {
                        Timber.e("Stamp collection %s has null site!", col);
                    }
                }
                break;


        }
    }

    public SiteMarkerUpdater(int i, Object target, Object payload) {
        this.kind = i;
        this.target = target;
        this.payload = payload;
    }
}
