/*
 * Turns SDK model objects into trees of Android Bundles and back. Each bundler hands its
 * sub-objects to another bundler: an offer to SiteBundler, TermsAndConditionsBundler and
 * TagBundler, a site to AddressBundler, AttributesBundler and OpeningHoursBundler. Every type
 * writes keys with its own short prefix, so nested values can sit in their own Bundles or be
 * merged into a parent without clashing. On the way back, the stored Bundle is wrapped in a view
 * type rather than copied into a new model. For that to work, the two constructors of each bundler
 * must agree on every key string.
 */
package com.vallera.branovan.android.client.whitelabel.lib.utils;

import android.location.Location;
import android.os.Bundle;

import com.vallera.branovan.android.lib.resource.core.Transaction;
import com.vallera.branovan.android.sdk.model.Address;
import com.vallera.branovan.android.sdk.model.Attributes;
import com.vallera.branovan.android.sdk.model.Blackout;
import com.vallera.branovan.android.sdk.model.LoyaltyScheme;
import com.vallera.branovan.android.sdk.model.LoyaltySchemeBalanceStampCollection;
import com.vallera.branovan.android.sdk.model.Offer;
import com.vallera.branovan.android.sdk.model.OfferAvailability;
import com.vallera.branovan.android.sdk.model.OpeningHour;
import com.vallera.branovan.android.sdk.model.OpeningHours;
import com.vallera.branovan.android.sdk.model.Site;
import com.vallera.branovan.android.sdk.model.Tag;
import com.vallera.branovan.android.sdk.model.TermsAndConditions;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Two-way Bundle converters for the SDK models. Each bundler is built either from a model (then
 * {@code getBundle()} gives the saved form) or from a Bundle (then the getter gives a read-only
 * Bundle-backed model: SiteBundle, BundleTag, DisplayableBundler, ...). The keys are the ones the
 * Bundle-backed models read; a null model or a null bundle leaves both sides null.
 */
public final class ModelUtils {

    /**
     * The class only groups the nested bundlers and is never instantiated.
     */
    private ModelUtils() {
    }

    /**
     * A Displayable's item (offer, loyalty scheme or site) with its kind under "r.type"; the item's
     * own keys sit in the same bundle, the displayable's chosen site under "r.site".
     */
    public static final class BranovanResourceDisplayableBundler {
        public final Bundle bundle;
        public final Displayable displayable;

        public BranovanResourceDisplayableBundler(Displayable displayable) {
            this.displayable = displayable;
            // The displayable is kept as given even when no bundle is built, so getDisplayble
            // still returns it.
            if (displayable == null || displayable.item == null) {
                this.bundle = null;
                return;
            }
            final Bundle bundle = new Bundle();
            // Offer is checked first, then loyalty scheme, then site. An item that matches none of
            // these gets no "r.type" and none of its own keys, so reading it back gives a
            // Displayable whose item is null.
            if (displayable.isOffer()) {
                bundle.putString("r.type", "offer");
                // putAll merges the offer's "o.*" keys into the top-level bundle beside "r.type".
                // This only works because the prefixes differ. The offer is non-null here, so
                // OfferBundler always returns a bundle.
                bundle.putAll(new OfferBundler((Offer) displayable.item).getBundle());
            } else if (displayable.isLoyaltyScheme()) {
                bundle.putString("r.type", "loyaltyScheme");
                // The scheme bundle is merged only when it is non-null; a null one leaves just
                // "r.type" for this item.
                final Bundle schemeBundle = new LoyaltySchemeBundler((LoyaltyScheme) displayable.item).bundle;
                if (schemeBundle != null) {
                    bundle.putAll(schemeBundle);
                }
            } else if (displayable.isSite()) {
                bundle.putString("r.type", "site");
                bundle.putAll(new SiteBundler((Site) displayable.item).getBundle());
            }
            // The chosen site goes in its own nested bundle. If the item is itself a site, its
            // "s.*" keys already sit at the top level and would otherwise be overwritten.
            if (displayable.site != null) {
                bundle.putBundle("r.site", new SiteBundler(displayable.site).getBundle());
            }
            this.bundle = bundle;
        }

