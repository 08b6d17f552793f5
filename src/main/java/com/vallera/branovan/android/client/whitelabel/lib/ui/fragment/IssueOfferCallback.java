/*
 * Handles the IssueOfferMessage reply for a DetailFragment. On SUCCESS it adds the offer to the
 * data store through addToMyStuff, refreshes the options menu, replaces the fragment's
 * displayable, rebinds the hero card and logs RESOURCE_SAVED. On any other type it places the
 * navigation view in front within the detail container and calls showError with a
 * DelayedClickListener built from this callback and 12.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import androidx.fragment.app.Fragment;

import com.vallera.branovan.android.client.whitelabel.lib.utils.AnalyticsEvent;
import com.vallera.branovan.android.client.whitelabel.lib.utils.Displayable;
import com.vallera.branovan.android.client.whitelabel.lib.utils.LoggingMessageListener;
import com.vallera.branovan.android.client.whitelabel.lib.utils.WhiteLabelViewUtils;
import com.vallera.branovan.android.sdk.message.IssueOfferMessage;

import listeners.DelayedClickListener;
import timber.log.Timber;

public final class IssueOfferCallback extends LoggingMessageListener {
    public final DetailFragment owner;

    @Override
    public final void process(Object o) {
        IssueOfferMessage message = (IssueOfferMessage) o;
        Timber.d("Issue result:%s", message.getType());
        if (message.getType() == IssueOfferMessage.Type.SUCCESS) {
            this.owner.getApp().dataStore.addToMyStuff(Displayable.create(message.getOffer()));
            this.owner.getAct().supportInvalidateOptionsMenu();
            // A second Displayable is created from the same offer; this one becomes the fragment's
            // displayable, is bound to the card and is logged.
            Displayable added = Displayable.create(message.getOffer());
            this.owner.displayable = added;
            WhiteLabelViewUtils.bindHeroCard(this.owner.navigation, added, this.owner.getApp(), this.owner.detailContainer, this.owner.presenter, this.owner.controller);
            this.owner.getApp().notifier.logEvent(AnalyticsEvent.RESOURCE_SAVED, added);
        } else {
            // navigation is only added when it has no parent, so it is not added twice.
            if (this.owner.navigation.getParent() == null) {
                this.owner.detailContainer.addView(this.owner.navigation);
            }

            // bringChildToFront runs whether or not the view was just added, so an already
            // attached navigation view is also raised above the other children.
            this.owner.detailContainer.bringChildToFront(this.owner.navigation);
            this.owner.navigation.showError(new DelayedClickListener(this, 12));
        }

    }

    public IssueOfferCallback(DetailFragment owner, Fragment context) {
        super(context, 0);
        this.owner = owner;
    }
}
