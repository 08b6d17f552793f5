/*
 * Handles a click on an offer in the wallet reward screen by asking the fragment's activity screen
 * navigator to open the offer view for the stored Displayable, using windowed default display
 * attributes.
 */
package com.vallera.branovan.android.client.whitelabel.lib.utils;

import android.view.View;

import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.WalletRewardFragment;

public final class OfferClickListener implements View.OnClickListener {
    public final int clickType;
    public final WalletRewardFragment fragment;
    public final Displayable resource;

    /**
     * The offer is stored as given and passed on unchecked, even if null.
     */
    public OfferClickListener(WalletRewardFragment fragment, Displayable offer, int clickType) {
        this.clickType = clickType;
        this.fragment = fragment;
        this.resource = offer;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        WalletRewardFragment walletRewardFragment;
        Displayable displayable;
        // The 0 branch and every other clickType run the same call, so clickType does not change
        // the outcome.
        switch (this.clickType) {
            case 0:
                walletRewardFragment = this.fragment;
                displayable = this.resource;
                // A null fragment turns the click into a no-op, and no failure is reported.
                if (walletRewardFragment != null) {
                    walletRewardFragment.getAct().screenNavigator.onScreenResourceForwardingToOfferView(displayable, DisplayAttributes.windowedDefaults());
                    return;
                }
                return;
            default:
                walletRewardFragment = this.fragment;
                displayable = this.resource;
                if (walletRewardFragment != null) {
                    walletRewardFragment.getAct().screenNavigator.onScreenResourceForwardingToOfferView(displayable, DisplayAttributes.windowedDefaults());
                    return;
                }
                return;
        }
    }
}
