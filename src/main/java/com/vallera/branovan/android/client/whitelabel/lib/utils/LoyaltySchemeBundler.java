/*
 * Converts between a LoyaltyScheme and a flat Bundle of "ls." keys. Each constructor fills both
 * fields, one from the other, and leaves both null when given null. Lists are stored under
 * numbered keys such as "ls.tag0" and "ls.tag1", and are read back by counting up from 0 until a
 * key is missing, so the indices must stay contiguous. The bundle-to-scheme direction rebuilds
 * tags, site groups and reward tiers at once. It wraps everything else in a BundledLoyaltyScheme,
 * which reads each field when asked.
 */
package com.vallera.branovan.android.client.whitelabel.lib.utils;

import android.os.Bundle;

import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.StringHelpers;
import com.vallera.branovan.android.lib.resource.core.Transaction;
import com.vallera.branovan.android.sdk.model.LoyaltyScheme;
import com.vallera.branovan.android.sdk.model.LoyaltySchemeBalance;
import com.vallera.branovan.android.sdk.model.LoyaltySchemeBalanceStampCollection;
import com.vallera.branovan.android.sdk.model.RewardEvent;
import com.vallera.branovan.android.sdk.model.RewardTier;
import com.vallera.branovan.android.sdk.model.SiteGroup;
import com.vallera.branovan.android.sdk.model.Tag;

import java.util.ArrayList;
import java.util.List;

public final class LoyaltySchemeBundler {
    public final Bundle bundle;
    public final LoyaltyScheme scheme;

