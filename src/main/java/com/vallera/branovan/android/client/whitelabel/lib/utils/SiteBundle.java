/*
 * Presents a Bundle as a Site, reading each value under an s.-prefixed key on every call. Address,
 * attributes and opening hours come from nested bundles wrapped by the matching ModelUtils
 * bundlers. Missing strings and location give null, and a missing hidden flag gives false.
 * AnalyticsLogger reads the contact phone from here for CALL events.
 */
package com.vallera.branovan.android.client.whitelabel.lib.utils;

import android.location.Location;
import android.os.Bundle;

import com.vallera.branovan.android.sdk.model.Address;
import com.vallera.branovan.android.sdk.model.Attributes;
import com.vallera.branovan.android.sdk.model.OpeningHours;
import com.vallera.branovan.android.sdk.model.Site;

import java.util.Collections;
import java.util.List;

public final class SiteBundle implements Site {
    public final Bundle bundle;

    public SiteBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public String getAccountKey() {
        return this.bundle.getString("s.accountkey");
    }

    @Override
    public Address getAddress() {
        // The nested bundle is handed to AddressBundler as stored.
        return (new ModelUtils.AddressBundler(this.bundle.getBundle("s.address"))).getAddress();
    }

    @Override
    public Attributes getAttributes() {
        return (new ModelUtils.AttributesBundler(this.bundle.getBundle("s.attributes"))).getAttributes();
    }

    @Override
    public String getContactEmail() {
        return this.bundle.getString("s.email");
    }

    @Override
    public String getContactName() {
        return this.bundle.getString("s.contactname");
    }

    @Override
    public String getContactPhone() {
        // Stored under s.tel; this is the value that becomes ee_contact_phone in call events.
        return this.bundle.getString("s.tel");
    }

    @Override
    public String getDescription() {
        return this.bundle.getString("s.desc");
    }

    @Override
    public String getImageUrl() {
        return this.bundle.getString("s.imageurl");
    }

    @Override
    public Location getLocation() {
        // Returns null when no location was stored.
        return (Location) this.bundle.getParcelable("s.location");
    }

    @Override
    public String getLocationRadius() {
        return this.bundle.getString("s.locationRadius");
    }

    @Override
    public String getName() {
        return this.bundle.getString("s.name");
    }

    @Override
    public String getOpeningDetails() {
        return this.bundle.getString("s.openingdetails");
    }

    @Override
    public OpeningHours getOpeningHours() {
        return (new ModelUtils.OpeningHoursBundler(this.bundle.getBundle("s.ohours"))).getOpeningHours();
    }

    /**
     * A missing key gives an empty list rather than null; a key holding something other than a
     * string list makes getStringArrayList return null.
     */
    @Override
    public List getPods() {
        List pods;
        if (this.bundle.containsKey("s.pods")) {
            pods = this.bundle.getStringArrayList("s.pods");
        } else {
            pods = Collections.emptyList();
        }

        return pods;
    }

    @Override
    public String getSiteKey() {
        return this.bundle.getString("s.sitekey");
    }

    /**
     * Same rule as getPods: an absent s.sg key gives an empty list.
     */
    @Override
    public List getSiteGroupKeys() {
        List siteGroupKeys;
        if (this.bundle.containsKey("s.sg")) {
            siteGroupKeys = this.bundle.getStringArrayList("s.sg");
        } else {
            siteGroupKeys = Collections.emptyList();
        }

        return siteGroupKeys;
    }

    @Override
    public boolean isHidden() {
        return this.bundle.getBoolean("s.hidden");
    }
}
