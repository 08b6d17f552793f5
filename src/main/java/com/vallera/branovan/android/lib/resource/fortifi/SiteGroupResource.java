/*
 * Holds a site group's key as read from JSON and exposes it as the SiteGroup model.
 */
package com.vallera.branovan.android.lib.resource.fortifi;

import com.vallera.branovan.android.sdk.model.SiteGroup;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SiteGroupResource implements SiteGroup, Serializable {
    private String siteGroupKey;

    @Override
    public String getSiteGroupKey() {
        return siteGroupKey;
    }
}