    /**
     * Writes each scheme field under the key that BundledLoyaltyScheme reads it back from. A null
     * value is either skipped, so the reader sees an absent key, or written as null.
     */
    public LoyaltySchemeBundler(LoyaltyScheme loyaltyScheme) {
        this.scheme = loyaltyScheme;
        if (loyaltyScheme != null) {
            this.bundle = new Bundle();
            ModelUtils.TermsAndConditionsBundler termsAndConditionsBundler = new ModelUtils.TermsAndConditionsBundler(loyaltyScheme.getTermsAndConditions());
            this.bundle.putBundle("ls.termsAndConditions", termsAndConditionsBundler.getBundle());
            if (loyaltyScheme.getTags() != null) {
                int tagIndex = 0;
                for (Tag tag : loyaltyScheme.getTags()) {
                    // The reading constructor looks keys up as "ls.tag" + index, so these entries
                    // are only found again if concatWithInt produces that same form.
                    this.bundle.putBundle(StringHelpers.concatWithInt("ls.tag", tagIndex), new ModelUtils.TagBundler(tag).getBundle());
                    tagIndex++;
                }
            }
            if (loyaltyScheme.getStateChangedOn() != null) {
                this.bundle.putLong("ls.stateChangedOn", loyaltyScheme.getStateChangedOn().getTime());
            }
            // Enums are stored by name and null stays null. For a null name, the reader's valueOf
            // throws and the getter returns null.
            this.bundle.putString("ls.schemeState", loyaltyScheme.getState() != null ? loyaltyScheme.getState().name() : null);
            this.bundle.putString("ls.stampImageUrl", loyaltyScheme.getStampImageUrl());
            if (loyaltyScheme.getSiteGroups() != null) {
                int siteGroupIndex = 0;
                for (SiteGroup siteGroup : loyaltyScheme.getSiteGroups()) {
                    Bundle bundle = this.bundle;
                    String siteGroupKey = StringHelpers.concatWithInt("ls.siteGroup", siteGroupIndex);
                    Bundle siteGroupBundle;
                    if (siteGroup != null) {
                        siteGroupBundle = new Bundle();
                        siteGroupBundle.putString("sg.key", siteGroup.getSiteGroupKey());
                    } else {
                        siteGroupBundle = null;
                    }
                    // A null site group is still stored under its index as a null bundle. This
                    // keeps the key present, so the reader's count does not stop early.
                    bundle.putBundle(siteGroupKey, siteGroupBundle);
                    siteGroupIndex++;
                }
            }
            this.bundle.putBundle("ls.site", new ModelUtils.SiteBundler(loyaltyScheme.getSite()).getBundle());
            if (loyaltyScheme.getRewardTiers() != null) {
                int rewardTierIndex = 0;
                for (RewardTier rewardTier : loyaltyScheme.getRewardTiers()) {
                    Bundle tiersBundle = this.bundle;
                    String rewardTierKey = StringHelpers.concatWithInt("ls.rewardTier", rewardTierIndex);
                    Bundle rewardTierBundle;
                    if (rewardTier != null) {
                        rewardTierBundle = new Bundle();
                        rewardTierBundle.putInt("rwt.pointValue", rewardTier.getPointValue());
                        rewardTierBundle.putString("rwt.type", rewardTier.getType() != null ? rewardTier.getType().name() : null);
                        rewardTierBundle.putString("rwt.rewardTierKey", rewardTier.getRewardTierKey());
                        rewardTierBundle.putString("rwt.name", rewardTier.getName());
                        rewardTierBundle.putBoolean("rwt.autoTrigger", rewardTier.isAutoTrigger());
                        List<RewardEvent> rewardEvents = rewardTier.getRewardEvents();
                        // Reward events are nested inside the tier bundle as "rwt.rewardEvent0",
                        // "rwt.rewardEvent1" and so on.
                        for (int eventIndex = 0; eventIndex < rewardEvents.size(); eventIndex++) {
                            rewardTierBundle.putBundle(StringHelpers.concatWithInt("rwt.rewardEvent", eventIndex), new DisplayableBundler(rewardEvents.get(eventIndex)).getBundle2());
                        }
                    } else {
                        rewardTierBundle = null;
                    }
                    tiersBundle.putBundle(rewardTierKey, rewardTierBundle);
                    rewardTierIndex++;
                }
            }
            this.bundle.putString("ls.name", loyaltyScheme.getName());
            this.bundle.putString("ls.loyaltySchemeKey", loyaltyScheme.getLoyaltySchemeKey());
            this.bundle.putParcelable("ls.location", loyaltyScheme.getLocation());
            // A null location list is stored as an empty ArrayList, so the reader returns an empty
            // list rather than null. The copy also gives putParcelableArrayList the ArrayList type
            // it requires.
            this.bundle.putParcelableArrayList("ls.locations",
                    loyaltyScheme.getLocations() != null ? new ArrayList<>(loyaltyScheme.getLocations()) : new ArrayList<>());
            this.bundle.putString("ls.description", loyaltyScheme.getDescription());
            this.bundle.putString("ls.collectionType", loyaltyScheme.getCollectionType() != null ? loyaltyScheme.getCollectionType().name() : null);
            this.bundle.putString("ls.closedMessage", loyaltyScheme.getClosedMessage());
            this.bundle.putString("ls.cardImageUrl", loyaltyScheme.getCardImageUrl());
            this.bundle.putString("ls.accountName", loyaltyScheme.getAccountName());
            // This nested balance bundle is what BundledLoyaltyScheme falls back to when no
            // separate balance bundle is supplied.
            if (loyaltyScheme.getLoyaltyPoints() != null) {
                LoyaltySchemeBalance loyaltyPoints = loyaltyScheme.getLoyaltyPoints();
                Bundle loyaltyPointsBundle = null;
                if (loyaltyPoints != null) {
                    loyaltyPointsBundle = new Bundle();
                    loyaltyPointsBundle.putString("lb.transactionId", loyaltyPoints.getTransactionId());
                    if (loyaltyPoints.getStampCollection() != null) {
                        int collectionIndex = 0;
                        for (LoyaltySchemeBalanceStampCollection collection : loyaltyPoints.getStampCollection()) {
                            loyaltyPointsBundle.putBundle(StringHelpers.concatWithInt("lb.collection", collectionIndex),
                                    new ModelUtils.LoyaltySchemeBalanceStampCollectionBundler(collection).getBundle());
                            collectionIndex++;
                        }
                    }
                    loyaltyPointsBundle.putInt("lb.pointsTotal", loyaltyPoints.getPointsTotal());
                    loyaltyPointsBundle.putString("lb.passbookUrl", loyaltyPoints.getPassbookUrl());
                }
                this.bundle.putBundle("ls.loyaltyPoints", loyaltyPointsBundle);
            }
            // stampsPerRow is always written, so the reader's default of 0 only applies to bundles
            // that lack the key.
            this.bundle.putInt("ls.stampsPerRow", loyaltyScheme.getStampsPerRow());
            loyaltyScheme.getAccountName();
            // Dates are written only when present, which matches the reader's containsKey checks,
            // so a null date reads back as null.
            if (loyaltyScheme.getEnd() != null) {
                this.bundle.putLong("ls.end", loyaltyScheme.getEnd().getTime());
            }
            if (loyaltyScheme.getExpiryDate() != null) {
                this.bundle.putLong("ls.expiryDate", loyaltyScheme.getExpiryDate().getTime());
            }
            // The type must be non-null, since name() is called on it directly.
            this.bundle.putString("ls.type", loyaltyScheme.getType().name());
            // Transactions are stored only when there are some. A null or empty history leaves the
            // key out, and both read back as an empty list.
            if (loyaltyScheme.getTransactionHistory() == null || loyaltyScheme.getTransactionHistory().isEmpty()) {
                return;
            }
            ArrayList transactions = new ArrayList();
            for (Transaction transaction : loyaltyScheme.getTransactionHistory()) {
                transactions.add(new ModelUtils.TransactionBundler(transaction).getBundle());
            }
            this.bundle.putParcelableArrayList("ls.transactions", transactions);
            return;
        }
        this.bundle = null;
    }

