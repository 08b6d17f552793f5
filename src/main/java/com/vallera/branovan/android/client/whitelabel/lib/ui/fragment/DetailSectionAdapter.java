/*
 * Builds the rows of a RecyclerView detail screen in one of two modes, chosen by kind: mode 0
 * shows loyalty scheme sections, and any other value shows offer sections. Each entry in the
 * inherited items list carries a raw section value. getItemViewType turns that value into a view
 * type through b_2.e or b_2.f, and onCreateViewHolder turns the view type back into the section by
 * scanning b_2's value arrays. Both creation and binding then switch on IntEnums.ordinal of the
 * section, so the case numbers in the two methods must line up with the holder classes that the
 * bind code casts to. The fragment is read through the weak fragmentRef, and its state is shared
 * with the rows: mapHolder, animators, displayables and walletMatches.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.media.b_2;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.MapView;
import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.ui.activity.WhiteLabelMainActivity;
import com.vallera.branovan.android.client.whitelabel.lib.ui.views.LoyaltyTrailMapView;
import com.vallera.branovan.android.client.whitelabel.lib.utils.Displayable;
import com.vallera.branovan.android.client.whitelabel.lib.utils.ImageViewHolder;
import com.vallera.branovan.android.client.whitelabel.lib.utils.LoyaltyProgress;
import com.vallera.branovan.android.client.whitelabel.lib.utils.ResourceCardViewHolder;
import com.vallera.branovan.android.client.whitelabel.lib.utils.SiteViewHolder;
import com.vallera.branovan.android.client.whitelabel.lib.utils.ThemeColor;
import com.vallera.branovan.android.client.whitelabel.lib.utils.ThemeResolver;
import com.vallera.branovan.android.client.whitelabel.lib.utils.CommonUtils;
import com.vallera.branovan.android.client.whitelabel.lib.utils.WhiteLabelViewUtils;
import com.vallera.branovan.android.sdk.model.LoyaltyScheme;
import com.vallera.branovan.android.sdk.model.Offer;
import com.vallera.branovan.android.sdk.model.OfferAvailabilities;
import com.vallera.branovan.android.sdk.model.OfferAvailability;
import com.vallera.branovan.android.sdk.model.RewardEvent;
import com.vallera.branovan.android.sdk.model.RewardOffer;
import com.vallera.branovan.android.sdk.model.RewardTier;
import com.vallera.branovan.android.sdk.model.Site;

import actions.BarcodeActionListener;
import app.core.DialogResultHolder;
import enums.IntEnums;
import app.flow.MainView;
import listeners.InviteClickListener;
import logging.LogHolder;
import app.loyalty.stamp.LoyaltyStamp;
import app.loyalty.stamp.LoyaltyStampGridAdapter;
import app.loyalty.stamp.LoyaltyStampViewSimple;
import app.dispatch.PayloadDispatcher;
import app.optin.LifecycleState;
import app.optin.MapReadyCallback;
import app.optin.SimpleViewHolder;
import app.support.MultiHolder;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Currency;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Inherits items, fragmentRef and app from BaseFragmentAdapter, since they are not declared here.
 * items is iterated as a CopyOnWriteArrayList, so each for-each loop below walks a snapshot of the
 * list and is unaffected by edits made during that loop.
 */