        /**
         * For any non-null bundle a Displayable is always created, even when "r.type" is missing
         * or unknown; in that case its item is null.
         */
        public BranovanResourceDisplayableBundler(Bundle bundle) {
            this.bundle = bundle;
            if (bundle == null) {
                this.displayable = null;
                return;
            }
            final String type = bundle.getString("r.type");
            final Object item;
            if ("offer".equals(type)) {
                item = new OfferBundler(bundle).getOffer();
            } else if ("loyaltyScheme".equals(type)) {
                // The scheme is read with a null second argument; only its scheme field is used
                // here.
                item = new LoyaltySchemeBundler(bundle, null).scheme;
            } else if ("site".equals(type)) {
                // A site item is read straight from the top-level bundle, where its "s.*" keys
                // were merged.
                item = new SiteBundle(bundle);
            } else {
                item = null;
            }
            this.displayable = new Displayable(item);
            // "r.site" is written only when a site was set, so the key's presence decides whether
            // displayable.site is filled in.
            if (bundle.containsKey("r.site")) {
                this.displayable.site = new SiteBundler(bundle.getBundle("r.site")).getSite();
            }
        }

        public Bundle getBundle() {
            return this.bundle;
        }

        public Displayable getDisplayble() {
            return this.displayable;
        }
    }

    /**
     * Offer keys "o.*" as BundleOffer reads them; tags under "o.tag0", "o.tag1", ... and blackouts
     * under "o.blackouts" (one bundle per map key).
     */
    public static final class OfferBundler {
        public final Bundle bundle;
        public final Offer offer;

        public OfferBundler(Offer offer) {
            this.offer = offer;
            if (offer == null) {
                this.bundle = null;
                return;
            }
            final Bundle bundle = new Bundle();
            bundle.putString("o.transactionId", offer.getTransactionId());
            bundle.putString("o.code", offer.getCode());
            // Amount and balance are stored only when non-null, so a missing value leaves the key
            // absent instead of writing 0.0.
            if (offer.getAmount() != null) {
                bundle.putDouble("o.amount", offer.getAmount());
            }
            if (offer.getBalance() != null) {
                bundle.putDouble("o.balance", offer.getBalance());
            }
            // Key strings such as this one must match the reading side character for character;
            // changing one on only one side drops that value after a round trip.
            bundle.putString("o.currenctCode", offer.getCurrencyCode());
            bundle.putString("o.passbookUrl", offer.getPassbookUrl());
            bundle.putString("o.offerKey", offer.getOfferKey());
            bundle.putString("o.name", offer.getName());
            bundle.putString("o.description", offer.getDescription());
            bundle.putString("o.imageUrl", offer.getImageUri());
            bundle.putBoolean("o.advert", offer.getAdvert());
            // Dates are stored as epoch milliseconds via getTime, and only when non-null.
            if (offer.getPublishedOn() != null) {
                bundle.putLong("o.publishedOn", offer.getPublishedOn().getTime());
            }
            bundle.putBoolean("o.verificationRequired", offer.getVerificationRequired());
            bundle.putBoolean("o.giftVoucher", offer.isGiftCard());
            bundle.putBoolean("o.isMultiple", offer.isMultiple());
            bundle.putBoolean("o.isWithdrawn", offer.isWithdrawn());
            bundle.putString("o.timezone", offer.getTimeZone());
            // A null site gives a null bundle from SiteBundler, and putBundle then stores the key
            // with a null value.
            bundle.putBundle("o.site", new SiteBundler(offer.getSite()).getBundle());
            bundle.putParcelable("o.location", offer.getLocation());
            // Lists are copied into ArrayList because putParcelableArrayList and
            // putStringArrayList accept only that type.
            if (offer.getLocations() != null) {
                bundle.putParcelableArrayList("o.locations", new ArrayList<Location>(offer.getLocations()));
            }
            if (offer.getSiteGroups() != null) {
                bundle.putStringArrayList("o.siteGroups", new ArrayList<String>(offer.getSiteGroups()));
            }
            if (offer.getCreatedOn() != null) {
                bundle.putLong("o.created", offer.getCreatedOn().getTime());
            }
            bundle.putBoolean("o.rewardOffer", offer.isRewardOffer());
            // Enums are stored by name(), or as null when absent, so renaming an enum constant
            // changes what older bundles read back.
            bundle.putString("o.offerRating", offer.getOfferRating() != null ? offer.getOfferRating().name() : null);
            bundle.putString("o.status", offer.getStatus() != null ? offer.getStatus().name() : null);
            if (offer.getStart() != null) {
                bundle.putLong("o.start", offer.getStart().getTime());
            }
            if (offer.getEnd() != null) {
                bundle.putLong("o.end", offer.getEnd().getTime());
            }
            bundle.putBundle("o.terms", new TermsAndConditionsBundler(offer.getTermsAndConditions()).getBundle());
            bundle.putBundle("o.availabilities", new DisplayableBundler(offer.getAvailability()).getBundle2());
            // Tags are numbered from 0 without gaps, because the reader stops at the first missing
            // index. For example, three tags are written as "o.tag0" to "o.tag2", and reading
            // stops at "o.tag3". A null tag still takes its index, with a null bundle.
            if (offer.getTags() != null) {
                int tagIndex = 0;
                for (Object tag : offer.getTags()) {
                    bundle.putBundle("o.tag" + tagIndex, new TagBundler((Tag) tag).getBundle());
                    tagIndex++;
                }
            }
            // Each blackout map key becomes a key of the nested bundle. Null values are skipped,
            // so those keys are missing after reading back. An empty map still stores an empty
            // bundle.
            final Map<String, Blackout> blackouts = offer.getBlackouts();
            if (blackouts != null) {
                final Bundle blackoutsBundle = new Bundle();
                for (Map.Entry<String, Blackout> entry : blackouts.entrySet()) {
                    final Blackout blackout = entry.getValue();
                    if (blackout != null) {
                        final Bundle blackoutBundle = new Bundle();
                        blackoutBundle.putString("b.day", blackout.getDay());
                        blackoutBundle.putString("b.start", blackout.getStartTime());
                        blackoutBundle.putString("b.end", blackout.getEndTime());
                        blackoutsBundle.putBundle(entry.getKey(), blackoutBundle);
                    }
                }
                bundle.putBundle("o.blackouts", blackoutsBundle);
            }
            this.bundle = bundle;
        }

