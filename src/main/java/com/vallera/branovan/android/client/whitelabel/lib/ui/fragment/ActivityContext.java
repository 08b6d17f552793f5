/*
 * Handles clicks for several screens through one listener that holds three untyped references and
 * an integer kind; onClick casts the references to the types its branch expects and runs that
 * branch. Kind 0 opens a hero image or first asks for SMS or email verification, kind 1 reports a
 * picked option from a selection dialog, kind 2 expands loyalty scheme terms once, kind 3 forwards
 * an offer resource click, and any other kind binds a wallet hero card. The objects given to the
 * constructor must match the kind, or the casts in onClick throw ClassCastException.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.branovan.android.client.whitelabel.lib.utils.AnalyticsLogger;
import com.vallera.branovan.android.client.whitelabel.lib.utils.Displayable;
import com.vallera.branovan.android.client.whitelabel.lib.utils.ResourceCardViewHolder;
import com.vallera.branovan.android.client.whitelabel.lib.utils.WhiteLabelViewUtils;
import com.vallera.branovan.android.sdk.model.Consumer;
import com.vallera.branovan.android.sdk.model.HeroImage;
import com.vallera.branovan.android.sdk.model.LoyaltyScheme;
import com.vallera.branovan.android.sdk.model.Offer;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

import app.flow.MainView;
import app.support.MultiHolder;
import timber.log.Timber;

/**
 * Click listener whose action is chosen by {@code kind}.
 */
public final class ActivityContext implements View.OnClickListener {

    /**
     * First context object; its type depends on kind, and kind 2 never reads it.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    /**
     * Chooses the branch in onClick; 0 to 3 have their own cases and every other value falls to
     * default.
     */
    public final int kind;

    public ActivityContext(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void onClick(final View view) {
        switch (kind)
        {
            case 0:
                HeroCardAdapter adapter = (HeroCardAdapter)first;
                HeroImage hero = (HeroImage)second;
                SimpleViewHolder holder = (SimpleViewHolder)third;
                // The adapter holds the fragment weakly; once the fragment is collected the click
                // does nothing.
                HeroImageFeedFragment fragment = (HeroImageFeedFragment)adapter.fragmentRef.get();
                if (fragment != null) {
                    int x = HeroImageFeedFragment.DEFAULT_POSITION;

                    WhiteLabelApplication app = fragment.getApp();

                    Consumer consumer = app.getConsumer();
                    // A null consumer counts as unverified, so a hero needing SMS verification
                    // shows the dialog to anyone not signed in; the dialog call passes false here
                    // and true in the email branch.
                    if (hero.getVerificationMethod() == HeroImage.HeroVerificationMethod.SMS && (consumer == null || !consumer.getSmsVerified())) {
                        WhiteLabelViewUtils.showVerificationDialog(false, fragment.getNavigator(MainView.class), fragment.getApp(), fragment, fragment.getSdk(), fragment.refreshAction);
                    } else if (hero.getVerificationMethod() == HeroImage.HeroVerificationMethod.EMAIL && (consumer == null || !consumer.getEmailVerified())) {
                        WhiteLabelViewUtils.showVerificationDialog(true, fragment.getNavigator(MainView.class), fragment.getApp(), fragment, fragment.getSdk(), fragment.refreshAction);
                    } else {
                        // Reached when the hero's required method is verified or is neither SMS
                        // nor EMAIL; the holder's item view goes along with the hero.
                        fragment.getNavigator(HeroNavigator.class).onHeroClicked(hero, holder.itemView);
                    }
                }
                return;
            case 1:
                OptionListAdapter outer = (OptionListAdapter)first;
                final RecyclerView.ViewHolder itemHolder = (ListItemViewHolder)second;
                SelectionDialogFragment dialog = (SelectionDialogFragment)third;
                ArrayList visibleItems = outer.visibleItems;

                // getOrNull returns null for any position outside visibleItems, including
                // NO_POSITION (-1) once the holder is unbound, so a late click selects nothing.
                final ListItem selected = (ListItem) CollectionsKt.getOrNull(visibleItems, itemHolder.getAdapterPosition());
                if (selected != null) {
                    // Without a listener the selection is dropped.
                    final DialogCallbacks callbacks = dialog.listener;
                    if (callbacks != null) {
                        callbacks.onSelect(dialog, selected);
                    }
                }
                return;
            case 2:
                LoyaltyDetailFragment loyaltyDetailFragment = (LoyaltyDetailFragment)second;
                MultiHolder multiHolder = (MultiHolder)third;

                // walletSearched works as a one-shot flag here: after the first expansion, later
                // clicks skip the whole block.
                if (!loyaltyDetailFragment.walletSearched) {

                    ((ResourceCardViewHolder)multiHolder.primary).supportText
                            .setMaxLines(Integer.MAX_VALUE);

                    // The displayable's item must be a LoyaltyScheme; its terms' details fill the
                    // expanded area.
                    Object scheme = loyaltyDetailFragment.displayable.item;
                    multiHolder.expandDetails(((LoyaltyScheme)scheme).getTermsAndConditions().getDetails());

                    loyaltyDetailFragment.walletSearched = true;
                    // The more button disappears after expanding.
                    loyaltyDetailFragment.rootView.findViewById(R.id.card_resource_more_button).setVisibility(View.GONE);

                    loyaltyDetailFragment.onContentExpanded();
                    View parentView = loyaltyDetailFragment.rootView;
                    if (parentView != null) {
                        View cardResourceTvContentSupport = parentView.findViewById(R.id.card_resource_tv_content_support);
                        if (cardResourceTvContentSupport != null) {
                            ViewGroup.LayoutParams cardRLayoutParams = cardResourceTvContentSupport.getLayoutParams();
                            // The support text takes the full width.
                            cardRLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                            // Assigning the params back requests a new layout; changing the width
                            // field alone would not.
                            cardResourceTvContentSupport.setLayoutParams(cardRLayoutParams);
                        }
                    }

                    ((ResourceCardViewHolder)multiHolder.primary).itemView.setOnClickListener(null);
                }
                return;
            case 3:
                OfferDetailFragment offerDetailFragment = (OfferDetailFragment)first;
                Offer offer = (Offer)second;
                Displayable displayable = (Displayable)third;

                Timber.d("OnClick!", new Object[0]);
                // The offer and its displayable go to the fragment's OfferDetailListener
                // navigator.
                offerDetailFragment.getNavigator(OfferDetailListener.class).onOfferDetailBranovanResourceDisplayableClicked(offer, displayable);
                return;
            default:
                AnalyticsLogger analyticsLogger = (AnalyticsLogger)first;
                WalletRewardFragment walletRewardFragment = (WalletRewardFragment)second;
                Displayable displayable2 = (Displayable)third;

                // A null fragment skips binding; the logger's eeLazy value is cast to the card's
                // container ViewGroup.
                if(walletRewardFragment != null)
                {
                    WhiteLabelViewUtils.bindHeroCard(walletRewardFragment.offerAdapter, displayable2, walletRewardFragment.getApp(), (ViewGroup)analyticsLogger.eeLazy, walletRewardFragment.walletListener, walletRewardFragment.dataListener);
                }

                return;
        }
    }
}
