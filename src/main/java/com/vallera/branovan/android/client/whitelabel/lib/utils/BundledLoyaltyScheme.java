/*
 * Presents a LoyaltyScheme whose plain fields are read from a Bundle on each call, using the "ls."
 * keys that LoyaltySchemeBundler's scheme-to-bundle constructor writes. Tags, site groups and
 * reward tiers arrive as lists that are already rebuilt, and they are returned as given. Site,
 * terms, balance and transactions are rebuilt from nested bundles every time their getter runs.
 * Enum fields are stored as names and turned back with valueOf, and dates are stored as epoch
 * milliseconds.
 */
package com.vallera.branovan.android.client.whitelabel.lib.utils;

import android.location.Location;
import android.os.Bundle;

import com.vallera.branovan.android.lib.resource.core.Transaction;
import com.vallera.branovan.android.sdk.model.LoyaltyScheme;
import com.vallera.branovan.android.sdk.model.LoyaltySchemeBalance;
import com.vallera.branovan.android.sdk.model.LoyaltySchemeCollectionType;
import com.vallera.branovan.android.sdk.model.LoyaltySchemeState;
import com.vallera.branovan.android.sdk.model.RewardTier;
import com.vallera.branovan.android.sdk.model.Site;
import com.vallera.branovan.android.sdk.model.SiteGroup;
import com.vallera.branovan.android.sdk.model.Tag;
import com.vallera.branovan.android.sdk.model.TermsAndConditions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import timber.log.Timber;

public final class BundledLoyaltyScheme implements LoyaltyScheme {
    /**
     * Every getter that reads an "ls." key reads it from here. When a key is absent, the getter
     * returns null or a default.
     */
    public final Bundle bundle;
    public final List<RewardTier> rewardTiers;
    public final List<SiteGroup> siteGroups;

    /**
     * An optional balance bundle kept apart from the scheme bundle. When it is set, it takes
     * precedence over the nested "ls.loyaltyPoints" entry.
     */
    public final Bundle loyaltyPointsBundle;
    public final List<Tag> tags;

    public BundledLoyaltyScheme(Bundle bundle, ArrayList tags, ArrayList siteGroups, ArrayList rewardTiers, Bundle loyaltyPointsBundle) {
        this.bundle = bundle;
        this.tags = tags;
        this.siteGroups = siteGroups;
        this.rewardTiers = rewardTiers;
        this.loyaltyPointsBundle = loyaltyPointsBundle;
    }

    @Override // com.vallera.branovan.android.sdk.model.LoyaltyScheme
    public final String getAccountName() {
        return this.bundle.getString("ls.accountName");
    }

    @Override // com.vallera.branovan.android.sdk.model.LoyaltyScheme
    public final String getCardImageUrl() {
        return this.bundle.getString("ls.cardImageUrl");
    }

    @Override // com.vallera.branovan.android.sdk.model.LoyaltyScheme
    public final LoyaltySchemeCollectionType getCollectionType() {
        LoyaltySchemeCollectionType loyaltySchemeCollectionType;
        String string = this.bundle.getString("ls.collectionType");
        // A null or unrecognised name makes valueOf throw. The exception is logged and the getter
        // returns null instead of failing.
        try {
            loyaltySchemeCollectionType = LoyaltySchemeCollectionType.valueOf(string);
        } catch (Exception e) {
            Timber.e(e, "Could not unbundle collection type", new Object[0]);
            loyaltySchemeCollectionType = null;
        }
        return loyaltySchemeCollectionType;
    }

    @Override // com.vallera.branovan.android.sdk.model.LoyaltyScheme
    public final String getClosedMessage() {
        return this.bundle.getString("ls.closedMessage");
    }

    @Override // com.vallera.branovan.android.sdk.model.LoyaltyScheme
    public final String getDescription() {
        return this.bundle.getString("ls.description");
    }

    @Override // com.vallera.branovan.android.sdk.model.LoyaltyScheme
    public final Date getEnd() {
        // The key check is needed because getLong returns 0 for a missing key, which would give a
        // date at the epoch instead of null.
        if (this.bundle.containsKey("ls.end")) {
            return new Date(this.bundle.getLong("ls.end"));
        }
        return null;
    }

    @Override // com.vallera.branovan.android.sdk.model.LoyaltyScheme
    public final Date getExpiryDate() {
        if (this.bundle.containsKey("ls.expiryDate")) {
            return new Date(this.bundle.getLong("ls.expiryDate"));
        }
        return null;
    }

    @Override // com.vallera.branovan.android.sdk.model.LoyaltyScheme
    public final Location getLocation() {
        return (Location) this.bundle.getParcelable("ls.location");
    }