        /**
         * Reading rebuilds only the tags and blackouts as lists and maps; every other value is
         * read from the bundle by BundleOffer.
         */
        public OfferBundler(Bundle bundle) {
            this.bundle = bundle;
            if (bundle == null) {
                this.offer = null;
                return;
            }
            final ArrayList tags = new ArrayList();
            int tagIndex = 0;
            // containsKey is true even for a tag stored with a null bundle, so such a tag comes
            // back as a null entry and does not end the loop.
            while (bundle.containsKey("o.tag" + tagIndex)) {
                tags.add(new TagBundler(bundle.getBundle("o.tag" + tagIndex)).getTag());
                tagIndex++;
            }
            final HashMap blackouts = new HashMap();
            final Bundle blackoutsBundle = bundle.getBundle("o.blackouts");
            if (blackoutsBundle != null) {
                // The map keys are the bundle's keys, so the original map keys come back
                // unchanged, each with a BlackoutBundle over its own nested bundle.
                for (String key : blackoutsBundle.keySet()) {
                    blackouts.put(key, new BlackoutBundle(blackoutsBundle.getBundle(key)));
                }
            }
            // The offer is a view over this same bundle, given the tags and blackouts rebuilt
            // above.
            this.offer = new BundleOffer(bundle, blackouts, tags);
        }

        public Bundle getBundle() {
            return this.bundle;
        }

        public Offer getOffer() {
            return this.offer;
        }
    }

    /** Site keys "s.*" as SiteBundle reads them. */
    public static final class SiteBundler {
        public final Bundle bundle;
        public final Site site;

