/*
 * Handles the opt-in result message for a loyalty scheme on a wallet reward fragment. On success
 * it saves the scheme, redraws the menu, rebinds the matching carousel card and the hero card, and
 * logs a saved-resource event. On any other result it makes sure the hero card is attached on top
 * and shows an error on it with a retry listener. All view state it touches belongs to the host
 * fragment, so the host's carousel, wallet container and adapter fields must already be set up
 * when a message arrives.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import androidx.fragment.app.Fragment;

import com.vallera.branovan.android.client.whitelabel.lib.utils.AnalyticsEvent;
import com.vallera.branovan.android.client.whitelabel.lib.utils.Displayable;
import com.vallera.branovan.android.client.whitelabel.lib.utils.LoggingMessageListener;
import com.vallera.branovan.android.client.whitelabel.lib.utils.WhiteLabelViewUtils;
import com.vallera.branovan.android.sdk.message.IssueLoyaltySchemeMessage;

import listeners.DelayedClickListener;
import app.optin.RewardCardView;
import timber.log.Timber;

////////////////////////////////////////////////////////////////////////////////////////////////////

/**
 * Message listener for opt-in result.
 */
public final class LoyaltySchemeOptInHandler extends LoggingMessageListener {
    ////////////////////////////////////////////////////////////////////////////////////////////////

    /** Host fragment. */
    public final WalletRewardFragment host;

    ////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Constructor.
     *
     * @param host   Host fragment.
     * @param parent Parent fragment.
     */
    public LoyaltySchemeOptInHandler(final WalletRewardFragment host, final Fragment parent
    ) {
        // The parent fragment and the constant are handed on to LoggingMessageListener; this class
        // only keeps the host.
        super(parent, 0);

        this.host = host;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public final void process(final Object message) {
        // The cast assumes the listener is only registered for opt-in results; any other message
        // type throws ClassCastException here.
        final IssueLoyaltySchemeMessage optInMessage = (IssueLoyaltySchemeMessage) message;
        Timber.d("Opt in result:%s", optInMessage.getType());

        if (optInMessage.getType() == IssueLoyaltySchemeMessage.Type.SUCCESS) {
            // The scheme is stored first, so the menu invalidation on the next line redraws
            // against the updated store.
            this.host.getApp().dataStore.addToMyStuff(Displayable.create(optInMessage.getLoyaltyScheme()));
            this.host.getAct().supportInvalidateOptionsMenu();

            // update offer
            final Displayable offer = Displayable.create(optInMessage.getLoyaltyScheme());
            // The card read is the carousel child one slot past carouselPosition; with
            // carouselPosition 2 it is child 3. When no child exists there, getChildAt returns
            // null and only the card rebind is skipped.
            final RewardCardView rewardCardView =
                    (RewardCardView) this.host.carouselContent.getChildAt(this.host.carouselPosition + 1
                    );
            if (rewardCardView != null) {
                rewardCardView.bindReward(offer);
            }
            // A separate Displayable built from the same scheme is used for the view and the
            // host's offer list, apart from the one handed to the data store.
            this.host.replaceOffer(offer);

            WhiteLabelViewUtils.bindHeroCard(
                    this.host.offerAdapter, offer, this.host.getApp(), this.host.walletContainer,
                    this.host.walletListener, this.host.dataListener);
            // The analytics event is logged only after the store and views are updated.
            this.host.getApp().notifier.logEvent(AnalyticsEvent.RESOURCE_SAVED, offer);
        } else {
            // On failure the hero card is added only if it has no parent, so the same view is
            // not added twice. It is then raised above its siblings before the retry listener is
            // set.
            if (this.host.offerAdapter.getParent() == null) {
                this.host.walletContainer.addView(this.host.offerAdapter);
            }
            this.host.walletContainer.bringChildToFront(this.host.offerAdapter);
            // The error view gets a click listener that reports back to this handler.
            this.host.offerAdapter.showError(new DelayedClickListener(this, 13));
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
}
////////////////////////////////////////////////////////////////////////////////////////////////////