    /**
     * Rebuilds a scheme from a bundle written by the other constructor. When loyaltyPointsBundle
     * is non-null, it replaces the balance nested in the bundle.
     */
    public LoyaltySchemeBundler(Bundle bundle, Bundle loyaltyPointsBundle) {
        this.bundle = bundle;

        if (bundle != null) {
            ArrayList tags = new ArrayList();
            int tagIndex = 0;
            // Counts up from index 0 and stops at the first missing key. A gap drops every entry
            // after it: with "ls.tag0" and "ls.tag2" but no "ls.tag1", only the first tag is read.
            while (this.bundle.containsKey("ls.tag" + tagIndex)) {
                tags.add(new ModelUtils.TagBundler(this.bundle.getBundle("ls.tag" + tagIndex)).getTag());
                tagIndex++;
            }
            ArrayList siteGroups = new ArrayList();
            int siteGroupIndex = 0;
            while (this.bundle.containsKey("ls.siteGroup" + siteGroupIndex)) {
                Bundle siteGroupsBundle = this.bundle;
                siteGroups.add(((SiteGroup) new DisplayableBundler(10, siteGroupsBundle.getBundle("ls.siteGroup" + siteGroupIndex)).owner));
                siteGroupIndex++;
            }
            ArrayList rewardTiers = new ArrayList();
            int rewardTierIndex = 0;
            while (this.bundle.containsKey("ls.rewardTier" + rewardTierIndex)) {
                Bundle rewardTiersBundle = this.bundle;
                rewardTiers.add((RewardTier) new DisplayableBundler(9, rewardTiersBundle.getBundle("ls.rewardTier" + rewardTierIndex)).owner);
                rewardTierIndex++;
            }
            // Only these three lists are rebuilt now; every other field is read from the bundle
            // when its getter is called.
            this.scheme = new BundledLoyaltyScheme(this.bundle, tags, siteGroups, rewardTiers, loyaltyPointsBundle);
            return;
        }
        this.scheme = null;
    }
}