        public SiteBundler(Site site) {
            this.site = site;
            if (site == null) {
                this.bundle = null;
                return;
            }
            final Bundle bundle = new Bundle();
            bundle.putString("s.accountkey", site.getAccountKey());
            // Address, attributes and opening hours each go into a nested bundle; a null
            // sub-object stores null under its key.
            bundle.putBundle("s.address", new AddressBundler(site.getAddress()).getBundle());
            bundle.putBundle("s.attributes", new AttributesBundler(site.getAttributes()).getBundle());
            bundle.putString("s.email", site.getContactEmail());
            bundle.putString("s.contactname", site.getContactName());
            bundle.putString("s.tel", site.getContactPhone());
            bundle.putString("s.desc", site.getDescription());
            bundle.putString("s.imageurl", site.getImageUrl());
            bundle.putParcelable("s.location", site.getLocation());
            bundle.putString("s.locationRadius", site.getLocationRadius());
            bundle.putString("s.name", site.getName());
            bundle.putString("s.openingdetails", site.getOpeningDetails());
            bundle.putBundle("s.ohours", new OpeningHoursBundler(site.getOpeningHours()).getBundle());
            // Pods and site group keys are copied only when non-null, so a null list leaves the
            // key absent.
            if (site.getPods() != null) {
                bundle.putStringArrayList("s.pods", new ArrayList<String>(site.getPods()));
            }
            bundle.putString("s.sitekey", site.getSiteKey());
            if (site.getSiteGroupKeys() != null) {
                bundle.putStringArrayList("s.sg", new ArrayList<String>(site.getSiteGroupKeys()));
            }
            bundle.putBoolean("s.hidden", site.isHidden());
            this.bundle = bundle;
        }

        public SiteBundler(Bundle bundle) {
            this.bundle = bundle;
            // No copy is made: the site reads its values from this bundle whenever asked.
            this.site = bundle != null ? new SiteBundle(bundle) : null;
        }

        public Bundle getBundle() {
            return this.bundle;
        }

        public Site getSite() {
            return this.site;
        }
    }

    /** Tag keys "t.*" as BundleTag reads them. */
    public static final class TagBundler {
        public final Bundle bundle;
        public final Tag tag;

        public TagBundler(Tag tag) {
            this.tag = tag;
            if (tag == null) {
                this.bundle = null;
                return;
            }
            this.bundle = new Bundle();
            this.bundle.putString("t.name", tag.getName());
            this.bundle.putString("t.key", tag.getTagKey());
        }

        public TagBundler(Bundle bundle) {
            this.bundle = bundle;
            // A null bundle gives a null tag; this is how a null tag written by OfferBundler comes
            // back.
            this.tag = bundle != null ? new BundleTag(bundle) : null;
        }

        public Bundle getBundle() {
            return this.bundle;
        }

        public Tag getTag() {
            return this.tag;
        }
    }

    /** Terms keys "tc.*", read back by DisplayableBundler type 4. */
    public static final class TermsAndConditionsBundler {
        public final Bundle bundle;
        public final TermsAndConditions termsAndConditions;

        public TermsAndConditionsBundler(TermsAndConditions termsAndConditions) {
            this.termsAndConditions = termsAndConditions;
            if (termsAndConditions == null) {
                this.bundle = null;
                return;
            }
            this.bundle = new Bundle();
            this.bundle.putString("tc.name", termsAndConditions.getName());
            this.bundle.putString("tc.details", termsAndConditions.getDetails());
            this.bundle.putString("tc.account", termsAndConditions.getAccountKey());
            this.bundle.putString("tc.tc", termsAndConditions.getTermsAndConditionsKey());
        }

        public TermsAndConditionsBundler(Bundle bundle) {
            this.bundle = bundle;
            // The same DisplayableBundler class serves as TermsAndConditions here, Address for
            // type 0 and Attributes for type 1; the int picks which set of keys it reads.
            this.termsAndConditions = bundle != null ? new DisplayableBundler(this, bundle, 4) : null;
        }

        public Bundle getBundle() {
            return this.bundle;
        }

        public TermsAndConditions getTermsAndConditions() {
            return this.termsAndConditions;
        }
    }

    /** Availability keys "oa.*" as BundleOfferAvailability reads them. */
    public static final class OfferAvailabilityBundler {
        public final Bundle bundle;
        public final OfferAvailability offerAvailability;

        public OfferAvailabilityBundler(OfferAvailability offerAvailability) {
            this.offerAvailability = offerAvailability;
            if (offerAvailability == null) {
                this.bundle = null;
                return;
            }
            this.bundle = new Bundle();
            // The day is stored under "oa.key", not under a key named after the day.
            this.bundle.putString("oa.key", offerAvailability.getDay());
            this.bundle.putString("oa.starttime", offerAvailability.getStartTime());
            this.bundle.putString("oa.endtime", offerAvailability.getEndTime());
        }

