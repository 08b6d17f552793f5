/*
 * Shows one offer as a list of typed sections, which getSections builds from the offer's flags,
 * the app configuration and related displayables near the last location. The displayable comes
 * from the arguments in onCreate. On each resume it can be replaced by the matching wallet copy,
 * and the issue callbacks swap it under lock. The wallet listener is registered with the data
 * store only between onResume and onPause. A share menu builds a plain-text intent from configured
 * text.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.media.b_2;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;

import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.branovan.android.client.whitelabel.lib.utils.DisplayAttributes;
import com.vallera.branovan.android.client.whitelabel.lib.utils.Displayable;
import com.vallera.branovan.android.client.whitelabel.lib.utils.ThemeColor;
import com.vallera.branovan.android.client.whitelabel.lib.utils.CommonUtils;
import com.vallera.branovan.android.client.whitelabel.lib.utils.WhiteLabelViewUtils;
import com.vallera.branovan.android.sdk.model.Offer;
import com.vallera.branovan.android.sdk.model.OfferAvailabilities;
import com.vallera.branovan.android.sdk.model.OfferStatus;

import app.callbacks2.UpdateDispatcher;
import app.callbacks2.WalletSyncListener;
import app.dispatch.PayloadDispatcher;
import app.flow.AppNavigator;
import androidx.core.graphics.ColorUtils;
import logging.LogHolder;
import app.optin.SpacingItemDecoration;
import app.push.SdkMessageListener;
import layout.LayoutListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class OfferDetailFragment extends BaseDetailFragment<LoyaltySectionEntry> {

    /**
     * Each key is prefixed with the class name so these argument entries cannot clash with other
     * keys in the same bundle.
     */
    public static final String DISPLAYABLE_KEY = OfferDetailFragment.class.getName().concat(".key.displayable");
    public static final String BROWSE_TAG_KEY = OfferDetailFragment.class.getName().concat(".key.browseTag");
    public static final String TRANSITION_NAME_KEY = OfferDetailFragment.class.getName().concat(".key.transitionName");
    public static final String DISPLAY_ATTRIBUTES_KEY = OfferDetailFragment.class.getName().concat(".key.displayAttributes");

    /**
     * Created in onCreate, cleared in onResume and refilled by getSections; when non-empty it
     * tints the background and can add the nearby rows.
     */
    public ArrayList walletMatches;
    public Displayable displayable;
    public boolean showNearby;
    public boolean searching;
    /**
     * Added to the data store in onResume and removed in onPause.
     */
    public final UpdateDispatcher walletListener = new UpdateDispatcher(this, 5);
    /**
     * Guards the displayable swaps made by onIssueSucceeded and onItemIssued.
     */
    public final Object lock = new Object();
    public final SdkMessageListener syncListener = new SdkMessageListener(this, 5);

    @Override
    public final String getTransitionName() {
        // Bundle.getString returns null when the key was never set.
        return getArguments().getString(TRANSITION_NAME_KEY);
    }

    @Override
    public final String getActionBarTitle() {
        return null;
    }

    @Override
    public final String getCardImageUrl2() {
        return ((Offer) displayable.item).getImageUri();
    }

    @Override
    public final BaseFragmentAdapter createAdapter() {
        return new DetailSectionAdapter(this, 1);
    }

    @Override
    public final List getItemDecorations() {
        // One decoration with all four spacing values at zero.
        return Collections.singletonList(new SpacingItemDecoration(0, 0, 0, 0));
    }

    @Override
    public final ArrayList getSections() {
        Offer offer;
        offer = (Offer) displayable.item;
        LogHolder.logger.debug("Populate sections for offer: " + displayable.getName());
        ArrayList list = new ArrayList();
        list.clear();
        // The number of related sites comes from the configuration key nearbySites, defaulting to
        // 1, together with all stored sites and the last known location.
        List displayables = displayable.getDisplayables(
                getApp().dataStore.getConfigurationOrDefault().configuration.getInt("nearbySites", 1),
                getApp().dataStore.getSites(), getApp().lastLocation);
        // The shared list is replaced in place, so it must already exist from onCreate.
        walletMatches.clear();
        walletMatches.addAll(displayables);

        final View backgroundView = contentView;
        if (!walletMatches.isEmpty()) {
            // An alpha of 26 out of 255 gives about a 10% tint of the secondary text colour; with
            // no matches the plain card colour is used.
            backgroundView.setBackgroundColor(ColorUtils.setAlphaComponent(PayloadDispatcher
                    .getThemeHolder(backgroundView.getContext()).getColor(ThemeColor.textSecondary), 26));
        } else {
            backgroundView.setBackgroundColor(PayloadDispatcher
                    .getThemeHolder(backgroundView.getContext()).getColor(ThemeColor.cardBase));
        }

        boolean podsEnabled = getApp().dataStore.getConfigurationOrDefault()
                .configuration.getBoolean("podsEnabled", false);
        boolean offerAvailable = CommonUtils.isOfferAvailable(offer);
        boolean verificationRequired = offer.getVerificationRequired();
        boolean hasCode = !CommonUtils.isBlankString(offer.getCode());
        // For example, an available offer with code "ABC" and pods disabled shows a barcode, while
        // the same offer with pods enabled does not.
        boolean shouldShowBarcode = offerAvailable && !podsEnabled && hasCode;
        LogHolder.logger.debug("podsEnabled:" + podsEnabled);
        LogHolder.logger.debug("offerSavedAndAvailable:" + offerAvailable);
        LogHolder.logger.debug("shouldShowBarcode:" + shouldShowBarcode);
        LogHolder.logger.debug("verificationRequired:" + verificationRequired);

        // Sections are displayed in insertion order, and section 9 is always added first whatever
        // the offer's flags.
        list.add(LoyaltySectionEntry.ofSection(9));

        // Needs a logged-in consumer, the showMembershipPhoto flag, no verification, a non-advert
        // offer and a saved displayable.
        if (getApp().getConsumer() != null && getApp().dataStore.getConfigurationOrDefault()
                .configuration.getBoolean("showMembershipPhoto", false)
                && !verificationRequired && !offer.getAdvert() && displayable.isSaved()) {
            list.add(LoyaltySectionEntry.ofSection(8));
        }

        // The consumer null check comes before getMembershipNumber, so short-circuiting avoids
        // calling it on a missing consumer.
        if (getApp().dataStore.getConfigurationOrDefault().configuration
                .getBoolean("showMembershipNo", false) && getApp().getConsumer() != null
                && !CommonUtils.isBlankString(getApp().getConsumer().getMembershipNumber())
                && !verificationRequired && !offer.getAdvert() && displayable.isSaved()) {
            list.add(LoyaltySectionEntry.ofSection(7));
        }

        // A required verification hides the barcode even when every other barcode condition holds.
        if (shouldShowBarcode && !verificationRequired) {
            list.add(LoyaltySectionEntry.ofSection(4));
        } else {
            LogHolder.logger.debug("Offer saved and available:" + offerAvailable
                    + " pods enabled:" + podsEnabled + " offer code:" + offer.getCode());
        }

        // All five must hold: barcode eligible, a non-blank passbook URL, passbookEnabled in the
        // settings, the save_to_pay_feature_allowed resource and no verification.
        boolean payNowAvailable = shouldShowBarcode
                && !CommonUtils.isBlankString(offer.getPassbookUrl())
                && getApp().getSettings2().configuration.getBoolean("passbookEnabled", false)
                && getApp().prefs.context.getResources().getBoolean(R.bool.save_to_pay_feature_allowed)
                && !verificationRequired;
        if (payNowAvailable) {
            list.add(LoyaltySectionEntry.ofSection(6));
        }

        // Section 1 is added for every offer.
        list.add(LoyaltySectionEntry.ofSection(1));

        // The "when" section is shown only if some weekday has limited availability
        boolean showWhen = false;
        OfferAvailabilities availability = offer.getAvailability();
        if (availability != null) {
            boolean limitedMonday = CommonUtils.hasLimitedAvailability(availability.getMonday());
            boolean limitedTuesday = CommonUtils.hasLimitedAvailability(availability.getTuesday());
            boolean limitedWednesday = CommonUtils.hasLimitedAvailability(availability.getWednesday());
            boolean limitedThursday = CommonUtils.hasLimitedAvailability(availability.getThursday());
            boolean limitedFriday = CommonUtils.hasLimitedAvailability(availability.getFriday());
            boolean limitedSaturday = CommonUtils.hasLimitedAvailability(availability.getSaturday());
            boolean limitedSunday = CommonUtils.hasLimitedAvailability(availability.getSunday());
            // A single limited weekday is enough; for example, only Saturday limited makes
            // showWhen true. With no availability object the section is left out.
            showWhen = limitedMonday || limitedTuesday || limitedWednesday || limitedThursday
                    || limitedFriday || limitedSaturday || limitedSunday;
        }
        LogHolder.logger.debug("Should show when: " + showWhen);
        if (showWhen) {
            list.add(LoyaltySectionEntry.ofSection(5));
        }

        // A header entry of type 2 is followed by one type-3 entry per match, in the order
        // getDisplayables returned them, and only when the display attributes enabled sites.
        if (!walletMatches.isEmpty() && showNearby) {
            list.add(LoyaltySectionEntry.ofSection(2));
            for (int i = 0; i < walletMatches.size(); i++) {
                Displayable match = (Displayable) walletMatches.get(i);
                LoyaltySectionEntry entry = new LoyaltySectionEntry(3, match);
                list.add(entry);
            }
        }

        // These names feed only the debug log below.
        ArrayList sectionNames = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            int type = ((LoyaltySectionEntry) list.get(i)).section;
            String name = b_2.C(type);
            sectionNames.add(name);
        }
        LogHolder.logger.debug("Sections:" + Arrays.toString(sectionNames.toArray()));

        return list;
    }

    public final Intent buildShareIntent() {
        Intent shareIntent = new Intent("android.intent.action.SEND");
        String shareText = getApp().getSettings2().configuration
                .getString("shareText", null);
        // onCreate enables the options menu only when shareText is non-blank, so the share item
        // that calls this exists only in that case.
        if (shareText.toLowerCase().contains("${name}".toLowerCase()) && displayable != null) {
            // For example, "Try ${name}" for an offer named "Burger" becomes "Try Burger".
            shareText = shareText.replace("${name}", displayable.getName());
        }
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        shareIntent.setType("text/plain");
        return shareIntent;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogHolder.logger.debug("onCreate()");
        Bundle args = CommonUtils.nonNullBundle(getArguments());
        // A displayable this instance already holds is kept, and the bundle is used only as a
        // fallback.
        if (displayable == null) {
            displayable = CommonUtils.displayableFromBundle(args.getBundle(DISPLAYABLE_KEY));
        }
        if (displayable != null) {
            Offer offer = (Offer) displayable.item;
            LogHolder.logger.debug("Offer key:" + offer.getOfferKey()
                    + " name:" + offer.getName());
        }
        // This must exist before onResume and getSections clear it.
        walletMatches = new ArrayList();
        // The share menu is enabled only when shareText is configured and non-blank.
        setHasOptionsMenu(!CommonUtils.isBlankString(
                getApp().getSettings2().configuration.getString("shareText", null)));

        DisplayAttributes attributes = args.getParcelable(DISPLAY_ATTRIBUTES_KEY);
        // Missing attributes fall back to all-disabled, so showNearby is then false and no nearby
        // rows are built.
        DisplayAttributes defaultAttributes = DisplayAttributes.allDisabled();
        if (attributes == null) {
            attributes = defaultAttributes;
        }
        displayAttributes = attributes;
        showNearby = attributes.hasSites;
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        Menu targetMenu = menu;
        // When the fragment has its own toolbar menu, items are inflated there instead of into the
        // host menu.
        if (toolbar != null && toolbar.getMenu() != null) {
            targetMenu = toolbar.getMenu();
        }
        // Clearing first keeps repeated menu creation from duplicating items.
        targetMenu.clear();
        LogHolder.logger.debug("Inflating menu");
        inflater.inflate(R.menu.menu_offer_detail, targetMenu);
        LogHolder.logger.debug("onCreateOptionsMenu for : " + displayable.getName());
        LogHolder.logger.debug("Support action bar:" + getAct().getSupportActionBar());
    }

    @Override
    public final void onDestroyOptionsMenu() {
        super.onDestroyOptionsMenu();
        LogHolder.logger.debug("onDestroyOptionsMenu for : " + displayable.getName());
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        Offer offer = (Offer) displayable.item;
        LogHolder.logger.debug("Menu item clicked:" + item.getItemId());
        boolean handled = true;
        // The share item opens a chooser for the share intent and counts as handled; every other
        // item is passed to the superclass, whose result is returned.
        if (item.getItemId() == R.id.menu_item_share) {
            Intent shareIntent = buildShareIntent();
            String title = getThemeString(R.string.EE_SHARE);
            startActivity(Intent.createChooser(shareIntent, title));
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // This pairs with addListener in onResume, so data-store updates stop reaching a paused
        // fragment.
        getApp().dataStore.removeListener(walletListener);
        // onLeaveScreen is skipped when the fragment is hosted inside a DetailPagerFragment.
        if (!(getParentFragment() instanceof DetailPagerFragment)) {
            getAct().resetHandlerMessages();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        String resumeMsg = "onResume()";
        LogHolder.logger.debug(resumeMsg);
        getApp().dataStore.addListener(walletListener);
        // Each resume starts with no matches and no search in progress, and swipe-to-refresh is
        // turned off.
        walletMatches.clear();
        searching = false;
        setSwipeRefreshEnabled(false);

        // The current key and transaction id are what the wallet copies are matched against.
        String key = displayable.getKey();
        String offerKeyMsg = "Offer key:" + key;
        LogHolder.logger.debug(offerKeyMsg);
        Offer offer = (Offer) displayable.item;
        String transId = offer.getTransactionId();
        String transIdMsg = "Offer trans id:" + transId;
        LogHolder.logger.debug(transIdMsg);

        try {
            LogHolder.logger.debug("Offer in wallet search...");
            // Replace the displayable with its wallet copy when one matches
            List allItems = getApp().dataStore.getMyStuff();
            for (int j = 0; j < allItems.size(); j++) {
                Displayable d = (Displayable) allItems.get(j);
                if (!d.isOffer()) {
                    continue;
                }
                String dispMsg = "disp: " + d.getName()
                        + " key:" + d.getKey();
                LogHolder.logger.debug(dispMsg);
                if (d.getKey().equals(key)) {
                    Offer walletOffer = (Offer) d.item;
                    OfferStatus status = walletOffer.getStatus();
                    String foundMsg = "Found in wallet! status:" + status;
                    LogHolder.logger.debug(foundMsg);
                    // A match is adopted when it is not deleted and either the current offer has
                    // no transaction id or the ids are equal. For example, current id T1 against
                    // wallet id T2 fails here, yet the next branch still adopts it when both
                    // offers are multiple.
                    if (status != OfferStatus.DELETED && (transId == null
                            || AppNavigator.transactionIdEquals(walletOffer.getTransactionId(), transId))) {
                        displayable = d;
                        // The options menu is invalidated so it is rebuilt for the replacement
                        // displayable.
                        getAct().supportInvalidateOptionsMenu();
                    } else if (status != OfferStatus.DELETED && walletOffer.isMultiple()
                            && offer.isMultiple() && d.getKey().equals(displayable.getKey())) {
                        displayable = d;
                        getAct().supportInvalidateOptionsMenu();
                    }
                    // Any status other than AVAILABLE, including DELETED, triggers a server sync,
                    // whether or not the copy was adopted.
                    if (status != OfferStatus.AVAILABLE) {
                        WhiteLabelApplication app = getApp();
                        app.sdk.syncWithServer(new WalletSyncListener(app));
                    }
                    // The search stops at the first key match, even when that copy was not
                    // adopted.
                    break;
                }
            }
            // The displayable's buttons are bound inside the try, so a failure in the search or the bind is
            // logged and resume carries on.
            updateBottomButtons(displayable);
        } catch (Exception e) {
            LogHolder.logger.error(e, "failed to search in wallet");
        }

        // This reads the displayable after the search, so it reports the wallet copy when one was
        // adopted.
        String rewardMsg = "Offer is reward:" + ((Offer) displayable.item).isRewardOffer();
        LogHolder.logger.debug(rewardMsg);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Tapping the primary button is handled only for offers that are neither saved nor adverts.
        if (!displayable.isSaved() && !displayable.isAdvert()) {
            primaryButton.setOnClickListener(new ActionClickListener4(this, 0));
        }
        // The share button gets its handler for every offer, saved or not.
        shareButton.setOnClickListener(new ActionClickListener4(this, 1));
    }

    @Override
    public final void onIssueNotLoggedIn(Displayable issuable) {
        super.onIssueNotLoggedIn(issuable);
    }

    @Override
    public final void onIssueSucceeded(Displayable issued) {
        synchronized (lock) {
            // The issued offer is wrapped. Holding lock keeps this swap from interleaving with the
            // one in onItemIssued.
            displayable = Displayable.create(new WrappedOffer(this, (Offer) issued.item));
        }
        // The superclass runs after the swap and outside the lock, so it already sees the wrapped
        // offer.
        super.onIssueSucceeded(issued);
    }

    @Override
    public final void onItemIssued(Displayable issuable) {
        synchronized (lock) {
            // The displayable is rebuilt from the offer just saved. The primary button's click
            // handler is then removed, so the saved offer cannot be saved again by tapping.
            displayable = Displayable.create((Offer) issuable.item);
        }
        super.onItemIssued(issuable);
        // The buttons are refreshed from the rebuilt displayable before the click handler is
        // dropped.
        updateBottomButtons(displayable);
        primaryButton.setOnClickListener(null);
        // The view can be gone by the time this callback arrives, and the layout listener is
        // attached only while it exists.
        if (getView() != null) {
            ViewTreeObserver observer = getView().getViewTreeObserver();
            observer.addOnGlobalLayoutListener(new LayoutListener(this, 6));
        }
        // A rating request follows every successful save handled here.
        WhiteLabelViewUtils.requestAppRating(getAct(), getApp());
    }

    @Override
    public final void onIssueCleared(Displayable issuable) {
        // Clearing an issue goes to the navigator's delete action for the offer currently shown.
        getNavigator(OfferDetailListener.class).onOfferDetailDeleteClicked((Offer) displayable.item);
    }
}
