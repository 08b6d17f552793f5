/*
 * Handles the result message of issuing an offer on a wallet reward fragment. A successful issue
 * stores the offer, redraws the menu, swaps it into the host's offer list, rebinds the hero card
 * and logs a saved-resource event. Any other result attaches the hero card if needed, brings it to
 * the front and, when an offer can be built from the message, shows an error with a click listener
 * carrying that offer.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import androidx.fragment.app.Fragment;

import com.vallera.branovan.android.client.whitelabel.lib.utils.AnalyticsEvent;
import com.vallera.branovan.android.client.whitelabel.lib.utils.Displayable;
import com.vallera.branovan.android.client.whitelabel.lib.utils.LoggingMessageListener;
import com.vallera.branovan.android.client.whitelabel.lib.utils.WhiteLabelViewUtils;
import com.vallera.branovan.android.sdk.message.IssueOfferMessage;

import listeners.InviteClickListener;
import timber.log.Timber;

////////////////////////////////////////////////////////////////////////////////////////////////////

public final class OfferIssueFragmentHandler extends LoggingMessageListener {

    /**
     * Fragment whose wallet container, hero card adapter and listeners are changed by each result.
     */
    public final WalletRewardFragment host;

    public OfferIssueFragmentHandler(final WalletRewardFragment host, final Fragment parent) {
        super(parent, 0);

        this.host = host;
    }

    @Override
    public final void process(final Object message) {
        // The cast assumes only offer-issue results reach this listener; anything else throws
        // ClassCastException.
        final IssueOfferMessage placeOrderMessage = (IssueOfferMessage) message;

        Timber.d("Issue result:%s", placeOrderMessage.getType());

        // Only SUCCESS takes this path; every other type, failure or not, goes to the error
        // branch.
        if (placeOrderMessage.getType() == IssueOfferMessage.Type.SUCCESS) {
            this.host.getApp().dataStore.addToMyStuff(Displayable.create(placeOrderMessage.getOffer()));
            this.host.getAct().supportInvalidateOptionsMenu();

            final Displayable offer = Displayable.create(placeOrderMessage.getOffer());
            // The host's offer is replaced before the hero card is bound, so both reflect the
            // issued offer.
            this.host.replaceOffer(offer);

            WhiteLabelViewUtils.bindHeroCard(
                    this.host.offerAdapter, offer, this.host.getApp(), this.host.walletContainer,
                    this.host.walletListener, this.host.dataListener
            );

            this.host.getApp().notifier.logEvent(AnalyticsEvent.RESOURCE_SAVED, offer);
        } else {
            // The hero card is added only if it has no parent, so the same view is not added twice,
            // then raised above its siblings.
            if (this.host.offerAdapter.getParent() == null) {
                this.host.walletContainer.addView(this.host.offerAdapter);
            }
            this.host.walletContainer.bringChildToFront(this.host.offerAdapter);

            // The offer is rebuilt from the failed message so the error listener can retry with
            // it.
            final Displayable offer = Displayable.create(placeOrderMessage.getOffer());
            // When no Displayable comes back, the card is still raised but shows no error.
            if (offer != null) {
                this.host.offerAdapter.showError(
                        new InviteClickListener(3, this, offer)
                );
            }
        }
    }
}
////////////////////////////////////////////////////////////////////////////////////////////////////
