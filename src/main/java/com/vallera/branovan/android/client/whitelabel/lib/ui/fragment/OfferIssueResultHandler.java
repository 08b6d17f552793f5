/*
 * Handles the result of issuing an offer from an issue screen. Every result first clears the
 * host's refresh spinner, progress indicator and in-progress flag. A SUCCESS shows a confirmation,
 * stores the offer, redraws the menu, tells the host the item was issued, may raise the unread
 * count, gives haptic feedback and logs a saved-resource event. Each failure type picks its own
 * string and passes it with the message to the shared error display.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import androidx.fragment.app.Fragment;

import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.utils.AnalyticsEvent;
import com.vallera.branovan.android.client.whitelabel.lib.utils.Displayable;
import com.vallera.branovan.android.client.whitelabel.lib.utils.LoggingMessageListener;
import com.vallera.branovan.android.client.whitelabel.lib.utils.WhiteLabelViewUtils;
import com.vallera.branovan.android.sdk.message.IssueOfferMessage;
import timber.log.Timber;

////////////////////////////////////////////////////////////////////////////////////////////////////

public final class OfferIssueResultHandler extends LoggingMessageListener {
    ////////////////////////////////////////////////////////////////////////////////////////////////

    /** Host fragment. */
    public final BaseIssueFragment host;

    ////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Constructor.
     *
     * @param host   Host fragment.
     * @param parent Parent fragment.
     */
    public OfferIssueResultHandler(final BaseIssueFragment host, final Fragment parent) {
        // Only the parent fragment and the constant go to LoggingMessageListener; the host is kept
        // here.
        super(parent, 0);

        this.host = host;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public final void process(final Object message) {
        // Stays 0 when the type matches no case below; the switch has no default, so such a result
        // shows nothing beyond the reset steps.
        int resId = 0;
        final IssueOfferMessage issueResult = (IssueOfferMessage) message;
        // The cast assumes only offer-issue results are delivered here.
        Timber.d("Issue result:" + issueResult.getType());

        // These resets run before the switch, so the host leaves its busy state for every result
        // type, including unmatched ones.
        this.host.stopSwipeRefreshing();
        this.host.hideProgress();
        // Clearing the flag lets the host start another issue request.
        this.host.issueInProgress = false;

        switch (issueResult.getType()) {
            case SUCCESS:
                resId = R.string.EE_OFFER_DETAIL_ISSUE_SUCCESS;
                WhiteLabelViewUtils.showMessageResource(this.host.getContext(), resId);
                // The offer is stored before the menu is invalidated, so the redraw sees it.
                this.host.getApp().dataStore.addToMyStuff(Displayable.create(issueResult.getOffer()));
                this.host.getAct().supportInvalidateOptionsMenu();

                final Displayable offer = Displayable.create(issueResult.getOffer());
                // A second Displayable is built from the same offer for the host callback and the
                // analytics event.
                this.host.onItemIssued(offer);

                // The unread count goes up by one only when the stored preferences say
                // notifications are enabled.
                if (this.host.getApp().prefs.hasNotificationsEnabled()) {
                    this.host.getApp().addUnreadAmount(1);
                }
                // Haptic feedback is played on the activity's current fragment view rather than on
                // this fragment's own view.
                this.host.getAct().getCurrentFragmentView().performHapticFeedback(1);
                this.host.getApp().notifier.logEvent(AnalyticsEvent.RESOURCE_SAVED, offer);
                break;
            case FAILED:
                resId = R.string.EE_OFFER_DETAIL_ISSUE_FAILED;
                WhiteLabelViewUtils.showErrorMessage(resId, issueResult, this.host.getContext());
                break;
            case FAILED_NO_CONNECTION:
                resId = R.string.EE_OFFER_DETAIL_ISSUE_FAILED_NO_CONNECTION;
                WhiteLabelViewUtils.showErrorMessage(resId, issueResult, this.host.getContext());
                break;
            case FAILED_NOT_FOUND:
                resId = R.string.EE_OFFER_DETAIL_ISSUE_FAILED_NOT_FOUND;
                WhiteLabelViewUtils.showErrorMessage(resId, issueResult, this.host.getContext());
                break;
            case FAILED_UNAUTHORIZED:
                resId = R.string.EE_OFFER_DETAIL_ISSUE_FAILED_UNAUTHORIZED;
                WhiteLabelViewUtils.showErrorMessage(resId, issueResult, this.host.getContext());
                break;
            // An already-issued offer is reported with the already-exists string.
            case FAILED_ALREADY_ISSUED:
                resId = R.string.EE_OFFER_DETAIL_ISSUE_FAILED_ALREADY_EXISTS;
                WhiteLabelViewUtils.showErrorMessage(resId, issueResult, this.host.getContext());
                break;
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
}
////////////////////////////////////////////////////////////////////////////////////////////////////