        public OfferAvailabilityBundler(Bundle bundle) {
            this.bundle = bundle;
            this.offerAvailability = bundle != null ? new BundleOfferAvailability(bundle) : null;
        }

        public Bundle getBundle() {
            return this.bundle;
        }

        public OfferAvailability getOfferAvailability() {
            return this.offerAvailability;
        }
    }

    /** Stamp collection keys "lsc.*" as LoyaltyStampCollectionBundle reads them. */
    public static final class LoyaltySchemeBalanceStampCollectionBundler {
        public final Bundle bundle;
        public final LoyaltySchemeBalanceStampCollection collection;

        public LoyaltySchemeBalanceStampCollectionBundler(LoyaltySchemeBalanceStampCollection collection) {
            this.collection = collection;
            if (collection == null) {
                this.bundle = null;
                return;
            }
            this.bundle = new Bundle();
            // The collection's site is nested as a bundle; a null site stores null under
            // "lsc.site".
            this.bundle.putBundle("lsc.site", new SiteBundler(collection.getSite()).getBundle());
            this.bundle.putInt("lsc.stamp", collection.getStamp());
            this.bundle.putBoolean("lsc.collected", collection.isCollected());
        }

        public LoyaltySchemeBalanceStampCollectionBundler(Bundle bundle) {
            this.bundle = bundle;
            this.collection = bundle != null ? new LoyaltyStampCollectionBundle(bundle) : null;
        }

        public Bundle getBundle() {
            return this.bundle;
        }

        public LoyaltySchemeBalanceStampCollection getCollection() {
            return this.collection;
        }
    }

    /** Address keys "a.*", read back by DisplayableBundler (type 0). */
    public static final class AddressBundler {
        public final Bundle bundle;
        public final Address address;

        public AddressBundler(Address address) {
            this.address = address;
            if (address == null) {
                this.bundle = null;
                return;
            }
            this.bundle = new Bundle();
            this.bundle.putString("a.l1", address.getAddressLineOne());
            this.bundle.putString("a.l2", address.getAddressLineTwo());
            this.bundle.putString("a.city", address.getCity());
            this.bundle.putString("a.postCode", address.getPostCode());
            // Latitude and longitude are stored as doubles, beside the string fields of the
            // address.
            this.bundle.putDouble("a.lat", address.getLatitude());
            this.bundle.putDouble("a.lon", address.getLongitude());
        }

        public AddressBundler(Bundle bundle) {
            this.bundle = bundle;
            this.address = bundle != null ? new DisplayableBundler(this, bundle, 0) : null;
        }

        public Bundle getBundle() {
            return this.bundle;
        }

        public Address getAddress() {
            return this.address;
        }
    }

    /** Attribute keys "at.*", read back by DisplayableBundler (type 1). */
    public static final class AttributesBundler {
        public final Bundle bundle;
        public final Attributes attributes;

        public AttributesBundler(Attributes attributes) {
            this.attributes = attributes;
            if (attributes == null) {
                this.bundle = null;
                return;
            }
            this.bundle = new Bundle();
            this.bundle.putString("at.image360", attributes.getImage360URL());
            this.bundle.putString("at.booking", attributes.getBookingURL());
            this.bundle.putString("at.takeaway", attributes.getTakeawayURL());
            this.bundle.putString("at.events", attributes.getEventsURL());
            this.bundle.putString("at.website", attributes.getWebsiteURL());
        }

        public AttributesBundler(Bundle bundle) {
            this.bundle = bundle;
            this.attributes = bundle != null ? new DisplayableBundler(this, bundle, 1) : null;
        }

        public Bundle getBundle() {
            return this.bundle;
        }

        public Attributes getAttributes() {
            return this.attributes;
        }
    }

    /**
     * Opening hours: one list of "d.*" bundles per day under "ot.mon" ... "ot.sun" and "ot.ban"
     * (bank holidays); read back through PermissionHelper (an OpeningHours over this bundler).
     */
    public static final class OpeningHoursBundler {
        public final Bundle bundle;
        public final OpeningHours openingHours;

