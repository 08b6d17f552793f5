/*
 * Carries SDK model data either as an Android Bundle or as plain references, and answers the SDK
 * model interfaces from it. The type field, set by whichever constructor ran, decides what bundle
 * and owner hold. The model constructors (types 2, 3, 6, 8) write a model into a Bundle under
 * prefixed keys, and the Bundle constructor rebuilds a model-backed owner from such a Bundle. The
 * other constructors store a search title and request (12), an application and overlay text (13),
 * a payload and kind (14), or any owner with a Parcelable. Every getter casts bundle or owner to
 * the type it expects, so callers must use only the accessors that match the constructor used; a
 * mismatch throws ClassCastException.
 */
package com.vallera.branovan.android.client.whitelabel.lib.utils;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;

import com.vallera.branovan.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.branovan.android.client.whitelabel.lib.ui.activity.WhiteLabelMainActivity;
import com.vallera.branovan.android.sdk.model.Address;
import com.vallera.branovan.android.sdk.model.Attributes;
import com.vallera.branovan.android.sdk.model.LoyaltySchemeBalance;
import com.vallera.branovan.android.sdk.model.LoyaltySchemeBalanceStampCollection;
import com.vallera.branovan.android.sdk.model.OfferAvailabilities;
import com.vallera.branovan.android.sdk.model.OfferAvailability;
import com.vallera.branovan.android.sdk.model.RewardEvent;
import com.vallera.branovan.android.sdk.model.RewardOffer;
import com.vallera.branovan.android.sdk.model.TermsAndConditions;

import java.util.ArrayList;
import java.util.List;

import app.dispatch.PayloadDispatcher;
import kotlin.Lazy;
import logging.LogHolder;
import app.optin.TextOverlaySource;
import res.AppViewModelProvider;
import app.push.PushHolder;

/**
 * Bundles and contains delegate implementation within
 */

