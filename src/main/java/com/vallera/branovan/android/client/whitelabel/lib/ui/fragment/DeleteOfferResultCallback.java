/*
 * Handles the result message of an offer delete for a detail fragment. It stops the
 * pull-to-refresh spinner and then branches on the message type. On success it shows a message,
 * removes the matching item from the shared "list.mystuff" list, tells the fragment the issue was
 * cleared, lowers the unread count, logs an analytics event and gives haptic feedback. On either
 * failure type it only shows the matching error text. Whatever the outcome, it then hides progress
 * and clears the fragment's issueInProgress flag.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.view.HapticFeedbackConstants;

import androidx.fragment.app.Fragment;

import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.utils.AnalyticsEvent;
import com.vallera.branovan.android.client.whitelabel.lib.utils.Displayable;
import com.vallera.branovan.android.client.whitelabel.lib.utils.LoggingMessageListener;
import com.vallera.branovan.android.client.whitelabel.lib.utils.WhiteLabelViewUtils;
import com.vallera.branovan.android.sdk.message.DeleteOfferMessage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import logging.LogHolder;
import app.support.MultiHolder;

/**
 * Handles the result of deleting an offer.
 */
public final class DeleteOfferResultCallback extends LoggingMessageListener {

    /**
     * Fragment that every UI update, app-data access and progress reset in process goes through;
     * it is fixed in the constructor.
     */
    public final BaseIssueFragment detailFragment;

    public DeleteOfferResultCallback(BaseIssueFragment detailFragment, Fragment fragment) {
        super(fragment, 0);
        this.detailFragment = detailFragment;
    }

    @Override
    public final void process(Object message) {
        // Precondition: the message must be a DeleteOfferMessage, or this cast throws
        // ClassCastException before any UI is touched.
        final DeleteOfferMessage typedMessage = (DeleteOfferMessage) message;
        detailFragment.stopSwipeRefreshing();
        LogHolder.logger.debug("Delete result:" + typedMessage.getType(), new Object[0]);
        // A type other than the three handled ones shows no message, but still reaches the
        // progress reset at the end.
        if (typedMessage.getType() == DeleteOfferMessage.Type.SUCCESS) {
            final Displayable displayable = Displayable.create(typedMessage.getOffer());
            WhiteLabelViewUtils.showMessageResource(detailFragment.getContext(), R.string.EE_OFFER_DETAIL_DELETE_SUCCESS);
            detailFragment.getAct().supportInvalidateOptionsMenu();

            //Remove the item from the mystuff portion of the data holder
            MultiHolder holder = detailFragment.getApp().dataStore;
            // The read, edit and save of the my-stuff list run under the holder's own lock, so
            // other code locking on the same holder cannot interleave between them.
            synchronized (holder) {
                LogHolder.logger.debug("Trying to remove mystuff item: " + displayable);
                // Edits a new ArrayList, so iter.remove() acts on this list and not on the one
                // getMyStuff returned; the result only takes effect through saveList below.
                List<Displayable> mystuff = new ArrayList<>(holder.getMyStuff());
                LogHolder.logger.debug("After removing mystuff size:" + mystuff.size());
                Iterator<Displayable> iter = mystuff.iterator();
                while (iter.hasNext()) {
                    final Displayable current = iter.next();
                    final boolean same = current.isSame(displayable);
                    LogHolder.logger.debug("Comparison: " + current + " isSame:" + same, new Object[0]);
                    if (same) {
                        iter.remove();
                        // Only the first item that isSame matches is removed; a second equal entry
                        // stays, and with no match the list is saved unchanged.
                        break;
                    }
                }
                LogHolder.logger.debug("After removing mystuff size:" + mystuff.size(), new Object[0]);
                holder.saveList(mystuff, "list.mystuff");
            }
            final Displayable deletedDisplayable = Displayable.create(typedMessage.getOffer());
            detailFragment.onIssueCleared(deletedDisplayable);
            //decrement the amount of new messages for the app
            if (detailFragment.getApp().prefs.hasNotificationsEnabled()) {
                detailFragment.getApp().addUnreadAmount(-1);
            }
            //report event
            detailFragment.getApp().notifier.logEvent(AnalyticsEvent.RESOURCE_DELETED, deletedDisplayable);
            detailFragment.getAct().getCurrentFragmentView().performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        } else if (typedMessage.getType() == DeleteOfferMessage.Type.FAILED_NO_CONNECTION) {
            WhiteLabelViewUtils.showMessageResource(detailFragment.getContext(), R.string.EE_OFFER_DETAIL_DELETE_FAILED_NO_CONNECTION);
        } else if (typedMessage.getType() == DeleteOfferMessage.Type.FAILED) {
            WhiteLabelViewUtils.showMessageResource(detailFragment.getContext(), R.string.EE_OFFER_DETAIL_DELETE_FAILED);
        }
        // Reached after every branch, so a failed delete also hides progress and lets a new
        // operation start.
        detailFragment.hideProgress();
        detailFragment.issueInProgress = false;
    }
}
