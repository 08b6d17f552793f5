/*
 * Fills RecyclerView rows with offers for a WalletRewardFragment that the adapter holds only
 * weakly. Each bind casts the row's Displayable payload to an Offer. It then sets the image,
 * title, expiry label and click listeners for the code button, the more-info button and the whole
 * row. A count badge on the image depends on how many entries in the application's data store
 * share the offer's key. Creation always inflates one layout, and the row count is the size of
 * items.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.branovan.android.client.whitelabel.lib.ui.views.ThemedButton;
import com.vallera.branovan.android.client.whitelabel.lib.ui.views.ThemedImageView;
import com.vallera.branovan.android.client.whitelabel.lib.ui.views.ThemedTextView;
import com.vallera.branovan.android.client.whitelabel.lib.utils.AnalyticsLogger;
import com.vallera.branovan.android.client.whitelabel.lib.utils.Displayable;
import com.vallera.branovan.android.client.whitelabel.lib.utils.DisplayableBundler;
import com.vallera.branovan.android.client.whitelabel.lib.utils.OfferClickListener;
import com.vallera.branovan.android.client.whitelabel.lib.utils.OfferViewHolder;
import com.vallera.branovan.android.client.whitelabel.lib.utils.CommonUtils;
import com.vallera.branovan.android.client.whitelabel.lib.utils.WhiteLabelViewUtils;
import com.vallera.branovan.android.sdk.model.Consumer;
import com.vallera.branovan.android.sdk.model.Offer;

import app.core.DialogResultHolder;
import app.optin.CircleBadgeDrawer;
import app.optin.RewardCardView;
import app.optin.TextOverlayDrawable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import timber.log.Timber;
import kotlin.jvm.internal.Intrinsics;

public final class OfferAdapter extends RecyclerView.Adapter {
    /**
     * This is the same list object passed to the constructor, not a copy, so the caller's later
     * changes show here once the adapter is notified. Every element must be a Displayable whose
     * item is an Offer, or the casts in onBindViewHolder throw.
     */
    public List items;
    /**
     * If the fragment has been collected, get() returns null and onBindViewHolder binds nothing,
     * so a reused row keeps whatever it showed before.
     */
    public final WeakReference fragmentRef;
    public final ViewGroup parent;

    public OfferAdapter(ArrayList arrayList, WalletRewardFragment walletRewardFragment, RelativeLayout relativeLayout) {
        super();
        this.items = arrayList;
        this.fragmentRef = new WeakReference(walletRewardFragment);
        this.parent = relativeLayout;
    }

    @Override // RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CircleBadgeDrawer circleBadgeDrawer;
        OfferViewHolder offerViewHolder = (OfferViewHolder) holder;
        WalletRewardFragment walletRewardFragment = (WalletRewardFragment) this.fragmentRef.get();
        if (walletRewardFragment != null) {
            Displayable displayable = (Displayable) this.items.get(position);
            WhiteLabelApplication app = walletRewardFragment.getApp();
            ViewGroup viewGroup = this.parent;
            // A new logger is built for each bind. Its listenerRef and firebaseLazy fields are
            // read back just below as a weak reference to the host fragment and as the
            // application. adjustItemHeight is called on it after an image load is started.
            AnalyticsLogger analyticsLogger = new AnalyticsLogger(offerViewHolder, walletRewardFragment, app, viewGroup);
            // This is read through the logger's own weak reference. Where it is null, the non-GIF
            // image load is skipped and the listeners below receive null.
            WalletRewardFragment hostFragment = (WalletRewardFragment) ((WeakReference) analyticsLogger.listenerRef).get();
            Offer offer = (Offer) displayable.item;
            String imageUri = offer.getImageUri();
            Date end = offer.getEnd();
            WhiteLabelApplication whiteLabelApplication = (WhiteLabelApplication) analyticsLogger.firebaseLazy;
            // With no end date the expiry string is null, and the expiry label is left empty.
            String formatExpiry = end != null ? RewardCardView.formatExpiry(whiteLabelApplication, end) : null;
            ThemedImageView themedImageView = offerViewHolder.image;
            // A null or empty URI skips both loading and adjustItemHeight. Any exception thrown
            // while loading is logged and swallowed, so the rest of the row still binds.
            if (imageUri != null) {
                try {
                    if (!"".equals(imageUri)) {
                        // GIF URLs load through the application context and other URLs through the
                        // host fragment. Both get the unit width appended and the app's user agent
                        // attached first.
                        if (CommonUtils.isGifUrl(imageUri)) {
                            CommonUtils.loadImageWithDefaults(themedImageView.getContext().getApplicationContext(), CommonUtils.createUrlWithUserAgent(whiteLabelApplication.getUserAgent(), CommonUtils.appendUnitWidth(imageUri)), themedImageView);
                        } else if (hostFragment != null) {
                            CommonUtils.loadImageIntoFragment(hostFragment, CommonUtils.createUrlWithUserAgent(whiteLabelApplication.getUserAgent(), CommonUtils.appendUnitWidth(imageUri)), themedImageView);
                        }
                        // This runs after either branch, including when the host fragment is null
                        // and nothing was loaded.
                        analyticsLogger.adjustItemHeight();
                    }
                } catch (Exception e2) {
                    Timber.w(e2, "Exception thrown while trying to load displayable image", new Object[0]);
                }
            }
            offerViewHolder.title.setText(offer.getName());
            ThemedTextView themedTextView = offerViewHolder.expiry;
            // The MAB_REWARD_CARD_EXPIRES resource is used as a format pattern, with the formatted
            // date as its single argument.
            themedTextView.setText(formatExpiry != null ? String.format(themedTextView.getContext().getResources().getString(R.string.MAB_REWARD_CARD_EXPIRES), formatExpiry) : "");
            Consumer consumer = whiteLabelApplication.getConsumer();
            View view = offerViewHolder.itemView;
            ThemedButton themedButton = offerViewHolder.viewCodeButton;
            // With no consumer, the button gets the redeem text and a listener built from the host
            // fragment alone. With a consumer, it gets a listener that also carries the logger and
            // the row's Displayable, and its text is not set here.
            if (consumer == null) {
                themedButton.setText(CommonUtils.getLocalizedString(view.getContext(), R.string.MAB_WALLET_OFFERS_REDEEM));
                themedButton.setOnClickListener(new ActionClickListener3(hostFragment, 4));
            } else {
                themedButton.setOnClickListener(new ActivityContext(analyticsLogger, hostFragment, displayable, 4));
            }
            // The more-info button and the whole row share one listener class, told apart by the
            // last argument: 0 for the button and 1 for the row.
            OfferClickListener offerClickListener = new OfferClickListener(hostFragment, displayable, 0);
            offerViewHolder.moreInfoButton.setOnClickListener(offerClickListener);
            view.setOnClickListener(new OfferClickListener(hostFragment, displayable, 1));
            DialogResultHolder dialogResultHolder = WhiteLabelViewUtils.SCHEDULER;
            String offerKey = offer.getOfferKey();
            // This throws if the offer key is null, before the data store is read.
            Intrinsics.checkNotNullParameter(offerKey, "key");
            List myStuff = whiteLabelApplication.dataStore.getMyStuff();
            Intrinsics.checkNotNullExpressionValue(myStuff, "app.displayableCache.myStuff");
            ArrayList arrayList = new ArrayList();
            // Counts the data store entries whose key equals this offer's key. Example: three
            // matches give size 3, and a reward offer then shows a red circle badge with the text
            // 3.
            for (Object obj : myStuff) {
                if (Intrinsics.areEqual(((Displayable) obj).getKey(), offerKey)) {
                    arrayList.add(obj);
                }
            }
            int size = arrayList.size();
            // A count below two clears the image's drawer. From two up, a non-reward
            // offer has its drawer cleared to null.
            if (size >= 2) {
                if (offer.isRewardOffer()) {
                    int parseColor = Color.parseColor("#C74447");
                    CircleBadgeDrawer circleBadgeDrawer2 = new CircleBadgeDrawer(parseColor, 16.0f);
                    circleBadgeDrawer2.content = new TextOverlayDrawable(new DisplayableBundler(whiteLabelApplication, String.valueOf(size)));
                    circleBadgeDrawer = circleBadgeDrawer2;
                } else {
                    circleBadgeDrawer = null;
                }
                themedImageView.setDrawer(circleBadgeDrawer);
            } else {
                themedImageView.setDrawer(null);
            }
        }
    }

    @Override // RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
        // viewType is ignored and every row inflates the same layout, with attachToRoot false so
        // that RecyclerView attaches the view itself.
        return new OfferViewHolder(LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.mab_offer, (ViewGroup) recyclerView, false));
    }

    @Override // RecyclerView.Adapter
    public final int getItemCount() {
        return this.items.size();
    }
}