    @Override // com.vallera.branovan.android.sdk.model.LoyaltyScheme
    public final List<Location> getLocations() {
        return this.bundle.getParcelableArrayList("ls.locations");
    }

    @Override // com.vallera.branovan.android.sdk.model.LoyaltyScheme
    public final LoyaltySchemeBalance getLoyaltyPoints() {
        // The separately supplied balance wins. For example, a scheme rebuilt with a fresh balance
        // bundle reports that balance even if an older one is nested under "ls.loyaltyPoints".
        Bundle bundle = this.loyaltyPointsBundle;
        if (bundle != null) {
            return (LoyaltySchemeBalance) new DisplayableBundler(2, bundle).owner;
        }
        // Falls back to the nested balance and returns null when neither source is present.
        if (this.bundle.containsKey("ls.loyaltyPoints")) {
            Bundle schemeBundle = this.bundle;
            return (LoyaltySchemeBalance) new DisplayableBundler(2, schemeBundle.getBundle("ls.loyaltyPoints")).owner;
        }
        return null;
    }

    @Override // com.vallera.branovan.android.sdk.model.LoyaltyScheme
    public final String getLoyaltySchemeKey() {
        return this.bundle.getString("ls.loyaltySchemeKey");
    }

    @Override // com.vallera.branovan.android.sdk.model.LoyaltyScheme
    public final String getName() {
        return this.bundle.getString("ls.name");
    }

    @Override // com.vallera.branovan.android.sdk.model.LoyaltyScheme
    public final List<RewardTier> getRewardTiers() {
        return this.rewardTiers;
    }

    @Override // com.vallera.branovan.android.sdk.model.LoyaltyScheme
    public final Site getSite() {
        // A new Site is built from the nested bundle on every call, so each call returns a
        // distinct object.
        return new ModelUtils.SiteBundler(this.bundle.getBundle("ls.site")).getSite();
    }

    @Override // com.vallera.branovan.android.sdk.model.LoyaltyScheme
    public final List<SiteGroup> getSiteGroups() {
        return this.siteGroups;
    }

    @Override // com.vallera.branovan.android.sdk.model.LoyaltyScheme
    public final LoyaltySchemeState getState() {
        LoyaltySchemeState loyaltySchemeState;
        String string = this.bundle.getString("ls.schemeState");
        try {
            // As with the collection type, a missing or unknown state name is logged and yields
            // null.
            loyaltySchemeState = LoyaltySchemeState.valueOf(string);
        } catch (Exception e) {
            Timber.e(e, "Exception when creating loyalty state", new Object[0]);
            return null;
        }
        return loyaltySchemeState;
    }

    @Override // com.vallera.branovan.android.sdk.model.LoyaltyScheme
    public final Date getStateChangedOn() {
        if (this.bundle.containsKey("ls.stateChangedOn")) {
            return new Date(this.bundle.getLong("ls.stateChangedOn"));
        }
        return null;
    }

    @Override // com.vallera.branovan.android.sdk.model.LoyaltyScheme
    public final String getStampImageUrl() {
        return this.bundle.getString("ls.stampImageUrl");
    }

    @Override // com.vallera.branovan.android.sdk.model.LoyaltyScheme
    public final int getStampsPerRow() {
        // getInt yields 0 when the key is absent.
        return this.bundle.getInt("ls.stampsPerRow");
    }

    @Override // com.vallera.branovan.android.sdk.model.LoyaltyScheme
    public final List<Tag> getTags() {
        return this.tags;
    }

    @Override // com.vallera.branovan.android.sdk.model.LoyaltyScheme
    public final TermsAndConditions getTermsAndConditions() {
        return new ModelUtils.TermsAndConditionsBundler(this.bundle.getBundle("ls.termsAndConditions")).getTermsAndConditions();
    }

    @Override // com.vallera.branovan.android.sdk.model.LoyaltyScheme
    public final List<Transaction> getTransactionHistory() {
        // The writer stores transactions only when there are some, so an absent key means none.
        // The empty list returned here is immutable.
        if (!this.bundle.containsKey("ls.transactions")) {
            return Collections.emptyList();
        }
        // Each call builds a new list and rebuilds every stored transaction bundle in stored
        // order.
        ArrayList transactions = new ArrayList();
        Iterator it = this.bundle.getParcelableArrayList("ls.transactions").iterator();
        while (it.hasNext()) {
            transactions.add(new ModelUtils.TransactionBundler((Bundle) it.next()).getTransaction());
        }
        return transactions;
    }

    @Override // com.vallera.branovan.android.sdk.model.LoyaltyScheme
    public final LoyaltyScheme.Type getType() {
        // Unlike getState and getCollectionType, no exception is caught here, so a missing or
        // unknown type name reaches the caller.
        return LoyaltyScheme.Type.valueOf(this.bundle.getString("ls.type"));
    }
}
