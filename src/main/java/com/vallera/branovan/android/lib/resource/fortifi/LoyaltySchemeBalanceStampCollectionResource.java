/*
 * Holds one element of a balance's stampCollection as read from JSON and exposes it through the
 * LoyaltySchemeBalanceStampCollection getters. Unknown JSON properties are skipped.
 */
package com.vallera.branovan.android.lib.resource.fortifi;

import com.vallera.branovan.android.lib.resource.core.SiteResource;
import com.vallera.branovan.android.sdk.model.LoyaltySchemeBalanceStampCollection;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * One stamp of a stamp card: {site, collected, stamp, name, imageUrl}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LoyaltySchemeBalanceStampCollectionResource implements LoyaltySchemeBalanceStampCollection, Serializable {
    private SiteResource site;
    /**
     * Both flags are primitives, so a JSON body that omits them reads as collected false and stamp
     * 0, not as null.
     */
    private boolean collected;
    private int stamp;
    private String name;
    private String imageUrl;

    @Override
    public SiteResource getSite() {
        return site;
    }

    public void setSite(SiteResource site) {
        this.site = site;
    }

    @Override
    public boolean isCollected() {
        return collected;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    @Override
    public int getStamp() {
        return stamp;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
