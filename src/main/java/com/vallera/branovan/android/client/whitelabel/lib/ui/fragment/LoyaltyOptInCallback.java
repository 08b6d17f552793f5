/*
 * Handles the result of a loyalty scheme opt-in for a DetailFragment. On success the issued scheme
 * is saved to the user's stuff, the options menu is rebuilt, the detail view is rebound to the new
 * scheme and an analytics event is logged. Any other result shows an error with a retry listener
 * over the detail container.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import androidx.fragment.app.Fragment;

import listeners.DelayedClickListener;
import com.vallera.branovan.android.client.whitelabel.lib.utils.AnalyticsEvent;
import com.vallera.branovan.android.client.whitelabel.lib.utils.Displayable;
import com.vallera.branovan.android.client.whitelabel.lib.utils.LoggingMessageListener;
import com.vallera.branovan.android.client.whitelabel.lib.utils.WhiteLabelViewUtils;
import com.vallera.branovan.android.sdk.message.IssueLoyaltySchemeMessage;
import logging.LogHolder;

public final class LoyaltyOptInCallback extends LoggingMessageListener {

    public final DetailFragment owner;

    @Override
    public final void process(final Object obj) {
        // The cast expects an IssueLoyaltySchemeMessage; its result type is logged before
        // branching.
        IssueLoyaltySchemeMessage message = (IssueLoyaltySchemeMessage) obj;
        Object[] arr = new Object[1];
        arr[0] = message.getType();
        LogHolder.logger.debug("Opt in result:%s", arr);
        IssueLoyaltySchemeMessage.Type success = IssueLoyaltySchemeMessage.Type.SUCCESS;
        if (message.getType() == success) {
            this.owner.getApp().dataStore.addToMyStuff(Displayable.create(message.getLoyaltyScheme()));
            // Rebuilds the options menu so its items are recreated now that the scheme is saved.
            this.owner.getAct().supportInvalidateOptionsMenu();
            Displayable displayable = Displayable.create(message.getLoyaltyScheme());
            // The owner's displayable is replaced before the hero card is rebound, so the fragment
            // and the card refer to the same new scheme object.
            this.owner.displayable = displayable;
            WhiteLabelViewUtils.bindHeroCard(this.owner.navigation,
                    displayable, this.owner.getApp(), this.owner.detailContainer,
                    this.owner.presenter, this.owner.controller);
            this.owner.getApp().notifier.logEvent(AnalyticsEvent.RESOURCE_SAVED, displayable);
        } else {
            // Any other result shows the navigation view. It is added only when it has no parent,
            // so it is never added twice, and brought to front so it draws above the card.
            if (this.owner.navigation.getParent() == null) {
                this.owner.detailContainer.addView(this.owner.navigation);
            }
            this.owner.detailContainer.bringChildToFront(this.owner.navigation);
            this.owner.navigation.showError(new DelayedClickListener(this, 11));
        }
    }

    public LoyaltyOptInCallback(DetailFragment owner, final Fragment fragment) {
        super(fragment, 0);
        this.owner = owner;
    }
}
