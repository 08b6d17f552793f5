/*
 * Reacts to the outcome of opting a member into a loyalty scheme for a BaseIssueFragment. Each
 * result first hides the progress indicator and clears the fragment's issue-in-progress flag. A
 * failure then shows an error specific to its type. Success updates the stored items, rebuilds the
 * menu, may raise the unread count, gives haptic feedback and logs an analytics event.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.view.HapticFeedbackConstants;

import androidx.fragment.app.Fragment;

import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.utils.AnalyticsEvent;
import com.vallera.branovan.android.client.whitelabel.lib.utils.Displayable;
import com.vallera.branovan.android.client.whitelabel.lib.utils.LoggingMessageListener;
import com.vallera.branovan.android.client.whitelabel.lib.utils.WhiteLabelViewUtils;
import com.vallera.branovan.android.sdk.message.IssueLoyaltySchemeMessage;

import logging.LogHolder;

public final class OptInResultHandler extends LoggingMessageListener {
    public final BaseIssueFragment fragment;

    public OptInResultHandler(BaseIssueFragment baseIssueFragment, Fragment fragment) {
        super(fragment, 0);
        this.fragment = baseIssueFragment;
    }

    @Override
    public final void process(Object obj) {
        // Assumes every message delivered here is an IssueLoyaltySchemeMessage; any other object
        // fails the cast.
        IssueLoyaltySchemeMessage issueLoyaltySchemeMessage = (IssueLoyaltySchemeMessage) obj;
        String str = "Opt in result:" + issueLoyaltySchemeMessage.getType();
        Object[] objArr = new Object[0];
        LogHolder.logger.debug(str, objArr);
        BaseIssueFragment baseIssueFragment = this.fragment;
        baseIssueFragment.hideProgress();
        // Cleared before the type switch, so every outcome, including types with no case, allows a
        // new issue attempt.
        baseIssueFragment.issueInProgress = false;
        switch (issueLoyaltySchemeMessage.getType()) {
            case FAILED:
                WhiteLabelViewUtils.showErrorMessage(R.string.EE_OFFER_DETAIL_ISSUE_FAILED, issueLoyaltySchemeMessage, baseIssueFragment.getContext());
                break;
            case FAILED_ALREADY_EXISTS:
                WhiteLabelViewUtils.showErrorMessage(R.string.EE_OFFER_DETAIL_ISSUE_FAILED_ALREADY_EXISTS, issueLoyaltySchemeMessage, baseIssueFragment.getContext());
                break;
            case FAILED_NO_CONNECTION:
                WhiteLabelViewUtils.showErrorMessage(R.string.EE_OFFER_DETAIL_ISSUE_FAILED_NO_CONNECTION, issueLoyaltySchemeMessage, baseIssueFragment.getContext());
                break;
            case SUCCESS: {
                WhiteLabelViewUtils.showMessageResource(baseIssueFragment.getContext(), R.string.EE_OFFER_DETAIL_ISSUE_SUCCESS);
                // Records the new scheme among the member's items before the options menu is
                // invalidated and rebuilt.
                baseIssueFragment.getApp().dataStore.addToMyStuff(Displayable.create(issueLoyaltySchemeMessage.getLoyaltyScheme()));
                baseIssueFragment.getAct().supportInvalidateOptionsMenu();
                // A second Displayable is made from the same scheme for the callback and the
                // analytics event.
                Displayable create = Displayable.create(issueLoyaltySchemeMessage.getLoyaltyScheme());
                baseIssueFragment.onItemIssued(create);
                if (baseIssueFragment.getApp().prefs.hasNotificationsEnabled()) {
                    // The unread count grows by one only when notifications are enabled in
                    // preferences.
                    baseIssueFragment.getApp().addUnreadAmount(1);
                }
                baseIssueFragment.getAct().getCurrentFragmentView().performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                baseIssueFragment.getApp().notifier.logEvent(AnalyticsEvent.RESOURCE_SAVED, create);
                break;
            }
            default:
                break;
        }
    }
}
