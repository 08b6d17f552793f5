/*
 * Issues a saved offer or a loyalty-scheme opt-in, or deletes a saved offer, through the SDK,
 * using three result handlers built in onCreate. The issueInProgress flag serialises these
 * requests: issueItem and deleteItem set it and do nothing while it is set. Subclasses supply the
 * success hooks and may override the start, cleared and not-logged-in hooks.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.os.Bundle;

import com.vallera.branovan.android.client.whitelabel.lib.utils.AnalyticsEvent;
import com.vallera.branovan.android.client.whitelabel.lib.utils.Displayable;
import com.vallera.branovan.android.sdk.model.LoyaltyScheme;
import com.vallera.branovan.android.sdk.model.Offer;

import logging.LogHolder;

/**
 * Base for fragments that issue an offer or opt into a loyalty scheme. The result handlers report a
 * saved offer or a joined scheme through onItemIssued.
 */
public abstract class BaseIssueFragment extends BaseFragment {

    /**
     * Guards against overlapping SDK requests; once an SDK call has started, nothing in this class
     * clears it except onResume.
     */
    public boolean issueInProgress;
    public DeleteOfferResultCallback issueCallback;
    public OptInResultHandler loyaltySchemeIssuer;
    public OfferIssueResultHandler offerIssuer;

    /**
     * The analytics event is logged on every call, even when a request is already running and the
     * call does nothing else. Offers are issued whatever their saved state; loyalty schemes only
     * when not yet saved.
     */
    public final void issueItem(final Displayable displayable) {
        LogHolder.logger.debug("Executing issue for item: %s", new Object[]{displayable});
        getApp().notifier.logEvent(AnalyticsEvent.RESOURCE_SAVE, displayable);
        if (!issueInProgress) {
            issueInProgress = true;
            if (displayable != null && displayable.isOffer()) {
                final Offer offer = (Offer) displayable.item;
                onIssueStarted(Displayable.create(offer));
                // Without a consumer no SDK call is made, so the flag is cleared at once and the
                // not-logged-in hook runs right after onIssueStarted.
                if (getApp().getConsumer() == null) {
                    issueInProgress = false;
                    onIssueNotLoggedIn(Displayable.create(offer));
                } else {
                    showProgress();
                    getSdk().issueOffer(offerIssuer, offer);
                }
            } else if (displayable != null && displayable.isLoyaltyScheme() && !displayable.isSaved()) {
                final LoyaltyScheme scheme = (LoyaltyScheme) displayable.item;
                onIssueStarted(Displayable.create(scheme));
                if (getApp().getConsumer() == null) {
                    issueInProgress = false;
                    onIssueNotLoggedIn(Displayable.create(scheme));
                } else if (! displayable.isSaved()) {
                    showProgress();
                    getSdk().issueLoyaltyScheme(loyaltySchemeIssuer, scheme);
                }
            } else {
                // Null items, already saved schemes and any other kind release the flag without
                // calling any hook.
                issueInProgress = false;
            }
        }
    }

    /** Removes a saved offer from the wallet; issueCallback reports the result and calls onIssueCleared. */
    public final void deleteItem(final Displayable displayable) {
        // Only offers can be deleted, and the shared flag blocks a delete while an issue or
        // another delete is running.
        if (!issueInProgress && displayable != null && displayable.isOffer()) {
            issueInProgress = true;
            showProgress();
            getSdk().deleteOffer(issueCallback, (Offer) displayable.item);
        }
    }

    public void onIssueNotLoggedIn(final Displayable displayable) {
        getAct().screenNavigator.showNotLoggedInDialog();
    }

    public void onIssueStarted(final Displayable displayable) {
    }

    public void onIssueCleared(final Displayable displayable) {
    } 

    public abstract void onIssueSucceeded(final Displayable displayable);

    public abstract void onItemIssued(final Displayable displayable);

    @Override
    public void onCreate(final Bundle savedState) {
        super.onCreate(savedState);

        issueInProgress = false;

        // The handlers only exist from here on, so issueItem and deleteItem must not run before
        // onCreate.
        loyaltySchemeIssuer = new OptInResultHandler(this, this);
        offerIssuer = new OfferIssueResultHandler(this, this);
        issueCallback = new DeleteOfferResultCallback(this, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // reset on resume
        issueInProgress = false;
    }
}