        public OpeningHoursBundler(OpeningHours openingHours) {
            this.openingHours = openingHours;
            if (openingHours == null) {
                this.bundle = null;
                return;
            }
            this.bundle = new Bundle();
            // Every day is always stored, as an empty list when its hours are null. After a round
            // trip, a null day and an empty day cannot be told apart.
            this.bundle.putParcelableArrayList("ot.mon", toBundles(openingHours.getMonday()));
            this.bundle.putParcelableArrayList("ot.tue", toBundles(openingHours.getTuesday()));
            this.bundle.putParcelableArrayList("ot.wed", toBundles(openingHours.getWednesday()));
            this.bundle.putParcelableArrayList("ot.thu", toBundles(openingHours.getThursday()));
            this.bundle.putParcelableArrayList("ot.fri", toBundles(openingHours.getFriday()));
            this.bundle.putParcelableArrayList("ot.sat", toBundles(openingHours.getSaturday()));
            this.bundle.putParcelableArrayList("ot.sun", toBundles(openingHours.getSunday()));
            this.bundle.putParcelableArrayList("ot.ban", toBundles(openingHours.getBankHolidays()));
        }

        public OpeningHoursBundler(Bundle bundle) {
            this.bundle = bundle;
            this.openingHours = bundle != null ? new PermissionHelper(this) : null;
        }

        /**
         * Each entry is turned into its own "d.*" bundle, keeping the list order. A null list
         * gives an empty ArrayList, never null.
         */
        private static ArrayList<Bundle> toBundles(List<OpeningHour> hours) {
            final ArrayList<Bundle> list = new ArrayList<Bundle>();
            if (hours != null) {
                for (OpeningHour hour : hours) {
                    final Bundle hourBundle = new Bundle();
                    hourBundle.putString("d.day", hour.getDay());
                    hourBundle.putString("d.open", hour.getStartTime());
                    hourBundle.putString("d.close", hour.getEndTime());
                    list.add(hourBundle);
                }
            }
            return list;
        }

        /** A day without a stored list gives an empty list. */
        public static List<OpeningHour> getOpeningHours(OpeningHoursBundler bundler, String key) {
            final ArrayList<OpeningHour> hours = new ArrayList<OpeningHour>();
            // bundler.bundle is read without a null check, so this is only valid for a bundler
            // built from a non-null bundle. The list is rebuilt on every call, so changes made to
            // it never reach the Bundle.
            final ArrayList<Bundle> bundles = bundler.bundle.getParcelableArrayList(key);
            if (bundles != null) {
                for (Bundle hourBundle : bundles) {
                    hours.add(new BundleOpeningHour(hourBundle));
                }
            }
            return hours;
        }

        public Bundle getBundle() {
            return this.bundle;
        }

        public OpeningHours getOpeningHours() {
            return this.openingHours;
        }
    }

    /** One loyalty transaction under "tr.*". */
    public static final class TransactionBundler {
        public final Bundle bundle;
        public final Transaction transaction;

        public TransactionBundler(Transaction transaction) {
            this.transaction = transaction;
            if (transaction == null) {
                this.bundle = null;
                return;
            }
            this.bundle = new Bundle();
            this.bundle.putString("tr.key", transaction.getKey());
            // The transaction date is read without a null check, so a transaction must have one
            // before it is bundled.
            this.bundle.putLong("tr.date", transaction.getTransactionDate().getTime());
            this.bundle.putInt("tr.value", transaction.getValue());
            this.bundle.putString("tr.site", transaction.getSite());
        }

        public TransactionBundler(Bundle bundle) {
            this.bundle = bundle;
            // Bundle getters return defaults for missing keys: a missing "tr.date" reads as 0 (the
            // epoch), and a missing "tr.value" reads as 0.
            this.transaction = bundle != null
                    ? new Transaction(String.valueOf(bundle.getString("tr.key")), new Date(bundle.getLong("tr.date")),
                            bundle.getInt("tr.value"), bundle.getString("tr.site"))
                    : null;
        }

        public Bundle getBundle() {
            return this.bundle;
        }

        public Transaction getTransaction() {
            return this.transaction;
        }
    }
}