public final class DetailSectionAdapter
    extends BaseFragmentAdapter {

    // 0 serves the loyalty scheme detail screen, any other value the offer detail screen
    public final int kind;

    /**
     * kind is final, so the item class that is cast and the switch branch that is taken stay the
     * same for the whole life of the adapter.
     */
    public DetailSectionAdapter(BaseDetailFragment fragment, int kind) {
        super(fragment);
        this.kind = kind;
    }

    /**
     * Casts the item at i to the class that belongs to kind, then maps its section through b_2.e
     * or b_2.f. onCreateViewHolder reverses this mapping by search, so the two must stay paired.
     * Items of the other class cause a ClassCastException here.
     */
    @Override
    public final int getItemViewType(int i) {
        switch (kind) {
            case 0:
                return b_2.e(((LoyaltyDetailSectionItem) items
                    .get(i)).section);

            default:
                return b_2.f(((LoyaltySectionEntry) items
                    .get(i)).section);
        }
    }

    /**
     * Calls notifyDataSetChanged when at least one entry has raw section 1 in mode 0, or raw
     * section 4 in the other mode. An empty list, or a list without that section, changes nothing.
     */
    @Override
    public final void refreshContent() {
        switch (kind) {
            case 0:
                for (LoyaltyDetailSectionItem sectionItem : (CopyOnWriteArrayList<LoyaltyDetailSectionItem>) items) {
                    if (sectionItem.section == 1) {
                        // A single notify covers every row, so the break stops the scan after the
                        // first match. It leaves only the for loop, not the switch.
                        notifyDataSetChanged();
                        break;
                    }
                }
                // Leaves the switch, so mode 0 never runs the offer branch.
                break;

            default:
                for (LoyaltySectionEntry sectionItem : (CopyOnWriteArrayList<LoyaltySectionEntry>) items) {
                    if (sectionItem.section == 4) {
                        notifyDataSetChanged();
                        break;
                    }
                }
                break;
        }
    }

    /**
     * Binds by first logging, then fetching the fragment through the weak reference and switching
     * on the ordinal of the row's section. If the fragment has been collected, the holder is left
     * exactly as it was created or last bound.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder baseViewHolder, int i) {
        switch (kind) {
            case 0: {
                LoyaltyDetailSectionItem entry = (LoyaltyDetailSectionItem) items
                        .get(i);
                Object[] aobj = {
                        Integer.valueOf(i), entry
                };
                // Passes the position and the entry to the logger as format arguments for the two
                // %s markers.
                LogHolder.logger.debug("On bind view holder: %s type: %s", aobj);
                int sectionType = entry.section;

                // In mode 0 the fragment must be a LoyaltyDetailFragment, because the cast fails
                // otherwise.
                LoyaltyDetailFragment fragment = (LoyaltyDetailFragment) fragmentRef.get();
                if (fragment != null) {
                    // The ordinals here match the cases in onCreateViewHolder. That is why case 3
                    // may cast to ResourceCardViewHolder, case 5 to SiteViewHolder and case 9 to
                    // ImageViewHolder.
                    switch (IntEnums.ordinal(sectionType)) {
                        case 0: {
                            View barcodeCardLayout = baseViewHolder.itemView;
                            // The value shown as the barcode is the transaction id of the scheme's
                            // loyalty points. getLoyaltyPoints is dereferenced directly here,
                            // while the stamps case checks it for null first.
                            String barcodeNumber = ((LoyaltyScheme) fragment.displayable.item)
                                    .getLoyaltyPoints()
                                    .getTransactionId();
                            int barcodeTextColor = ContextCompat.getColor(fragment.getAct(), R.color.barcode_text_color);
                            // The "barcode" configuration string picks the format, and it is null
                            // when the key is absent. "formatBarcode" defaults to false. This call
                            // passes true as its seventh argument, and the offer barcode passes
                            // false.
                            String barcodeFormat = fragment.getApp().dataStore.getConfigurationOrDefault()
                                    .configuration.getString("barcode", null);
                            // Listener mode 1 belongs to the loyalty barcode; the offer barcode
                            // uses mode 3.
                            BarcodeActionListener clickListener =
                                    new BarcodeActionListener(fragment, 1);
                            WhiteLabelViewUtils.bindBarcodeView(barcodeCardLayout,
                                    barcodeNumber,
                                    barcodeTextColor,
                                    barcodeFormat,
                                    clickListener,
                                    fragment.getApp().dataStore.getConfigurationOrDefault()
                                            .configuration.getBoolean("formatBarcode", false),
                                    true,
                                    fragment.getNavigator(MainView.class));
                            break;
                        }
                        case 1: {
                            LogHolder.logger.debug("Binding stamps ..");
                            LoyaltyScheme schm2 = (LoyaltyScheme) fragment.displayable.item;
                            LogHolder.logger.debug("Stamp url: " + schm2.getStampImageUrl());
                            LoyaltyScheme schm3 = (LoyaltyScheme) fragment.displayable.item;
                            View holder = baseViewHolder.itemView;
                            // Forces the recycled row back to visible before it is rebuilt.
                            holder.setVisibility(View.VISIBLE);
                            LayoutInflater layoutInflater = LayoutInflater.from(fragment.getAct());
                            DialogResultHolder schd = WhiteLabelViewUtils.SCHEDULER;
                            ViewGroup stampsgroup = (ViewGroup) holder.findViewById(R.id.card_stamps_container);
                            LogHolder.logger.info("group type stamps colltype:" + schm3.getCollectionType());
                            // A new stamp view is built on every bind, so its stamp list and grid
                            // adapter start out separate from any earlier bind.
                            LoyaltyStampViewSimple lsv = new LoyaltyStampViewSimple(layoutInflater, schm3, fragment);
                            // Clearing the container first keeps a rebound, recycled row from
                            // stacking a second set of stamp views.
                            stampsgroup.removeAllViews();
                            LogHolder.logger.debug("getView()");
                            View cv = lsv.stampsView;
                            // Android's addView throws IllegalStateException for a child that
                            // already has a parent, so the stamps view is detached from any
                            // earlier parent before it is added.
                            ViewGroup sparent = (ViewGroup) cv.getParent();
                            if (sparent != null) {
                                sparent.removeView(cv);
                            }

                            LogHolder.logger.debug("Adding view to stamps container");
                            stampsgroup.addView(cv);

                            // Empties the stamp list so that the loop below is the only source of
                            // stamps.
                            lsv.stamps.clear();
                            LoyaltyProgress progress = null;
                            // Without loyalty points, no stamps are added and progress stays null.
                            // The grid adapter keeps its own totals but is still notified below.
                            if (schm3.getLoyaltyPoints() != null) {
                                progress = LoyaltyProgress.fromScheme(schm3);
                                LogHolder.logger.debug(StringHelpers.concatWithInt("Calc total show:", progress.repeatTierPoints));
                                LogHolder.logger.debug(StringHelpers.concatWithInt("Calc total val:", progress.totalPoints));
                                LogHolder.logger.debug(StringHelpers.concatWithInt("Calc round num:", progress.totalPointsSnapshot));
                                LogHolder.logger.debug("Calc closed:" + progress.closedAtRoundEnd);
                                LogHolder.logger.debug("Calc reward:" + progress.roundComplete);
                                LogHolder.logger.debug("Calc onetogo:" + progress.roundAlmostComplete);
                                // Builds one stamp per repeat-tier point and marks the first snap
                                // of them as collected. For example, tot 10 and snap 4 give stamps
                                // 0 to 3 collected and stamps 4 to 9 empty. A snap above tot marks
                                // every stamp collected.
                                int tot = progress.repeatTierPoints;
                                int snap = progress.totalPointsSnapshot;
                                int starsGiven = 0;
                                for (int stamp = 0; stamp < tot; stamp++) {
                                    boolean starGiven = false;
                                    // starsGiven only counts up to snap, so once snap stamps have
                                    // been given, every later stamp is uncollected.
                                    if (starsGiven < snap) {
                                        starsGiven++;
                                        starGiven = true;
                                    }

                                    LogHolder.logger.debug("Adding stamp:" + stamp + " collected:" + starGiven);
                                    String imageUrl = schm3.getStampImageUrl();
                                    RewardTier overridingTier = null;
                                    // tierIndexByPoints is keyed by 1-based stamp position. Stamp
                                    // index 4 looks up key 5, and the stored index selects the
                                    // RewardTier from the scheme's tier list.
                                    if (progress.tierIndexByPoints.containsKey(stamp + 1)) {
                                        overridingTier = (RewardTier) progress.scheme
                                                .getRewardTiers()
                                                .get((Integer) progress.tierIndexByPoints.get(stamp + 1));
                                    }

                                    boolean autotrig = true;
                                    int tierpoints = 0;
                                    String tierlabel = null;
                                    if (overridingTier != null) {
                                        // The loop does not stop at the first hit, so the last
                                        // reward event whose offer has a stamp image decides the
                                        // image. The scheme's own stamp image is kept when no
                                        // event has one.
                                        for (RewardEvent rewardEvent : overridingTier.getRewardEvents()) {
                                            RewardOffer rewardOffer = rewardEvent.getRewardOffer();
                                            if (rewardOffer != null && rewardOffer.getStampImageUrl() != null) {
                                                imageUrl = rewardOffer.getStampImageUrl();
                                            }
                                        }

                                        // These take the tier's own values. Positions with no tier
                                        // keep the defaults: auto-trigger true, 0 points and no
                                        // label.
                                        autotrig = overridingTier.isAutoTrigger();
                                        tierpoints = overridingTier.getPointValue();
                                        tierlabel = overridingTier.getName();
                                    }

                                    // a fully collected card always counts as triggered
                                    if (snap == tot) {
                                        autotrig = true;
                                    }

                                    // The stamp id is its 0-based index as a string, for example
                                    // "0" for the first stamp.
                                    LoyaltyStamp ls = new LoyaltyStamp(String.valueOf(stamp), imageUrl, starGiven, autotrig, tierpoints, tierlabel);
                                    lsv.stamps.add(ls);
                                    // In single stamp mode only the first stamp is added, it is
                                    // flagged last, and the loop ends.
                                    if (lsv.singleStampMode) {
                                        ls.last = true;
                                        break;
                                    }
                                }
                            }

                            // Copies the totals to the grid adapter only when progress was
                            // computed.
                            if (progress != null) {
                                LoyaltyStampGridAdapter par = lsv.adapter;
                                par.totalPoints = progress.totalPoints;
                                par.repeatPoints = progress.repeatTierPoints;
                            }

                            BaseAdapter par2 = lsv.adapter;
                            // Notifies only after the stamp list is complete, so the grid draws
                            // the finished set.
                            par2.notifyDataSetChanged();
                            // The weak reference lets the stamp view reach the fragment without
                            // keeping it alive.
                            lsv.fragmentRef = new WeakReference(fragment);
                            stampsgroup.invalidate();
                            break;
                        }
                        case 2: {
                            LogHolder.logger.debug("Binding map view now...");
                            // mapHolder is created and stored on the fragment in
                            // onCreateViewHolder case 2, which this bind relies on.
                            MapView mapView = fragment.mapHolder.trailMap;
                            LoyaltyScheme schm1 = (LoyaltyScheme) fragment.displayable.item;
                            mapView.getClass();
                            LogHolder.logger.debug("Updating()");
                            // Each bind asks for the map again, and SiteMarkerUpdater in mode 1
                            // receives it together with the scheme once the map is ready.
                            mapView.getMapAsync(new SiteMarkerUpdater(1, mapView, schm1));
                            break;
                        }
                        case 3: {
                            // Fills the resource card from the fragment's displayable and then
                            // hides its icon.
                            MultiHolder offerHolder = MultiHolder.createRewardCardPopulator((ResourceCardViewHolder) baseViewHolder, fragment.displayable, fragment);
                            ((ResourceCardViewHolder) offerHolder.primary).iconView.setVisibility(View.GONE);
                            LoyaltyScheme schm = (LoyaltyScheme) fragment.displayable.item;
                            // Terms count only when they exist and their details are not blank. A
                            // null terms object and whitespace-only details both take the else
                            // branch.
                            if (schm.getTermsAndConditions() != null &&
                                    !CommonUtils.isBlankString(schm
                                            .getTermsAndConditions()
                                            .getDetails())) {
                                ((ResourceCardViewHolder) offerHolder.primary).supportText.setMaxLines(2);
                                // With the support text capped at two lines, the details start as
                                // a short preview. The more button gets an ActivityContext
                                // listener in mode 2 that holds this adapter, the fragment and the
                                // populated holder.
                                offerHolder.expandDetails(((LoyaltyScheme) fragment.displayable
                                        .item).getTermsAndConditions()
                                        .getDetails());
                                View.OnClickListener termsClick =
                                        new ActivityContext(this,
                                                fragment,
                                                offerHolder,
                                                2);
                                ((ResourceCardViewHolder) offerHolder.primary).moreButton.setOnClickListener(termsClick);
                            } else {
                                // Without terms, the populator hides the views that the terms
                                // would have filled.
                                offerHolder.hideUnusedViews();
                            }
                            break;
                        }
                        case 4: {
                            Context cxt1 = app;
                            // The singular header is used only when there is exactly one
                            // displayable. Zero or more than one displayables give the plural
                            // form.
                            String invleg = fragment.displayables.size() == 1 ?
                                    CommonUtils.getLocalizedString(cxt1, R.string.EE_OFFER_DETAIL_SECTION_HEADER_NEAREST_STORE) :
                                    CommonUtils.getLocalizedString(cxt1, R.string.EE_OFFER_DETAIL_SECTION_HEADER_NEAREST_STORES);
                            View v2 = baseViewHolder.itemView;
                            TextView tv = (TextView) v2.findViewById(R.id.default_section_header_tv);
                            View hv = v2.findViewById(R.id.header_container);
                            ThemeResolver th1 = PayloadDispatcher.getThemeHolder(hv.getContext());
                            int b = th1.getColor(ThemeColor.textSecondary);
                            // Alpha 26 out of 255 gives roughly a 10 percent tint of the theme's
                            // secondary text colour behind the header.
                            hv.setBackgroundColor(ColorUtils.setAlphaComponent(b, 26));
                            tv.setText(invleg);
                            Context cxt = tv.getContext();
                            ThemeResolver sch2 = PayloadDispatcher.getThemeHolder(cxt);
                            int a = sch2.getColor(ThemeColor.textPrimary);
                            // The label colour comes from the theme on every bind, so recycled
                            // headers never keep an old colour.
                            tv.setTextColor(a);
                            break;
                        }
                        case 5: {
                            SiteViewHolder baseViewHolder1 = (SiteViewHolder) baseViewHolder;
                            // The site comes from the entry's own displayable. A fresh Displayable
                            // wraps it for the click listener, and a second one for the populator.
                            Site loc = entry.displayable.getSite2();
                            Displayable res = Displayable.create(loc);
                            View.OnClickListener detailsListener = new InviteClickListener(2, fragment, res);
                            baseViewHolder1.detailCard.setOnClickListener(detailsListener);
                            // centerIndex is one less than the number of displayables, and it is
                            // used as a backward offset into items.
                            int centerIndex = fragment.displayables.size() - 1;
                            // For example, with 3 displayables the offset is 2, so the row at i 5
                            // checks item 3. If that item's raw section is 6, the separator is
                            // made invisible. The offset check keeps the index at 0 or above.
                            if (!fragment.displayables.isEmpty() && i - centerIndex >= 0 && ((LoyaltyDetailSectionItem) items.get(i - centerIndex)).section == 6) {
                                baseViewHolder1.separator.setVisibility(View.INVISIBLE);
                            }

                            MultiHolder.createResourcePopulator(baseViewHolder1, Displayable.create(loc), fragment);
                            break;
                        }
                        case 6: {
                            LoyaltyScheme bannerScheme = (LoyaltyScheme) fragment.displayable.item;
                            View saveToPayCardLayout = baseViewHolder.itemView;
                            // Binds the save-to-pay button on the whole row using the fragment's
                            // displayable.
                            WhiteLabelViewUtils.bindSaveToPayButton(saveToPayCardLayout, fragment, fragment.displayable);
                            break;
                        }
                        case 7: {
                            View cardLayout = baseViewHolder.itemView;
                            String membNum = app.getConsumer().getMembershipNumber();
                            // The returned animator is recorded in the fragment's animators list.
                            ValueAnimator anim = WhiteLabelViewUtils.bindMembershipNumber(cardLayout, membNum);
                            // Weak references let the fragment track running animators without
                            // keeping them alive after their views go.
                            fragment.animators.add(new WeakReference(anim));
                            break;
                        }
                        case 8: {
                            View cardLayout = baseViewHolder.itemView;
                            String membPhUrl = app.getConsumer().getImageUrl();
                            ValueAnimator anim = WhiteLabelViewUtils.bindMembershipPhoto(cardLayout, membPhUrl);
                            fragment.animators.add(new WeakReference(anim));
                            break;
                        }
                        case 9: {
                            ImageViewHolder baseViewHolder2 = (ImageViewHolder) baseViewHolder;
                            // The image comes from the fragment's displayable, and the app's user
                            // agent is passed to the loader.
                            String imgUrl = fragment.displayable.getImageUrl2();
                            String userAgent = app.getUserAgent();
                            MultiHolder imgVh = MultiHolder.createImagePopulator(baseViewHolder2, imgUrl, fragment, userAgent);
                            // The click listener is set only when the populator returns a holder,
                            // so a null result leaves the image without a click handler.
                            if (imgVh != null) {
                                LoyaltyDetailClickListener image = new LoyaltyDetailClickListener(fragment, 2);
                                baseViewHolder2.imageView.setOnClickListener(image);
                            }
                            break;
                        }
                        default:
                            break;
                    }
                }

                break;
            }

            // Offer mode follows the same steps as mode 0 but has its own section ordinals,
            // layouts and listeners.
            default: {
                LoyaltySectionEntry section = (LoyaltySectionEntry) items
                        .get(i);
                int secType = section.section;
                // The log message is built from the position and the section label that b_2.I
                // gives.
                String clxt2 = b_2.m("Binding view holder for position: ", i, " section: ")
                        .append(b_2.I(secType)).toString();
                Object[] lvObj2 = new Object[0];
                LogHolder.logger.debug(clxt2, lvObj2);
                // The weak fragment must be an OfferDetailFragment here, because the cast below
                // fails otherwise.
                BaseDetailFragment ofDetFr = (BaseDetailFragment) fragmentRef.get();
                if (ofDetFr != null) {
                    OfferDetailFragment offer2 = (OfferDetailFragment) ofDetFr;

                    // The offer drives every case below: its terms, verification flag,
                    // availability, code and gift card balance.
                    Offer offerStamp = (Offer) offer2.displayable.item;

                    // These ordinals must match the offer cases in onCreateViewHolder, which
                    // decide the holder classes cast to below.
                    int sectionIndex = IntEnums.ordinal(secType);
                    switch (sectionIndex) {
                        default:
                            break;
                        case 0: {
                            ResourceCardViewHolder cardHolder = (ResourceCardViewHolder) baseViewHolder;

                            // Populates the card from the offer's displayable and hides its icon,
                            // as mode 0 does.
                            MultiHolder holder11 = MultiHolder.createRewardCardPopulator(cardHolder, offer2.displayable, ofDetFr);
                            ((ResourceCardViewHolder) holder11.primary).iconView.setVisibility(View.GONE);

                            if (offerStamp.getTermsAndConditions() != null &&
                                    !CommonUtils.isBlankString(offerStamp.getTermsAndConditions().getDetails())) {
                                ((ResourceCardViewHolder) holder11.primary).supportText.setMaxLines(2);

                                holder11.expandDetails(offerStamp.getTermsAndConditions().getDetails());

                                // When terms are present, the detail card background is set to the
                                // theme's transparent colour.
                                View text4 = cardHolder.detailCard;
                                ThemeResolver resol2 = PayloadDispatcher.getThemeHolder(text4.getContext());
                                int a = resol2.getColor(ThemeColor.transparent);
                                text4.setBackgroundColor(a);
                                // TermsClickListener holds the adapter, fragment, populated holder
                                // and offer to handle the more button.
                                TermsClickListener termsClick2 = new TermsClickListener(this, offer2, holder11, offerStamp);
                                ((ResourceCardViewHolder) holder11.primary).moreButton.setOnClickListener(termsClick2);
                            } else {
                                holder11.hideUnusedViews();
                            }

                            View fabVerify = cardHolder.verifyContainer;

                            // Shows the verify container only for offers that require
                            // verification.
                            if (offerStamp.getVerificationRequired()) {
                                fabVerify.setVisibility(View.VISIBLE);
                                androidx.appcompat.widget.c_2 listener1 = new androidx.appcompat.widget.c_2(5, this, offer2);
                                cardHolder.verifyButton.setOnClickListener(listener1);

                                View fabContainer = cardHolder.fabContainer;
                                RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) fabContainer.getLayoutParams();
                                // Rule 3 is RelativeLayout.BELOW, so the fab container is laid out
                                // under verify_user_container.
                                layoutParams2.addRule(3, R.id.verify_user_container);
                                fabContainer.setLayoutParams(layoutParams2);
                            } else {
                                // Hides the verify container when the offer needs no verification.
                                fabVerify.setVisibility(View.GONE);
                            }

                            break;
                        }
                        case 1: {
                            Context cxt3 = app;
                            // The nearest-store header here counts walletMatches. Exactly one
                            // match gives the singular text; anything else gives the plural.
                            String invitees = offer2.walletMatches.size() == 1 ?
                                    CommonUtils.getLocalizedString(cxt3, R.string.EE_OFFER_DETAIL_SECTION_HEADER_NEAREST_STORE) :
                                    CommonUtils.getLocalizedString(cxt3, R.string.EE_OFFER_DETAIL_SECTION_HEADER_NEAREST_STORES);
                            View v18 = baseViewHolder.itemView;
                            View invhv2 = v18.findViewById(R.id.header_container);
                            ThemeResolver itResolv2 = PayloadDispatcher.getThemeHolder(invhv2.getContext());
                            int invtxtColor2 = itResolv2.getColor(ThemeColor.textSecondary);
                            invhv2.setBackgroundColor(ColorUtils.setAlphaComponent(invtxtColor2, 26));

                            TextView invhtv2 = (TextView) v18.findViewById(R.id.default_section_header_tv);
                            invhtv2.setText(invitees);
                            break;
                        }
                        case 2: {
                            View.OnClickListener detailsListener = null;
                            SiteViewHolder siteHolder = (SiteViewHolder) baseViewHolder;
                            Site loc = section.displayable.getSite2();
                            Displayable d = Displayable.create(loc);

                            // "detailViewsAllowNavigationToSiteDetail" defaults to true. When it
                            // is false, no listener is created and the site card does not open
                            // site detail.
                            if (offer2.getApp().dataStore.getConfigurationOrDefault().configuration.getBoolean("detailViewsAllowNavigationToSiteDetail", true)) {
                                detailsListener = new ActivityContext(offer2, offerStamp, d, 3);
                            }

                            // Uses the same backward offset as mode 0, computed from the
                            // walletMatches count, and compares against raw section 3.
                            if (!offer2.walletMatches.isEmpty() && i - (offer2.walletMatches.size() - 1) >= 0 && ((LoyaltySectionEntry) items.get(i - (offer2.walletMatches.size() - 1))).section == 3) {
                                siteHolder.separator.setVisibility(View.INVISIBLE);
                            }

                            MultiHolder holder3 = MultiHolder.createResourcePopulator(siteHolder, Displayable.create(loc), ofDetFr);
                            // The listener is attached to the populated holder's card only when
                            // the populator returned a holder and navigation is allowed.
                            if (holder3 != null) {

                                if (detailsListener != null) {
                                    View a2 = ((SiteViewHolder) holder3.primary).detailCard;
                                    a2.setOnClickListener(detailsListener);
                                }
                            }
                            break;
                        }
                        case 3: {
                            // Decides whether the offer's code can be shown now by checking the
                            // current time against today's availability windows.
                            LogHolder.logger.debug("isAvailable at current hour check");

                            // Uses the device's default time zone, so windows are read in local
                            // wall-clock time.
                            TimeZone tz = TimeZone.getDefault();

                            Date date = new Date();
                            Calendar cal = new GregorianCalendar(tz);
                            cal.setTime(date);
                            OfferAvailabilities avail = offerStamp.getAvailability();

                            boolean heldOnce = false;

                            // An offer with no availability data leaves heldOnce false, so it
                            // takes the unavailable branch below.
                            if (avail != null) {
                                LogHolder.logger.debug("has availabilities!");
                                List<OfferAvailability> okEntries;
                                // Field 7 is Calendar.DAY_OF_WEEK, where 1 is Sunday and 7 is
                                // Saturday. The default case yields an empty list, which leaves
                                // heldOnce false.
                                int dayNow = cal.get(7);
                                switch (dayNow) {
                                    case 1:
                                        okEntries = avail.getSunday();
                                        break;
                                    case 2:
                                        okEntries = avail.getMonday();
                                        break;
                                    case 3:
                                        okEntries = avail.getTuesday();
                                        break;
                                    case 4:
                                        okEntries = avail.getWednesday();
                                        break;
                                    case 5:
                                        okEntries = avail.getThursday();
                                        break;
                                    case 6:
                                        okEntries = avail.getFriday();
                                        break;
                                    case 7:
                                        okEntries = avail.getSaturday();
                                        break;
                                    default:
                                        okEntries = new ArrayList<>();
                                        break;
                                }

                                // start and end begin as copies of now, so only their time fields
                                // change and the date stays today.
                                Calendar start = new GregorianCalendar(tz);
                                start.setTime(date);
                                Calendar end = new GregorianCalendar(tz);
                                end.setTime(date);

                                // stop at the first time window that contains the current time
                                Iterator<OfferAvailability> entryIterator = okEntries.iterator();
                                // Tries each window in turn. heldOnce is reset on every pass, and
                                // the loop ends either at the first matching window or when the
                                // list runs out. An empty list exits on the first check.
                                do {
                                    if (!entryIterator.hasNext()) {
                                        break;
                                    }

                                    OfferAvailability offAvail = entryIterator.next();
                                    // Times are split on ":" into an hour and a minute. For
                                    // example, "09:30" sets hour 9 and minute 30. A time with no
                                    // ":" or a non-numeric part throws.
                                    String[] startTime = offAvail.getStartTime().split(":");
                                    String[] endTime = offAvail.getEndTime().split(":");

                                    // Fields 11, 12 and 13 are HOUR_OF_DAY, MINUTE and SECOND.
                                    // Milliseconds are not set, so they keep the value taken from
                                    // now.
                                    start.set(11, Integer.parseInt(startTime[0]));
                                    start.set(12, Integer.parseInt(startTime[1]));
                                    start.set(13, 0);
                                    end.set(11, Integer.parseInt(endTime[0]));
                                    end.set(12, Integer.parseInt(endTime[1]));
                                    end.set(13, 0);
                                    // Both comparisons are strict. With a window of 09:30 to
                                    // 17:00, 10:15 matches and 17:30 does not.
                                    if (cal.after(start) && cal.before(end)) {
                                        heldOnce = true;
                                    } else {
                                        heldOnce = false;
                                    }

                                } while (!heldOnce);
                            }

                            Object[] avObjects = new Object[0];
                            LogHolder.logger.debug("Available check result isAvailable? :" + heldOnce, avObjects);

                            View barcodeCardLayout2 = baseViewHolder.itemView;
                            String barcodeNo;
                            String barcodeFormat;
                            int barcodeTextColor;
                            // When available, the offer's code is shown in the configured format
                            // and in the normal barcode text colour.
                            if (heldOnce) {
                                barcodeNo = offerStamp.getCode();
                                barcodeFormat = ofDetFr.getApp().dataStore.getConfigurationOrDefault().configuration.getString("barcode", null);
                                barcodeTextColor = ContextCompat.getColor(ofDetFr.getAct(), R.color.barcode_text_color);
                            } else {
                                // When unavailable, a wrong-time message replaces the code, with
                                // no format and its own text colour.
                                barcodeFormat = null;
                                barcodeNo = CommonUtils.getLocalizedString(app, R.string.EE_BARCODE_THERE_WRONG_TIME);
                                barcodeTextColor = ContextCompat.getColor(ofDetFr.getAct(), R.color.card_barcode_only_available_at_times_shown_text_color);
                            }

                            // Listener mode 3 belongs to the offer barcode, and the seventh
                            // argument is false here, unlike the loyalty barcode.
                            BarcodeActionListener clickListener = new BarcodeActionListener(offer2, 3);
                            WhiteLabelViewUtils.bindBarcodeView(barcodeCardLayout2, barcodeNo, barcodeTextColor, barcodeFormat, clickListener, ofDetFr.getApp().dataStore.getConfigurationOrDefault().configuration.getBoolean("formatBarcode", false), false, ofDetFr.getNavigator(MainView.class));

                            break;
                        }
                        case 4: {
                            Context cxt4 = app;
                            // The title is a localized string, and the subtitle comes from the
                            // theme's override text for the subtitle resource.
                            String hourto = CommonUtils.getLocalizedString(cxt4, R.string.EE_OFFER_DETAIL_SECTION_HEADER_WHEN_TITLE);
                            ThemeResolver themeHolder2 = PayloadDispatcher.getThemeHolder(cxt4);
                            String themeHolderColor = themeHolder2.getOverriddenText(R.string.EE_OFFER_DETAIL_SECTION_HEADER_WHEN_SUBTITLE);
                            OfferAvailabilities whenData = offerStamp.getAvailability();
                            DialogResultHolder schd2 = WhiteLabelViewUtils.SCHEDULER;

                            View v7 = baseViewHolder.itemView;
                            TextView textView16 = (TextView) v7.findViewById(R.id.invite_name);
                            textView16.setText(hourto);

                            // The subtitle view is made visible before its text is set.
                            TextView text1 = (TextView) v7.findViewById(R.id.card_subtitle);
                            text1.setVisibility(View.VISIBLE);
                            text1.setText(themeHolderColor);

                            // Each weekday gets a title and three slot views, which are passed to
                            // bindBlackoutTimes with that day's list, from Monday through Sunday.
                            // whenData is used directly, so this section relies on the offer
                            // having availability.
                            TextView[] monDays = new TextView[3];
                            monDays[0] = (TextView) v7.findViewById(R.id.card_when_tv_mon);
                            monDays[1] = (TextView) v7.findViewById(R.id.card_when_tv_mon_2);
                            monDays[2] = (TextView) v7.findViewById(R.id.card_when_tv_mon_3);

                            TextView monTitle = (TextView) v7.findViewById(R.id.card_when_tv_mon_title);
                            // Binds Monday's title and its three slots from the Monday windows.
                            WhiteLabelViewUtils.bindBlackoutTimes(monTitle, monDays, whenData.getMonday());

                            TextView[] tueDays = new TextView[3];
                            tueDays[0] = (TextView) v7.findViewById(R.id.card_when_tv_tue);
                            tueDays[1] = (TextView) v7.findViewById(R.id.card_when_tv_tue_2);
                            tueDays[2] = (TextView) v7.findViewById(R.id.card_when_tv_tue_3);

                            TextView tueTitle = (TextView) v7.findViewById(R.id.card_when_tv_tue_title);
                            // Binds Tuesday's title and its three slots from the Tuesday windows.
                            WhiteLabelViewUtils.bindBlackoutTimes(tueTitle, tueDays, whenData.getTuesday());

                            TextView[] wedDays = new TextView[3];
                            wedDays[0] = (TextView) v7.findViewById(R.id.card_when_tv_wed);
                            wedDays[1] = (TextView) v7.findViewById(R.id.card_when_tv_wed_2);
                            wedDays[2] = (TextView) v7.findViewById(R.id.card_when_tv_wed_3);

                            TextView wedTitle = (TextView) v7.findViewById(R.id.card_when_tv_wed_title);
                            // Binds Wednesday's title and its three slots from the Wednesday
                            // windows.
                            WhiteLabelViewUtils.bindBlackoutTimes(wedTitle, wedDays, whenData.getWednesday());

                            TextView[] thuDays = new TextView[3];
                            thuDays[0] = (TextView) v7.findViewById(R.id.card_when_tv_thu);
                            thuDays[1] = (TextView) v7.findViewById(R.id.card_when_tv_thu_2);
                            thuDays[2] = (TextView) v7.findViewById(R.id.card_when_tv_thu_3);

                            TextView thuTitle = (TextView) v7.findViewById(R.id.card_when_tv_thu_title);
                            // Binds Thursday's title and its three slots from the Thursday
                            // windows.
                            WhiteLabelViewUtils.bindBlackoutTimes(thuTitle, thuDays, whenData.getThursday());

                            TextView[] friDays = new TextView[3];
                            friDays[0] = (TextView) v7.findViewById(R.id.card_when_tv_fri);
                            friDays[1] = (TextView) v7.findViewById(R.id.card_when_tv_fri_2);
                            friDays[2] = (TextView) v7.findViewById(R.id.card_when_tv_fri_3);

                            TextView friTitle = (TextView) v7.findViewById(R.id.card_when_tv_fri_title);
                            // Binds Friday's title and its three slots from the Friday windows.
                            WhiteLabelViewUtils.bindBlackoutTimes(friTitle, friDays, whenData.getFriday());

                            TextView[] satDays = new TextView[3];
                            satDays[0] = (TextView) v7.findViewById(R.id.card_when_tv_sat);
                            satDays[1] = (TextView) v7.findViewById(R.id.card_when_tv_sat_2);
                            satDays[2] = (TextView) v7.findViewById(R.id.card_when_tv_sat_3);

                            TextView satTitle = (TextView) v7.findViewById(R.id.card_when_tv_sat_title);
                            // Binds Saturday's title and its three slots from the Saturday
                            // windows.
                            WhiteLabelViewUtils.bindBlackoutTimes(satTitle, satDays, whenData.getSaturday());

                            TextView[] sunDays = new TextView[3];
                            sunDays[0] = (TextView) v7.findViewById(R.id.card_when_tv_sun);
                            sunDays[1] = (TextView) v7.findViewById(R.id.card_when_tv_sun_2);
                            sunDays[2] = (TextView) v7.findViewById(R.id.card_when_tv_sun_3);

                            TextView sunTitle = (TextView) v7.findViewById(R.id.card_when_tv_sun_title);
                            // Binds Sunday's title and its three slots from the Sunday windows.
                            WhiteLabelViewUtils.bindBlackoutTimes(sunTitle, sunDays, whenData.getSunday());

                            // The ban row is hidden in full, meaning its title, its three slots
                            // and the extra view below.
                            TextView banTitle = (TextView) v7.findViewById(R.id.card_when_tv_ban_title);
                            banTitle.setVisibility(View.GONE);

                            TextView[] banDays = new TextView[3];
                            banDays[0] = (TextView) v7.findViewById(R.id.card_when_tv_ban);
                            banDays[1] = (TextView) v7.findViewById(R.id.card_when_tv_ban_2);
                            banDays[2] = (TextView) v7.findViewById(R.id.card_when_tv_ban_3);

                            // Hides all three ban slots, one per pass.
                            for (int l = 0; l < 3; l++) {
                                banDays[l].setVisibility(View.GONE);
                            }

                            TextView banextraView = (TextView) v7.findViewById(R.id.card_when_extra);
                            banextraView.setVisibility(View.GONE);
                            break;
                        }
                        case 5:
                            // Offers that require verification hide the save-to-pay button.
                            if (offerStamp.getVerificationRequired()) {
                                baseViewHolder.itemView.findViewById(R.id.btn_save_to_pay).setVisibility(View.GONE);
                            } else {
                                View saveToPayCardLayout2 = baseViewHolder.itemView.findViewById(R.id.btn_save_to_pay);
                                saveToPayCardLayout2.setVisibility(View.VISIBLE);

                                // Otherwise the button is shown and bound on the whole row with
                                // the offer's displayable.
                                WhiteLabelViewUtils.bindSaveToPayButton(baseViewHolder.itemView, ofDetFr, offer2.displayable);
                            }
                            break;
                        case 6: {
                            View cardLayout = baseViewHolder.itemView;
                            String membershipNo = app.getConsumer().getMembershipNumber();
                            // Same as the loyalty membership-number row: the animator is stored
                            // weakly on the fragment.
                            ValueAnimator anim2 = WhiteLabelViewUtils.bindMembershipNumber(cardLayout, membershipNo);
                            ofDetFr.animators.add(new WeakReference(anim2));
                            break;
                        }
                        case 7: {
                            View cardLayout = baseViewHolder.itemView;
                            String iconUrl2 = app.getConsumer().getImageUrl();
                            // Same as the loyalty membership-photo row, using the consumer's image
                            // URL.
                            ValueAnimator anim2 = WhiteLabelViewUtils.bindMembershipPhoto(cardLayout, iconUrl2);
                            ofDetFr.animators.add(new WeakReference(anim2));
                            break;
                        }
                        case 8: {
                            ImageViewHolder imageHolder = (ImageViewHolder) baseViewHolder;

                            String genImageUrl = offer2.displayable.getImageUrl2();
                            String userAgent = app.getUserAgent();
                            // The image click listener is attached only when the populator returns
                            // a holder.
                            MultiHolder imgV = MultiHolder.createImagePopulator(imageHolder, genImageUrl, ofDetFr, userAgent);
                            if (imgV != null) {
                                ActionClickListener4 clickListener3 = new ActionClickListener4(offer2, 2);
                                imageHolder.imageView.setOnClickListener(clickListener3);
                            }

                            // getContext is null once the fragment is detached, so in that case
                            // the gift card overlay is skipped.
                            Context cxt5 = ofDetFr.getContext();

                            if (offerStamp.isGiftCard() && cxt5 != null) {
                                // The balance is divided by 100 and formatted with "#.##", which
                                // drops trailing zeros. For example, 1250 shows as 12.5 and 1200
                                // shows as 12.
                                double giftCardBalance = offerStamp.getBalance();
                                String currencyCode = offerStamp.getCurrencyCode();
                                DecimalFormat df = new DecimalFormat("#.##");
                                // Currency.getInstance throws IllegalArgumentException for an
                                // unknown code. The symbol comes from the default locale, and
                                // b_2.j joins it with the amount.
                                String unit = Currency.getInstance(currencyCode).getSymbol();

                                // the balance is held in minor currency units
                                String valueAndCurrencyValue = b_2.j(unit, df.format(
                                        giftCardBalance / 100
                                ));
                                imageHolder.balanceLabel.setText(valueAndCurrencyValue);

                                WhiteLabelMainActivity act5 = ofDetFr.getAct();

                                int defScrim = R.drawable.offer_image_scrim;

                                // ContextCompat.getDrawable may return null, and the cast requires
                                // the scrim resource to be a GradientDrawable.
                                GradientDrawable maybeFwd = (GradientDrawable) ContextCompat.getDrawable(act5, defScrim);
                                if (maybeFwd != null) {
                                    ThemeResolver resolver = PayloadDispatcher.getThemeHolder(cxt5);
                                    int primCol = resolver.getColor(ThemeColor.primary);

                                    ThemeColor trans = ThemeColor.transparent;
                                    int tranCol = resolver.getColor(trans);
                                    int tranCol2 = resolver.getColor(trans);
                                    // Three colour stops are set: the theme primary, then
                                    // transparent twice. Which way the gradient runs comes from
                                    // the drawable resource.
                                    int[] colorSet = {
                                            primCol, tranCol, tranCol2
                                    };
                                    maybeFwd.setColors(colorSet);
                                    // The tinted scrim is drawn over the image frame as its
                                    // foreground.
                                    imageHolder.imageFrame.setForeground(maybeFwd);
                                }
                            }
                            break;
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * Creates a holder for a view type by finding the section whose b_2 mapping gives that type,
     * then inflating the layout for its ordinal. It never returns null, because unknown types and
     * a missing fragment fall back to an empty view.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // RecyclerView passes itself as the parent of the holders it creates.
        final RecyclerView recyclerView = (RecyclerView) parent;
        RecyclerView.ViewHolder holder = switch (kind) {
            case 0 -> {
                // key stays 0 when no value maps to i, and that skips inflation. The loop keeps
                // the first key whose b_2.e value equals the view type.
                int key = 0;
                for (int key1 : b_2._values()) {
                    if (b_2.e(key1) == i) {
                        key = key1;
                        break;
                    }
                }

                LayoutInflater inflater1 = LayoutInflater.from(recyclerView.getContext());
                RecyclerView.ViewHolder viewHolder1 = null;
                // When the fragment has been collected, no layout is inflated and the blank
                // fallback is used.
                LoyaltyDetailFragment fragment = (LoyaltyDetailFragment) fragmentRef.get();
                if (fragment != null) {
                    if (key != 0) {
                        switch (IntEnums.ordinal(key)) {
                            case 0 -> {
                                // Layouts are inflated with attachToRoot false, so RecyclerView
                                // adds them itself.
                                View v10 = inflater1.inflate(R.layout.card_barcode, recyclerView, false);
                                viewHolder1 = new SimpleViewHolder(v10);
                            }
                            case 1 -> {
                                View v11 = inflater1.inflate(R.layout.card_stamps, recyclerView, false);
                                viewHolder1 = new FragmentViewHolder(v11);
                            }
                            case 2 -> {
                                // the map holder is kept on the fragment and re-attached instead of being recreated
                                if (fragment.mapHolder == null) {
                                    // Inflates the trail map layout and wraps it in a new holder.
                                    LoyaltyTrailViewHolder lmapHolder = new LoyaltyTrailViewHolder(inflater1.inflate(R.layout.card_trailmap, recyclerView, false));
                                    LoyaltyTrailMapView mapView = lmapHolder.trailMap;
                                    // Android's MapView needs lifecycle calls forwarded, so
                                    // onCreate and onResume are called straight after inflation.
                                    // The sites and markers maps start out empty.
                                    mapView.onCreate(null);
                                    mapView.onResume();
                                    mapView.sites = new HashMap<>();
                                    mapView.trailMarkers = new HashMap<>();
                                    mapView.getMapAsync(new MapReadyCallback(mapView, app));

                                    mapView.setNavigator(fragment.navigator);
                                    // Storing the holder on the fragment makes later creations of
                                    // this view type reuse it.
                                    fragment.mapHolder = lmapHolder;
                                } else {
                                    LogHolder.logger.debug("Mapview exists", new Object[0]);
                                    LogHolder.logger.debug("Mapview parent:" + fragment.mapHolder.itemView.getParent());
                                    // Detaches the stored row from any earlier parent so that
                                    // RecyclerView can attach it again.
                                    if (fragment.mapHolder.itemView.getParent() != null) {
                                        LogHolder.logger.debug("Map view removing view ...");

                                        ViewGroup pr = (ViewGroup) fragment.mapHolder.itemView.getParent();
                                        pr.removeView(fragment.mapHolder.itemView);
                                    }
                                    // Removes the map from the row and adds it back. The cast
                                    // requires the row's root view to be a ViewGroup.
                                    ViewGroup prSafe = (ViewGroup) fragment.mapHolder.itemView;
                                    LogHolder.logger.debug("Removing view map view holder");
                                    prSafe.removeView(fragment.mapHolder.trailMap);
                                    LogHolder.logger.debug("Adding mapholder mapview");
                                    prSafe.addView(fragment.mapHolder.trailMap);

                                    LifecycleState state = fragment.mapHolder.trailMap.getState();
                                    LogHolder.logger.debug("Existing mapview state:" + state);
                                    // Resumes the map unless its LifecycleState ordinal is 2.
                                    if (state.ordinal() != 2) {
                                        fragment.mapHolder.trailMap.onResume();
                                    }
                                }

                                MapView mapView = fragment.mapHolder.trailMap;
                                LoyaltyScheme item3 = (LoyaltyScheme) fragment.displayable.item;
                                LogHolder.logger.debug("Updating()", new Object[0]);
                                // Creation also requests the map for marker updates with the
                                // scheme; bind case 2 does the same.
                                mapView.getMapAsync(new SiteMarkerUpdater(1, mapView, item3));
                                // The same holder instance is returned for every creation of this
                                // view type.
                                viewHolder1 = fragment.mapHolder;
                            }
                            case 3 -> {
                                View v12 = inflater1.inflate(R.layout.detail_card_resource, recyclerView, false);
                                viewHolder1 = new ResourceCardViewHolder(v12);
                                // The margins depend on which raw sections the list holds. With
                                // section 3 and without section 6, bottomMargin is 150 plus 150,
                                // which is 300. Without section 3, the inflated margin gets 150
                                // added only when section 6 is absent.
                                ViewGroup.MarginLayoutParams layoutParams2 = (RecyclerView.LayoutParams) v12.getLayoutParams();
                                boolean hasSection3 = false;
                                for (LoyaltyDetailSectionItem sectionItem2 : (CopyOnWriteArrayList<LoyaltyDetailSectionItem>) items) {
                                    if (sectionItem2.section == 3) {
                                        hasSection3 = true;
                                        break;
                                    }
                                }
                                if (hasSection3) {
                                    // Overwrites the margin from the layout rather than adding to
                                    // it.
                                    layoutParams2.bottomMargin = 150;
                                }

                                boolean hasSection6 = false;
                                for (LoyaltyDetailSectionItem sectionItem1 : (CopyOnWriteArrayList<LoyaltyDetailSectionItem>) items) {
                                    if (sectionItem1.section == 6) {
                                        hasSection6 = true;
                                        break;
                                    }
                                }
                                if (!hasSection6) {
                                    // Adds to whatever margin was set above.
                                    layoutParams2.bottomMargin += 150;
                                }
                                v12.setLayoutParams(layoutParams2);
                            }
                            case 4 -> {
                                View v13 = inflater1.inflate(R.layout.default_section_header, recyclerView, false);
                                viewHolder1 = new FragmentViewHolder(v13);
                            }
                            case 5 -> {
                                View v13 = inflater1.inflate(R.layout.site_detail_card, recyclerView, false);
                                viewHolder1 = new SiteViewHolder(v13);
                            }
                            case 6 -> {
                                View v14 = inflater1.inflate(R.layout.card_save_to_pay, recyclerView, false);
                                viewHolder1 = new FragmentViewHolder(v14);
                            }
                            case 7 -> {
                                View v15 = inflater1.inflate(R.layout.card_membershipnumber, recyclerView, false);
                                viewHolder1 = new FragmentViewHolder(v15);
                            }
                            case 8 -> {
                                View v16 = inflater1.inflate(R.layout.card_membershipphoto, recyclerView, false);
                                viewHolder1 = new FragmentViewHolder(v16);
                            }
                            case 9 -> {
                                View v17 = inflater1.inflate(R.layout.detail_image, recyclerView, false);
                                viewHolder1 = new ImageViewHolder(v17);
                            }
                            default -> {
                            }
                        }
                    }
                }
                // A blank view stands in for unknown types or a collected fragment, so
                // RecyclerView is never given a null holder.
                if (viewHolder1 == null) {
                    viewHolder1 = new FragmentViewHolder(new View(recyclerView.getContext()));
                }
                yield viewHolder1;
            }
            default -> {
                // Offer mode does the same reverse search, using _values$1 and b_2.f.
                int key = 0;
                for (int key2 : b_2._values$1()) {
                    if (b_2.f(key2) == i) {
                        key = key2;
                        break;
                    }
                }

                LayoutInflater inflater = LayoutInflater.from(recyclerView.getContext());
                RecyclerView.ViewHolder viewHolder = null;
                if (key != 0) {
                    switch (IntEnums.ordinal(key)) {
                        case 0 -> {
                            // This inflater comes from the same context as the shared one above.
                            View v = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.detail_card_resource, recyclerView, false);
                            viewHolder = new ResourceCardViewHolder(v);
                        }
                        case 1 -> {
                            View v1 = inflater.inflate(R.layout.default_section_header, recyclerView, false);
                            viewHolder = new FragmentViewHolder(v1);
                        }
                        case 2 -> {
                            View v2 = inflater.inflate(R.layout.site_detail_card, recyclerView, false);
                            viewHolder = new SiteViewHolder(v2);
                        }
                        case 3 -> {
                            View v3 = inflater.inflate(R.layout.card_barcode, recyclerView, false);
                            viewHolder = new SimpleViewHolder(v3);
                        }
                        case 4 -> {
                            View v4 = inflater.inflate(R.layout.card_when, recyclerView, false);
                            viewHolder = new FragmentViewHolder(v4);
                        }
                        case 5 -> {
                            View v5 = inflater.inflate(R.layout.card_save_to_pay, recyclerView, false);
                            viewHolder = new FragmentViewHolder(v5);
                        }
                        case 6 -> {
                            View v6 = inflater.inflate(R.layout.card_membershipnumber, recyclerView, false);
                            viewHolder = new FragmentViewHolder(v6);
                        }
                        case 7 -> {
                            View v7 = inflater.inflate(R.layout.card_membershipphoto, recyclerView, false);
                            viewHolder = new FragmentViewHolder(v7);
                        }
                        case 8 -> {
                            View v8 = inflater.inflate(R.layout.detail_image, recyclerView, false);
                            viewHolder = new ImageViewHolder(v8);
                        }
                        default -> {
                        }
                    }
                }
                // Same fallback as mode 0: a blank view when no section matches.
                if (viewHolder == null) {
                    viewHolder = new FragmentViewHolder(new View(recyclerView.getContext()));
                }
                yield viewHolder;
            }
        };
        // Returns whichever holder the selected branch produced.
        return holder;
    }
}