public final class DisplayableBundler implements Address, Attributes, TermsAndConditions, OfferAvailabilities,
        RewardOffer, ClickAction, TextOverlaySource {

    /**
     * Turns each Bundle in the list into an OfferAvailability through
     * ModelUtils.OfferAvailabilityBundler, keeping the order. Every element must be a Bundle. A
     * null list throws NullPointerException when iterated, and getParcelableArrayList returns null
     * when the day key is missing.
     */
    public static ArrayList bundlesToOfferAvailabilities(final DisplayableBundler thie, final ArrayList input) {
        final ArrayList outputList = new ArrayList<OfferAvailability>();
        for (final Object bundle: input) {
            final ModelUtils.OfferAvailabilityBundler bundler = new ModelUtils.OfferAvailabilityBundler((Bundle) bundle);
            final OfferAvailability offerAvailability = bundler.getOfferAvailability();
            outputList.add(offerAvailability);
        }
        return outputList;
    }

    /**
     * Reverses bundlesToOfferAvailabilities: each OfferAvailability becomes its Bundle at the same
     * position, so a day list keeps its order through a round trip. The list must be non-null.
     */
    public static ArrayList offerAvailabilitiesToBundles(final List offerAvailability) {
        final ArrayList list = new ArrayList();
        for (final Object present : offerAvailability) {
            final ModelUtils.OfferAvailabilityBundler bundler = new ModelUtils.OfferAvailabilityBundler((OfferAvailability) present);
            list.add(bundler.getBundle());
        }
        return list;
    }

    /**
     * Holds a Bundle for the model types, or a String, WhiteLabelApplication or Parcelable for the
     * other constructors. getBundle2 and the model getters assume it is a Bundle.
     */
    public final Object bundle;

    /**
     * Decides how bundle and owner are read; getName, for example, reads a different key for type
     * 4.
     */
    public final int type;

    /**
     * Rebuilds the owner from a Bundle made by the model constructors, so tagType must equal the
     * type that wrote it. In every case a null bundle stores null and leaves owner null. Types
     * with no case here, including 2, fall through to the loyalty balance branch.
     */
    public DisplayableBundler(final int tagType, final Bundle bundle) {
        final Object object;
        this.type = tagType;
        switch (type) {
            case 3: {
                this.bundle = bundle;
                LogHolder.logger.verbose("Offeravailabilities bundler bundle :" + bundle);
                if (bundle != null) {
                    LogHolder.logger.verbose("Offeravailabilities bundler bundle creating new tag");
                    // The nested instance (type 5) keeps this object as its owner and shares the
                    // same bundle, so the day getters on this object can cast owner to
                    // DisplayableBundler.
                    object = new DisplayableBundler(this, bundle, 5);
                } else {
                    object = null;
                }
                this.owner = object;
                LogHolder.logger.verbose("Offeravailabilities bundler DONE");
                return;
            }
            case 10: {
                this.bundle = bundle;
                if (bundle != null) {
                    this.owner = new BundleSiteGroup(bundle);
                } else {
                    this.owner = null;
                    return;
                }
                return;
            }
            case 9: {
                this.bundle = bundle;
                if (bundle != null) {
                    this.owner = new RewardTierBundle(bundle);
                } else {
                    this.owner = null;
                    return;
                }
                return;
            }
            case 8: {
                this.bundle = bundle;
                if (bundle != null) {
                    // Type 8 bundles, written by the RewardOffer constructor, get a nested type 7
                    // instance that holds this object and the same bundle.
                    this.owner = new DisplayableBundler(this, bundle, 7);
                } else {
                    this.owner = null;
                    return;
                }
                return;
            }
            case 6: {
                this.bundle = bundle;
                if (bundle != null) {
                    this.owner = new RewardEventBundle(bundle);
                } else {
                    this.owner = null;
                    return;
                }
                return;
            }
            default: {
                this.bundle = bundle;
                if (bundle != null) {
                    LogHolder.logger.verbose("Scheme balance init bundle is:" + bundle);
                    final ArrayList<LoyaltySchemeBalanceStampCollection> stampCollectionList = new ArrayList();
                    int index = 0;
                    // Reads collections under "lb.collection0", "lb.collection1" and so on until
                    // the first missing index, matching how the LoyaltySchemeBalance constructor
                    // numbers them. With keys 0, 1 and 3, only the first two are restored.
                    while (true) {
                        if (!bundle.containsKey("lb.collection" + index)) {
                            break;
                        } else {
                            final ModelUtils.LoyaltySchemeBalanceStampCollectionBundler bundler =
                                    new ModelUtils.LoyaltySchemeBalanceStampCollectionBundler(bundle
                                            .getBundle("lb.collection" + index)
                                    );
                            stampCollectionList.add(bundler.getCollection());
                            ++index;
                        }
                    }
                    // The restored list and the bundle go to LoyaltySchemeBalanceBundle, which
                    // becomes the owner.
                    final LoyaltySchemeBalanceBundle bundler2 = new LoyaltySchemeBalanceBundle(bundle, stampCollectionList);
                    this.owner = bundler2;
                } else {
                    this.owner = null;
                    return;
                }
                break;
            }

        }

    }

    public DisplayableBundler(final String title, final com.vallera.branovan.android.sdk.model.Search request) {
        // Bundle holds the title and owner the search request; there is no Bundle here, so
        // getBundle2 throws for this instance.
        this.type = 12;
        this.bundle = title;
        this.owner = request;
    }

    public DisplayableBundler(final WhiteLabelApplication application, final String textOnImage) {
        // Backs the TextOverlaySource methods: the application supplies dp conversion and the
        // typeface, and owner supplies the overlay text.
        this.type = 13;
        this.bundle = application;
        this.owner = textOnImage;
    }

    /**
     * Type 14 is a share payload for DefaultsFactory.share: bundle holds the text or image URL,
     * owner its PayloadKind (InviteMessageListener shares the invite text so).
     */
    public DisplayableBundler(final String payload, final PayloadKind kind) {
        this.type = 14;
        this.bundle = payload;
        this.owner = kind;
    }

    public DisplayableBundler(final Object thie, final Parcelable bundler, final int type) {
        // Stores owner and bundle as given, under the caller's type. execute() needs an instance
        // whose bundle is a PushHolder and whose owner is a ResourceNavigator.
        this.type = type;
        this.owner = thie;
        this.bundle = bundler;
    }

    // RewardEventBundler for Reward event Object
    public DisplayableBundler(final RewardEvent rewardEvent) {
        // Type 6 stores the event under "rwde." keys, while owner keeps the original event object.
        this.type = 6;
        this.owner = rewardEvent;
        if (rewardEvent != null) {
            final Bundle bundle = new Bundle();
            this.bundle = bundle;
            bundle.putString("rwde.rewardEventKey", rewardEvent.getRewardEventKey());
            String type = null;
            // The enum type is stored by its name, or as null when the event has no type.
            if (rewardEvent.getType() != null) {
                type = rewardEvent.getType().name();
            }
            bundle.putString("rwde.type", type);
            bundle.putString("rwde.screen", rewardEvent.getScreen());
            bundle.putString("rwde.name", rewardEvent.getName());
            // The reward offer is serialized by the RewardOffer constructor and nested under
            // "rwde.rewardOffer". A null reward offer gives a null nested bundle, because that
            // constructor stores null.
            final DisplayableBundler rewardOfferBundler = new DisplayableBundler(rewardEvent.getRewardOffer());
            bundle.putBundle("rwde.rewardOffer", rewardOfferBundler.getBundle2());
            bundle.putString("rwde.message", rewardEvent.getMessage());
        } else {
            this.bundle = null;
        }
    }

    public DisplayableBundler(final RewardOffer offer) {
        // Type 8 writes the "rof." keys that getName, getRewardOfferKey and getStampImageUrl read
        // back.
        this.type = 8;
        this.owner = offer;
        if (offer != null) {
            final Bundle bundle = new Bundle();
            this.bundle = bundle;
            bundle.putString("rof.name", offer.getName());
            bundle.putString("rof.rewardOfferKey", offer.getRewardOfferKey());
            bundle.putString("rof.stampImageUrl", offer.getStampImageUrl());
        } else {
            this.bundle = null;
        }
    }

    public DisplayableBundler(final LoyaltySchemeBalance balanceBundler) {
        // Type 2 writes the "lb." keys that the Bundle constructor's default branch reads back.
        this.type = 2;
        this.owner = balanceBundler;
        if (balanceBundler != null) {
            final Bundle bundle = new Bundle();
            this.bundle = bundle;
            bundle.putString("lb.transactionId", balanceBundler.getTransactionId());
            final List collections = balanceBundler.getStampCollection();
            if (collections != null) {
                // Collections are numbered from 0 with no gaps, so the restoring loop finds them
                // all: three collections become "lb.collection0" to "lb.collection2". A null
                // collection list writes none.
                int i = 0;
                for (final Object collection: collections) {
                    final ModelUtils.LoyaltySchemeBalanceStampCollectionBundler bundler = new ModelUtils.LoyaltySchemeBalanceStampCollectionBundler((LoyaltySchemeBalanceStampCollection) collection);
                    bundle.putBundle("lb.collection" + i, bundler.getBundle());
                    ++i;
                }
            }
            bundle.putInt("lb.pointsTotal", balanceBundler.getPointsTotal());
            bundle.putString("lb.passbookUrl", balanceBundler.getPassbookUrl());

            return;
        } else {
            this.bundle = null;
            return;
        }
    }

    public DisplayableBundler(final OfferAvailabilities offerAvailability) {
        // Type 3 writes one list of availability bundles per weekday, under "o.mon" to "o.sun".
        // Every day list must be non-null, because offerAvailabilitiesToBundles iterates it.
        this.type = 3;
        this.owner = offerAvailability;
        if (offerAvailability != null) {
            final Bundle bundle = new Bundle();
            this.bundle = bundle;
            bundle.putParcelableArrayList("o.mon", offerAvailabilitiesToBundles(offerAvailability.getMonday()));
            bundle.putParcelableArrayList("o.tue", offerAvailabilitiesToBundles(offerAvailability.getTuesday()));
            bundle.putParcelableArrayList("o.wed", offerAvailabilitiesToBundles(offerAvailability.getWednesday()));
            bundle.putParcelableArrayList("o.thu", offerAvailabilitiesToBundles(offerAvailability.getThursday()));
            bundle.putParcelableArrayList("o.fri", offerAvailabilitiesToBundles(offerAvailability.getFriday()));
            bundle.putParcelableArrayList("o.sat", offerAvailabilitiesToBundles(offerAvailability.getSaturday()));
            bundle.putParcelableArrayList("o.sun", offerAvailabilitiesToBundles(offerAvailability.getSunday()));
            return;
        } else {
            this.bundle = null;
            return;
        }
    }

    /**
     * Every branch returns bundle cast to Bundle. It returns null when a model constructor got
     * null, and throws ClassCastException for types 12, 13 and 14, whose bundle is not a Bundle.
     */
    public final Bundle getBundle2() {
        final int i = this.type;
        Bundle bundles;
        switch (i) {
            case 9:
                bundles = (Bundle) this.bundle;
                return bundles;
            case 8:
                bundles = (Bundle) this.bundle;
                return bundles;
            case 6:
                bundles = (Bundle) this.bundle;
                return bundles;
            case 3:
                bundles = (Bundle) this.bundle;
                return bundles;
            case 2:
                bundles = (Bundle) this.bundle;
                return bundles;
            default:
                bundles = (Bundle) this.bundle;
        }
        return bundles;
    }

    public final Object owner;

    @Override
    public void execute() {
        // First, when the push originator is 1, reports the push as opened through the navigator's
        // activity, if it is still alive. Then it tells the host handler that forwarding has
        // started. Last, it asks the navigator to resolve and open the push. That activity must be
        // a WhiteLabelMainActivity or the cast throws.
        LogHolder.logger.debug("pos click for resource forwarding show dialog");
        final PushHolder pushHolder = (PushHolder) this.bundle;
        final int originator = pushHolder.originator;
        if (1 == originator) {
            final ResourceNavigator forwarder = (ResourceNavigator) this.owner;
            final Activity activity = (Activity) forwarder.activity.get();
            if (activity != null) {
                ((WhiteLabelMainActivity) activity).reportPushOpened(pushHolder);
            }
        }
        final ResourceNavigator dispatcher = (ResourceNavigator) this.owner;
        final ScreenResourceForwardingHandler listener = (ScreenResourceForwardingHandler) dispatcher.host.get();
        if (listener != null) {
            listener.onScreenResourceForwardingStarted();
        }
        final ResourceNavigator forwarder2 = (ResourceNavigator) this.owner;
        // The navigator receives a copy made by PayloadDispatcher.copyHolder, not the holder
        // stored here.
        forwarder2.resolveAndOpen(PayloadDispatcher.copyHolder(pushHolder));
    }

    @Override
    public float getPadding() {
        // 6 dp here and 12 dp in getTextSize are converted to pixels with the application held in
        // bundle, so both only work on type 13 instances.
        return WhiteLabelViewUtils.dpToPx(6.0f, (WhiteLabelApplication) this.bundle);
    }

    @Override
    public int getTextColor() {
        // -1 as an ARGB color int has every bit set, which is opaque white.
        return -1;
    }

    @Override
    public float getTextSize() {
        return WhiteLabelViewUtils.dpToPx(12.0f, (WhiteLabelApplication) this.bundle);
    }

    @Override
    public String getTextOnImage() {
        return (String) owner;
    }

    @Override
    public Typeface getTypeface() {
        // Each call creates a new AppViewModelProvider and reads its lazy typeface.
        final Lazy typeface = (Lazy) new AppViewModelProvider((WhiteLabelApplication) bundle).typeface;
        return (Typeface) typeface.getValue();
    }

    @Override
    public String getHorizontalAlignment() {
        return null;
    }

    @Override
    public String getVerticalAlignment() {
        final String alignment = "middle";
        return alignment;
    }

    @Override
    public String getAddressLineOne() {
        // The address getters read "a." keys. A missing key gives null for the strings and 0.0 for
        // getLatitude and getLongitude, which are Bundle's defaults.
        return ((Bundle) this.bundle).getString("a.l1");
    }

    @Override
    public String getAddressLineTwo() {
        return ((Bundle) this.bundle).getString("a.l2");
    }

    @Override
    public String getCity() {
        return ((Bundle) this.bundle).getString("a.city");
    }

    @Override
    public String getPostCode() {
        return ((Bundle) this.bundle).getString("a.postCode");
    }

    @Override
    public double getLatitude() {
        return ((Bundle) this.bundle).getDouble("a.lat");
    }

    @Override
    public double getLongitude() {
        return ((Bundle) this.bundle).getDouble("a.lon");
    }

    @Override
    public List getMonday() {
        // Each day getter casts owner to DisplayableBundler, as the Bundle constructor's case 3
        // sets it. It then converts that day's list in the bundle back into OfferAvailability
        // objects. A missing day key gives a null list, which bundlesToOfferAvailabilities cannot
        // iterate.
        final DisplayableBundler present = (DisplayableBundler) owner;
        final ArrayList list = bundlesToOfferAvailabilities(present, ((Bundle) this.bundle).getParcelableArrayList("o.mon"));
        return (List) list;
    }

    @Override
    public List getTuesday() {
        final DisplayableBundler monday = (DisplayableBundler) owner;
        final ArrayList list = bundlesToOfferAvailabilities(monday, ((Bundle) this.bundle).getParcelableArrayList("o.tue"));
        return (List) list;
    }

    @Override
    public List getWednesday() {
        final DisplayableBundler monday = (DisplayableBundler) owner;
        final ArrayList list = bundlesToOfferAvailabilities(monday, ((Bundle) this.bundle).getParcelableArrayList("o.wed"));
        return (List) list;
    }

    @Override
    public List getThursday() {
        final DisplayableBundler monday = (DisplayableBundler) owner;
        final ArrayList list = bundlesToOfferAvailabilities(monday, ((Bundle) this.bundle).getParcelableArrayList("o.thu"));
        return (List) list;
    }

    @Override
    public List getFriday() {
        final DisplayableBundler monday = (DisplayableBundler) owner;
        final ArrayList list = bundlesToOfferAvailabilities(monday, ((Bundle) this.bundle).getParcelableArrayList("o.fri"));
        return (List) list;
    }

    @Override
    public List getSaturday() {
        final DisplayableBundler monday = (DisplayableBundler) owner;
        final ArrayList list = bundlesToOfferAvailabilities(monday, ((Bundle) this.bundle).getParcelableArrayList("o.sat"));
        return (List) list;
    }

    @Override
    public List getSunday() {
        final DisplayableBundler monday = (DisplayableBundler) owner;
        final ArrayList list = bundlesToOfferAvailabilities(monday, ((Bundle) this.bundle).getParcelableArrayList("o.sun"));
        return (List) list;
    }

    @Override
    public String getRewardOfferKey() {
        return ((Bundle) this.bundle).getString("rof.rewardOfferKey");
    }

    @Override
    public String getName() {
        final String name;
        // Type 4 reads the terms-and-conditions name; every other type reads the reward-offer name
        // written by the type 8 constructor.
        switch (this.type) {
            case 4:
                name = ((Bundle) this.bundle).getString("tc.name");
                return name;
            default:
                name = ((Bundle) this.bundle).getString("rof.name");
                return name;
        }

    }


    @Override
    public String getDetails() {
        // The terms-and-conditions getters read "tc." keys and the attribute URL getters read
        // "at." keys, each giving null when its key is absent.
        return ((Bundle) this.bundle).getString("tc.details");
    }


    @Override
    public String getImage360URL() {
        return ((Bundle) this.bundle).getString("at.image360");
    }

    @Override
    public String getBookingURL() {
        return ((Bundle) this.bundle).getString("at.booking");
    }

    @Override
    public String getTakeawayURL() {
        return ((Bundle) this.bundle).getString("at.takeaway");
    }

    @Override
    public String getEventsURL() {
        return ((Bundle) this.bundle).getString("at.events");
    }

    @Override
    public String getWebsiteURL() {
        return ((Bundle) this.bundle).getString("at.website");
    }

    @Override
    public String getAccountKey() {
        return ((Bundle) this.bundle).getString("tc.account");
    }

    @Override
    public String getTermsAndConditionsKey() {
        return ((Bundle) this.bundle).getString("tc.tc");
    }

    @Override
    public String getStampImageUrl() {
        return ((Bundle) this.bundle).getString("rof.stampImageUrl");
    }
}
